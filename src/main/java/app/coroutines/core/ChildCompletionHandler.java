/*
 * Runs when a child of a finishing job completes, then passes the parent's completion on to the
 * next child or finalizes it.
 */
package app.coroutines.core;

import values.UnitValue;

/**
 * Continues completing the parent job once one of its children has finished.
 */
public final class ChildCompletionHandler extends JobListener {
  public final JobBase job;
  public final FinishingState node;
  public final ChildNode handler;
  public final Object state;

  public ChildCompletionHandler(JobBase job,
          FinishingState node, ChildNode handler, Object state) {
    this.handler = handler;
    this.state = state;
    this.job = job;
    this.node = node;
  }

  @Override public final Object invoke(Object obj) {
    handle((Throwable) obj);
    return UnitValue.instance;
  }

  /**
   * If a later child exists and tryWaitForChild accepts it, completion waits on that child.
   * Otherwise the parent's final state is computed from the finishing node and state and passed to
   * afterCompletion.
   */
  @Override public final void handle(Throwable cause) {
    JobBase job = this.job;
    job.getClass();
    ChildNode nextChild = JobBase.nextChild(handler);
    FinishingState node = this.node;
    Object state = this.state;
    if (nextChild == null || !job.tryWaitForChild(node, nextChild, state)) {
      job.afterCompletion(job.finalizeState(node, state));
    }
  }
}
