/*
 * Resolves the failure cause reported to a waiter on a deferred job, preferring the job's own
 * failure over the parent's cancellation cause.
 */
package app.coroutines.core;

import contexts.Resumable;

/**
 * Continuation that waits on a job and reports the cause of its failure.
 */
public final class AwaitFailureResolver extends CancellableWaiter {
  public final JobBase continuation;

  public AwaitFailureResolver(Resumable context,
          DeferredJob continuation) {
    super(1, context);
    this.continuation = continuation;
  }

  /**
   * A finishing job's root cause wins when it is set; else a failed state's cause is used; any
   * other state falls back to the parent's cancellation cause.
   */
  @Override public final Throwable resolveFailure(JobBase parent) {
    Object state = continuation.getState();
    if (state instanceof FinishingState) {
      java.lang.Throwable result = ((FinishingState) state).rootCause();
      if (result != null) return result;
    }
    return state instanceof FailedState
            ? ((FailedState) state).cause : parent.cancellationCause();
  }

  @Override public final String getName() { return "AwaitContinuation"; }
}
