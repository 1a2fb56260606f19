// Stand-in for com.onesignal.ContinueResult (OneSignal push SDK, not obtainable here): the outcome handed to a
// Continue continuation. Only the members the app calls.
package com.onesignal;

public final class ContinueResult<R> {

    private final boolean success;
    private final R data;

    ContinueResult(boolean success, R data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public R getData() {
        return data;
    }
}
