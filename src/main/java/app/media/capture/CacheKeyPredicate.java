/*
 * Declares a single test, check, taking any object and returning a boolean.
 */
package app.media.capture;

/** A predicate over cache keys. */
public interface CacheKeyPredicate {

    boolean check(Object input);
}
