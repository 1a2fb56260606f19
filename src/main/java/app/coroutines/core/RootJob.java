package app.coroutines.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A job that records whether any of its ancestors reports itself as root.
 */
public final class RootJob extends JobBase implements CompletableHandle {
  public final boolean isRootFlag;

  public RootJob(JobHandle parent) {
    super(true);
    initParentJobInternal(parent);
    AtomicReferenceFieldUpdater handleUpdater = JobBase.parentHandleUpdater;
    ParentLink link = (ParentLink) handleUpdater.get(this);
    // Only ChildNode links are followed. Any other link ends the walk with the flag false.
    JobListener node = link instanceof ChildNode ? (ChildNode) link : null;
    // Walk up the parent chain until a root job is found or the chain ends
    while (node != null) {
      JobBase job = node.getJob();
      if (job.isRoot()) {
        // Stops at the first ancestor that reports itself as root.
        isRootFlag = true;
        return;
      }
      ParentLink next = (ParentLink) handleUpdater.get(job);
      node = next instanceof ChildNode ? (ChildNode) next : null;
    }
    isRootFlag = false;
  }

  @Override public final boolean isRoot() {
    return isRootFlag;
  }

  @Override public final boolean isComplete() {
    // Always reports completion, whatever the state.
    return true;
  }
}
