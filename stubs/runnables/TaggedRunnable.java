// Stand-in for the preview's reposted surface request: it hands the request back to its provider.
package runnables;

import androidx.lifecycle.TargetAdapter;

import capture.SurfaceRequestInfo;

public final class TaggedRunnable implements Runnable {

    private final TargetAdapter owner;
    private final SurfaceRequestInfo request;

    public TaggedRunnable(TargetAdapter owner, int kind, SurfaceRequestInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        owner.onSurfaceRequested(request);
    }
}
