/*
 * Declares one callback for launching a stream URL from a given context.
 */
package app.adapters;

import android.content.Context;

public interface StreamLauncher {
    void launch(Context context, String streamUrl);
}
