package app.coroutines.core;

import contexts.ContextElementBase;
import keys.ElementKey;

/**
 * A context element under a shared key that carries a single flag.
 */
public final class CoroutineIdContext extends ContextElementBase {

  /**
   * Every instance registers under this one shared key.
   */
  public static final ElementKey key = new ElementKey();

  public boolean handled;

  public CoroutineIdContext() {
    super(key);
  }
}
