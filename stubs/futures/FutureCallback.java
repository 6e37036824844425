// Stand-in for the futures library's FutureCallback (success, failure).
package futures;

public interface FutureCallback {

    void onCompleted(Object result);

    void onSessionOpenFailed(Throwable t);
}
