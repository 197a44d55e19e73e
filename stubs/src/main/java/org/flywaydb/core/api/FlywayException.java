// Stand-in for the host's class of the same name.
package org.flywaydb.core.api;

public class FlywayException extends RuntimeException {

    public FlywayException(String message) {
        super(message);
    }

    public FlywayException(Throwable cause) {
        super(cause);
    }
}
