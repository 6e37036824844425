// Stand-in for a CameraX lambda merged by R8 (minified): kind 4 is the empty fallback run when a GL
// executor refuses a task.
package A2;

public final class a_2 implements Runnable {

    public a_2(int kind) {
    }

    @Override
    public void run() {
    }
}
