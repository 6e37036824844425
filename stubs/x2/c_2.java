// Stand-in for CameraX's CameraRepository deinit resolver (minified; kind 2): keeps the completer the
// last released camera completes.
package x2;

public final class c_2 implements i0.j_2 {
    private final I1.b_2 repository;

    public c_2(int kind, I1.b_2 repository) {
        this.repository = repository;
    }

    @Override
    public Object H(i0.i_2 completer) {
        synchronized (repository.P) {
            repository.T = completer;
        }
        return "CameraRepository-deinit";
    }
}
