/*
 * Runs one of three cancellation actions chosen by kind: 0 cancels a Future, 1 disposes a
 * Disposable, and any other value calls a one-argument function with the cause. The handle must be
 * of the type its kind expects, or the cast throws ClassCastException.
 */
package app.coroutines.core;

import java.util.concurrent.Future;

import functions.UnaryFunction;
import values.UnitValue;

/**
 * Cancellation callback that cancels a future, disposes a handle or invokes a
 * function, depending on its kind.
 */
public final class CancelCallback extends CancelCallbackBase {
  public final int kind;
  public final Object handle;

  public CancelCallback(Object handle, int kind) {
    super();
    this.kind = kind;
    this.handle = handle;
  }

  @Override public final void cancelWith(Throwable cause) {
    switch (kind) {
      case 0:
        // The Future is cancelled without interrupting its thread, and only when a cause is given;
        // a null cause leaves it running.
        if (cause != null) ((Future) handle).cancel(false);
        break;
      case 1:
        ((Disposable) handle).dispose();
        break;
      default:
        ((UnaryFunction) handle).invoke(cause);
    }
  }

  /**
   * Every kind casts the argument to Throwable and goes through cancelWith, then returns the unit
   * value.
   */
  @Override public final Object invoke(Object cause) {
    UnitValue unitValue = UnitValue.instance;
    switch (kind) {
      case 0:
        cancelWith((Throwable) cause);
        break;
      case 1:
        cancelWith((Throwable) cause);
        break;
      default:
        cancelWith((Throwable) cause);
    }
    return unitValue;
  }

  @Override public final String toString() {
    switch (kind) {
      case 0:
        return "CancelFutureOnCancel[" + (Future) handle + "]";
      case 1:
        return "DisposeOnCancel[" + (Disposable) handle + "]";
      default:
        String handlerName = ((UnaryFunction) handle).getClass().getSimpleName();
        return "InvokeOnCancel[" + handlerName + '@' + DebugNames.hexAddress(this) + ']';
    }
  }
}
