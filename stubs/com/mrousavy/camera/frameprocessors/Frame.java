// Stand-in for vision-camera's Frame: a reference-counted image, closed when the last reference goes.
package com.mrousavy.camera.frameprocessors;

import imaging.ImageFrame;

public final class Frame {

    private final ImageFrame image;
    private int refCount;

    public Frame(ImageFrame image) {
        this.image = image;
    }

    public synchronized void incrementRefCount() {
        refCount++;
    }

    public synchronized void decrementRefCount() {
        refCount--;
        if (refCount <= 0) {
            image.close();
        }
    }
}
