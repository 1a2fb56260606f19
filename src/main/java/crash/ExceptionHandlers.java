package crash;

/**
 * The uncaught-exception handler that was installed before the app's own, read once when this
 * class is first used (App.onCreate reads it before replacing it).
 */
public final class ExceptionHandlers {

    public static Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    private ExceptionHandlers() {
    }
}
