/*
 * A no-argument callback with an untyped result, which the caller must cast.
 */
package functions;

/**
 * A task run once for its result.
 */
public interface Producer {
    Object produce();
}
