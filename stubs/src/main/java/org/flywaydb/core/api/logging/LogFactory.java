// Stand-in for the host's class of the same name.
package org.flywaydb.core.api.logging;

import java.util.logging.Logger;

public class LogFactory {

    public static Log getLog(Class<?> type) {
        return new Log(Logger.getLogger(type.getName()));
    }
}
