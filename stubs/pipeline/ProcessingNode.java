// Stand-in for the camera library's still-capture ProcessingNode: its executor, quirks and stages.
package pipeline;

import android.hardware.camera2.CameraCharacteristics;

import bitmaps.BitmapOperation;

import conversions.ConversionOperation;

import encoding.EncodeOperation;

import exif.ExifOperation;

import java.util.Collections;
import java.util.concurrent.Executor;

import quirks.QuirkSet;

import transforms.InputTransform;

import utils.PacketOperation;
import utils.SaveOperation;

public final class ProcessingNode {
    public final Executor executor;
    public final QuirkSet quirks;
    public ProcessingInput input;
    public InputTransform inputTransform;
    public QuirkSet activeQuirks;
    public PacketOperation packetOperation;
    public BitmapOperation bitmapOperation;
    public EncodeOperation encodeOperation;
    public ExifOperation exifOperation;
    public SaveOperation saveOperation;
    public boolean alwaysConvert;
    public ConversionOperation conversionOperation;

    /** No quirk database is kept, so no camera has quirks and alwaysConvert stays false. */
    public ProcessingNode(Executor executor, CameraCharacteristics characteristics) {
        this.executor = executor;
        this.quirks = new QuirkSet(Collections.emptyList());
    }
}
