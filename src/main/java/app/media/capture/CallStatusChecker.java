package app.media.capture;

/** A predicate over cache keys. */
public interface CallStatusChecker {

    boolean check(Object input);
}
