package app.coroutines.core;

/**
 * Shared {@link PendingState} marker whose text form is "Active".
 */
public final class ActiveState implements PendingState {

  /**
   * One shared object serves every use of this marker.
   */
  public static final ActiveState instance = new ActiveState();

  @Override public final String toString() {
    return "Active";
  }
}
