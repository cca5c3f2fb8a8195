/*
 * Races two tasks by attaching one callback instance to both, so they share its completion source,
 * a flag that starts false and a cancellation token; the caller receives the completion source's
 * task.
 */
package tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskRace {

  public static final Z.f_2 raceContinuation = new Z.f_2(0);

  /** Returns a task that completes with whichever of the two tasks finishes first. */
  public static Task race(Task task, Task task2) {
    CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    // Built with the token, so cancelling the token cancels the returned task if it has not
    // completed yet.
    TaskCompletionSource taskCompletionSource =
        new TaskCompletionSource(cancellationTokenSource.getToken());
    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
    TaskCallback callback =
        new TaskCallback(taskCompletionSource, atomicBoolean, cancellationTokenSource, 0);
    task.continueWithTask(raceContinuation, callback);
    task2.continueWithTask(raceContinuation, callback);
    return taskCompletionSource.getTask();
  }
}
