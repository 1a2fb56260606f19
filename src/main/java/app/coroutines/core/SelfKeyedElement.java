/*
 * A singleton context element whose key is itself, so a lookup by that instance finds it. Merging
 * with another context, lookup by key and key removal are handed to shared helpers.
 */
package app.coroutines.core;

import common.VideoLauncher;
import contexts.ContextElement;
import contexts.ContextKey;
import contexts.ExecutionContext;
import functions.BinaryFunction;
import support.Checks;

/**
 * A context element that serves as its own key.
 */
public final class SelfKeyedElement implements ContextElement, ContextKey {

  public static final SelfKeyedElement instance = new SelfKeyedElement();

  /**
   * Folding a single element applies the operation once, to the initial value and this element; a
   * null operation is rejected by the parameter check.
   */
  @Override
  public final Object fold(Object initial, BinaryFunction op) {
    Checks.checkNotNullParameter(op, "operation");
    return op.invoke(initial, this);
  }

  @Override
  public final ExecutionContext plus(ExecutionContext context) {
    Checks.checkNotNullParameter(context, "context");
    return VideoLauncher.plusContext(this, context);
  }

  @Override
  public final ContextElement get(ContextKey key) {
    return Checks.getElement(this, key);
  }

  @Override
  public final ContextKey getKey() {
    return this;
  }

  @Override
  public final ExecutionContext minusKey(ContextKey key) {
    return Checks.minusElementKey(this, key);
  }
}
