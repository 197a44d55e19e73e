// Stand-in for the host's class of the same name.
package org.flywaydb.core.internal.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.flywaydb.core.api.FlywayException;

public class FileUtils {

    public static String readAsString(Path path) {
        try {
            return Files.readString(path);
        } catch (IOException e) {
            throw new FlywayException(e);
        }
    }
}
