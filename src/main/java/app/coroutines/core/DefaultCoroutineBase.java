package app.coroutines.core;

/**
 * Coroutine base that exposes a value through {@link ValueSource}.
 */
public class DefaultCoroutineBase extends AbstractJob implements ValueSource{
  protected DefaultCoroutineBase() {
    // Built with a null context.
    super(null, false);
  }
}
