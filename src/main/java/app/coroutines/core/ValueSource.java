package app.coroutines.core;

/**
 * A {@link JobHandle} that has an additional value.
 */
public interface ValueSource extends JobHandle {
  /**
   * The extra value carried alongside the job.
   */
  Object getValue();
}
