// Stand-in for the Play services task implementation: it completes once and then tells its listeners.
package tasks;

import java.util.ArrayList;
import java.util.List;

public final class TaskImpl extends TaskResult {

    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Object result;
    public Exception exception;
    private final List<Runnable> listeners = new ArrayList<>();

    /** Runs the listener once the task is complete (at once when it already is). */
    public void addOnCompleteListener(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        // Runs on the calling thread; Play services runs listeners on the main thread unless an
        // executor is given.
        listener.run();
    }

    public void notifyListeners() {
        List<Runnable> due;
        synchronized (lock) {
            due = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : due) {
            listener.run();
        }
    }

    public boolean trySetResult(Object value) {
        return finish(value, false);
    }

    public boolean trySetCanceled() {
        return finish(null, true);
    }

    private boolean finish(Object value, boolean cancel) {
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            canceled = cancel;
        }
        notifyListeners();
        return true;
    }

    public void setResult(Object value) {
        if (!trySetResult(value)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
