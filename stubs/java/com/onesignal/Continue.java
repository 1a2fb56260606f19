// Stand-in for com.onesignal.Continue (OneSignal push SDK, not obtainable here): makes the continuation that the
// OneSignal stand-in's asynchronous calls answer through. Only the members the app calls.
package com.onesignal;

import java.util.function.Consumer;

public final class Continue {

    private Continue() {
    }

    /** The continuation is the consumer itself: it is handed the call's result. */
    public static <R> Consumer<ContinueResult<R>> with(Consumer<ContinueResult<R>> onFinished) {
        return onFinished;
    }
}
