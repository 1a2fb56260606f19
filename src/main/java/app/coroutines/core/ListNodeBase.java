package app.coroutines.core;

/**
 * Abstract base for {@link JobListener} nodes.
 */
public abstract class ListNodeBase extends JobListener {
}
