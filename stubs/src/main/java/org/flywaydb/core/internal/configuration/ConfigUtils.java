// Stand-in for the host's class of the same name.
package org.flywaydb.core.internal.configuration;

import java.nio.file.Paths;

import org.flywaydb.core.api.configuration.Configuration;
import org.flywaydb.core.internal.util.StringUtils;

public class ConfigUtils {

    /** Resolves a relative file name against the working directory, when one is set. */
    public static String getFilenameWithWorkingDirectory(String filename, Configuration configuration) {
        String workingDirectory = configuration.getWorkingDirectory();
        if (!StringUtils.hasText(filename) || !StringUtils.hasText(workingDirectory)) {
            return filename;
        }
        return Paths.get(workingDirectory).resolve(filename).toString();
    }
}
