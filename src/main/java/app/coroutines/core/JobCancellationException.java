/*
 * A cancellation exception tied to a job, with value equality over message, job and cause, and no
 * stack trace captured.
 */
package app.coroutines.core;

import java.util.concurrent.CancellationException;

import support.Checks;

/**
 * Cancellation exception that records the job it belongs to.
 */
public final class JobCancellationException extends CancellationException {
  public final transient JobHandle job;

  /**
   * The cause is attached only when non-null, so getCause stays null otherwise.
   */
  public JobCancellationException(String message, Throwable cause, JobHandle job) {
    super(message);
    this.job = job;
    if (cause != null) {
      initCause(cause);
    }
  }

  @Override
  public final boolean equals(Object other) {
    return other == this ||
            other instanceof JobCancellationException
                    && Checks.areEqual(((JobCancellationException) other).getMessage(), getMessage())
                    && Checks.areEqual(((JobCancellationException) other).job, job)
                    && Checks.areEqual(((JobCancellationException) other).getCause(), getCause());
  }

  /**
   * Replacing the stack with an empty array and returning this skips the cost of capturing frames;
   * every instance reports no stack trace.
   */
  @Override
  public final Throwable fillInStackTrace() {
    setStackTrace(new StackTraceElement[0]);
    return this;
  }

  /**
   * Combines message, job and cause with the usual multiply-by-31 scheme, matching the three
   * fields that equals compares; a null cause adds 0.
   */
  @Override
  public final int hashCode() {
    int result = getMessage().hashCode();
    result = 31 * result + job.hashCode();
    result = 31 * result + (getCause() != null ? getCause().hashCode()
            : 0);
    return result;
  }

  @Override
  public final String toString() {
    return super.toString() + "; job=" + job;
  }
}
