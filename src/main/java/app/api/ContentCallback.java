/*
 * Callback for a text result; start and completion hooks default to doing nothing.
 */
package app.api;

public interface ContentCallback {
    default void onStart() {
    }

    void onResult(String result);

    default void onComplete() {
    }
}
