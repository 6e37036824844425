// Stand-in for CameraX's CameraRepository release listener (minified; kind 1): once the last camera is
// released, the deinit completer (T) is completed and the deinit future (S) cleared.
package y;

public final class s_2 implements Runnable {
    private final I1.b_2 repository;
    private final z.G_2 camera;

    public s_2(I1.b_2 repository, int kind, z.G_2 camera) {
        this.repository = repository;
        this.camera = camera;
    }

    @Override
    public void run() {
        synchronized (repository.P) {
            repository.R.remove(camera);
            if (repository.R.isEmpty()) {
                repository.T.b(null);
                repository.T = null;
                repository.S = null;
            }
        }
    }
}
