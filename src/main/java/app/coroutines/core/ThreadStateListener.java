package app.coroutines.core;

import internals.WorkerThread;

/**
 * Listener notified when a worker thread changes state.
 */
public interface ThreadStateListener {
  /**
   * Called with the worker and its new state.
   */
  public void onTransition(WorkerThread x, int newState);
}
