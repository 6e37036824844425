// Stand-in for the Play services Task type.
package tasks;

public abstract class TaskResult {
}
