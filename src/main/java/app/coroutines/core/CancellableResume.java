/*
 * Hands a scoped coroutine's result back to its caller, using an atomic decision flag to settle
 * whether the caller takes the result itself or the intercepted delegate is resumed with it.
 * Completion reaches tryResume through afterCompletion.
 */
package app.coroutines.core;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import internals.ResumeHelper;
import internals.ScopedCoroutine;
import intrinsics.Intercepts;
import support.Checks;

/**
 * Scoped coroutine that resumes its caller on completion once the caller has suspended.
 */
public final class CancellableResume extends ScopedCoroutine {
  public static final AtomicIntegerFieldUpdater decisionUpdater;

  volatile private int _decision;

  protected CancellableResume() {
    super(null, null);
  }

  /**
   * Loops until its compare-and-set wins. In state 1 the value is wrapped as a result and resumed
   * on the delegate through its interceptor. Any value other than 0 or 1 throws, so a completion
   * after the flag has moved to 2 fails loudly.
   */
  @Override public final void tryResume(Object value) {
    while (true) {
      AtomicIntegerFieldUpdater updater = decisionUpdater;
      int cur = updater.get(this);
      boolean resumed = false;
      switch (cur) {
        case 0:
          if (updater.compareAndSet(this, 0, 2)) {
            resumed = true;
            break;
          }
          continue;
        case 1:
          break;
        default:
          throw new IllegalStateException("Already resumed".toString());
      }
      // Completed before the caller suspended: the caller takes the result itself
      if (resumed) {
        return;
      }
      ResumeHelper.resumeCancellable(Intercepts.intercepted(delegate), Checks.toResult(value), null);
      return;
    }
  }

  @Override public final void afterCompletion(Object value) {
    tryResume(value);
  }

  static {
    decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(CancellableResume.class, "_decision");
  }
}
