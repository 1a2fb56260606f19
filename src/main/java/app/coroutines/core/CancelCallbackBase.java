package app.coroutines.core;

import functions.UnaryFunction;

/**
 * Base for callbacks run on cancellation.
 */
public abstract class CancelCallbackBase implements PendingState, UnaryFunction {
  /**
   * The cause may be null, and each subclass decides what that means.
   */
  public abstract void cancelWith(Throwable cause);
}
