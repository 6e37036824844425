// Stand-in for the camera library's FutureCallback that hands a linked SurfaceOutput to the processor.
package handlers;

import app.camera.capture.ConfigHolder;

import futures.FutureCallback;

import logging.Logger;

import outputs.OutputProcessor;

import processing.OutputEdge;
import processing.SurfaceOutput;

public final class FutureHandler implements FutureCallback {
    private final ConfigHolder holder;

    /** The holder is a mode 4 ConfigHolder whose primary field is the processor; kind 11 is this callback. */
    public FutureHandler(ConfigHolder holder, OutputEdge edge, int kind, boolean flag) {
        this.holder = holder;
    }

    @Override
    public void onCompleted(Object output) {
        ((OutputProcessor) holder.primary).onOutputSurface((SurfaceOutput) output);
    }

    @Override
    public void onSessionOpenFailed(Throwable failure) {
        Logger.warn("DualSurfaceProcessorNode", "Downstream node failed to provide Surface.", failure);
    }
}
