// Stand-in for the host's log: hands on to java.util.logging.
package org.flywaydb.core.api.logging;

import java.util.logging.Logger;

public class Log {

    private final Logger logger;

    Log(Logger logger) {
        this.logger = logger;
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void warn(String message) {
        logger.warning(message);
    }
}
