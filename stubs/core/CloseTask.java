// Stand-in for the camera library's close lambdas of CaptureNode.release(): safe-closes one reader.
package core;

import imaging.SafeReader;

public final class CloseTask implements Runnable {
    private final SafeReader reader;

    /** Kinds 1, 2 and 3 (primary, extra, secondary reader) all close the reader they are given. */
    public CloseTask(SafeReader reader, int kind) {
        this.reader = reader;
    }

    @Override
    public void run() {
        reader.safeClose();
    }
}
