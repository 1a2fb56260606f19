package app.coroutines.core;

import contexts.ExecutionContext;

/**
 * Schedules work after a delay.
 */
public interface Delayer {
  /**
   * Resumes the continuation after at least [timeMillis] milliseconds.
   */
  public void scheduleResumeAfterDelay(long timeMillis, CancellableWaiter continuation);

  /**
   * Runs the block after at least [timeMillis] milliseconds and returns a handle
   * that can cancel it.
   */
  public Disposable invokeOnTimeout(long timeMillis, Runnable block, ExecutionContext context);
}
