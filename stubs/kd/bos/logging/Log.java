/*
 * Stand-in for the host platform's logger.
 */
package kd.bos.logging;

public interface Log {

    void error(String message, Throwable throwable);

    /**
     * Each "{}" in the message takes the next argument.
     */
    void error(String message, Object... args);
}
