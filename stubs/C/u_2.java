// Stand-in for CameraX's AudioSource release task (minified; kind 17): the audio device is not rebuilt.
package C;

public final class u_2 implements Runnable {
    public u_2(V.c_2 audioSource, int kind, i0.i_2 completer) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("the audio device is not rebuilt");
    }
}
