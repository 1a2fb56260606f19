/*
 * Reads a callback result and unboxes its data as a Boolean only when the result reports success;
 * the value is not kept, and failures are ignored.
 */
package app.listeners;

import com.onesignal.ContinueResult;
import com.dorririo.sport.App;

import java.util.function.Consumer;

public final class ContinueResultConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        ContinueResult continueResult = (ContinueResult) obj;
        if (continueResult.isSuccess()) {
            ((Boolean) continueResult.getData()).booleanValue();
        }
    }
}
