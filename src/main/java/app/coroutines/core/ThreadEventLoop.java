package app.coroutines.core;

/**
 * Event loop bound to the given thread.
 */
public final class ThreadEventLoop extends EventLoopBase {

  /**
   * Fixed at construction and returned unchanged by getThread.
   */
  public final Thread thread;

  public ThreadEventLoop(Thread thread) {
    this.thread = thread;
  }

  @Override  public final Thread getThread() {
    return thread;
  }
}
