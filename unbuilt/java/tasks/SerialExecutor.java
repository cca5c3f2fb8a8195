/*
 * Chains work onto one tail task so each enqueued runnable starts on the delegate only after the
 * previous one has finished, while execute hands work straight to the delegate without that
 * ordering.
 */
package tasks;

import A4.E_2;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** An {@link Executor} whose {@link #enqueue} runs the given runnables one after another. */
public final class SerialExecutor implements Executor {
  public final Object lock = new Object();

  public Task tail = Tasks.forResult(null);

  public final ExecutorService delegate;

  public SerialExecutor(ExecutorService executorService) {
    delegate = executorService;
  }

  public final Task enqueue(
      Runnable runnable) {
    // The lock makes reading and replacing tail one step, so two callers cannot chain onto the
    // same tail and run side by side.
    synchronized (lock) {
      return tail =
          tail.continueWithTask(
              delegate,
              new E_2(runnable, 3));
    }
  }

  @Override
  public final void execute(Runnable command) {
    delegate.execute(command);
  }
}
