// Stand-in for a Play services task completion source (minified): a (setException) keeps the failure.
package j5;

public final class i_2 {
    public Exception exception;

    public void a(Exception e) {
        // Overwrites an earlier failure; Play services throws once complete.
        exception = e;
    }
}
