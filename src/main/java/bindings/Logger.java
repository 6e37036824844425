/*
 * Single-method callback, so a lambda can stand in for an implementation.
 */
package bindings;

/**
 * Receives the payment library's log lines.
 */
public interface Logger {
    void log(String message);
}
