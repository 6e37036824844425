// Stand-in for the Play services task completion source: it owns the task its caller completes.
package taskapi;

import tasks.TaskImpl;

public final class CompletionSource {

    public final TaskImpl task = new TaskImpl();
}
