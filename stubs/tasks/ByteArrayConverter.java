// Stand-in for the deferred releaser's release Runnable, bound to a default-mode ConfigHolder (kind 9).
package tasks;

import app.camera.capture.ConfigHolder;

public final class ByteArrayConverter {
    public final int kind;
    public final ConfigHolder holder;

    public ByteArrayConverter(int kind, ConfigHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }
}
