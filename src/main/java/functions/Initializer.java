/*
 * One no-argument method returning Object; the caller casts the result to the type it needs.
 */
package functions;

/**
 * Computes the value of a lazy holder on first use.
 */
public interface Initializer {

    Object create();
}
