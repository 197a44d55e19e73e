// Stand-in for the host's class of the same name.
package org.flywaydb.core.internal.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.flywaydb.core.api.FlywayException;

public class ObjectMapperFactory {

    /** A mapper for a JSON file; any other kind of file is refused. */
    public static ObjectMapper getObjectMapper(String fileName) {
        if (!fileName.endsWith(".json")) {
            throw new FlywayException("Unsupported file type: " + fileName);
        }
        return new ObjectMapper();
    }
}
