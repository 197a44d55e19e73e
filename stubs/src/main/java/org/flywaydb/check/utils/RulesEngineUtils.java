// Stand-in for the host's class of the same name.
package org.flywaydb.check.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import org.flywaydb.core.api.FlywayException;
import org.flywaydb.core.api.configuration.Configuration;

public class RulesEngineUtils {

    /** The .sql files under the configured locations, sorted. This stand-in ignores the flag. */
    public static List<String> getMigrations(Configuration configuration, boolean hasUrl) {
        List<String> migrations = new ArrayList<>();
        for (String location : configuration.getLocations()) {
            try (Stream<Path> files = Files.walk(Paths.get(location))) {
                files.filter(Files::isRegularFile)
                        .map(Object::toString)
                        .filter(name -> name.endsWith(".sql"))
                        .forEach(migrations::add);
            } catch (IOException e) {
                throw new FlywayException(e);
            }
        }
        Collections.sort(migrations);
        return migrations;
    }
}
