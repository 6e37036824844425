// Stand-in for the preview's reposted surface request: it hands the request back to its provider.
package runnables;

import androidx.lifecycle.F_2;

import capture.SurfaceRequestInfo;

public final class TaggedRunnable implements Runnable {

    private final F_2 owner;
    private final SurfaceRequestInfo request;

    public TaggedRunnable(F_2 owner, int kind, SurfaceRequestInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.onSurfaceRequested(request);
    }
}
