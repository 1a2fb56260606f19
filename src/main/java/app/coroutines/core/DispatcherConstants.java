/*
 * Exposes the default, IO and unconfined dispatcher singletons as static fields, captured once
 * when this class is initialized.
 */
package app.coroutines.core;

import scheduling.DefaultDispatcher;
import scheduling.UnconfinedDispatcher;

/**
 * Shared dispatcher instances.
 */
public abstract class DispatcherConstants {
    public static final DefaultDispatcher dispatcherDefault
            = DefaultDispatcher.instance;
    public static final IoDispatcher dispatcherIo
            = IoDispatcher.instance;
    public static final UnconfinedDispatcher dispatcherUnconfined
            = UnconfinedDispatcher.instance;
}
