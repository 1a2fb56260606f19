/*
 * A job that remembers the thread waiting on it and its event queue, and wakes that thread when
 * the job completes.
 */
package app.coroutines.core;

import java.util.concurrent.locks.LockSupport;

import contexts.ExecutionContext;
import support.Checks;

/**
 * A coroutine that unparks its waiting thread when completed from another thread.
 */
public final class UnparkingCoroutine extends AbstractJob {
  public final Thread thread;
  public final EventQueue eventLoop;

  public UnparkingCoroutine(ExecutionContext context, Thread thread, EventQueue eventLoop) {
    super(context, true);
    this.thread = thread;
    this.eventLoop = eventLoop;
  }

  /**
   * Unparking is skipped when completion happens on the waiting thread itself, since that thread
   * is already running.
   */
  @Override  public final void afterCompletion(Object state) {
    Thread currentThread = Thread.currentThread();
    Thread thread = this.thread;
    if (!Checks.areEqual(currentThread, thread)) {
      LockSupport.unpark(thread);
    }
  }
}
