package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** Hands a request's error to its callback as text. */
public final class JsonErrorListener implements Response.ErrorListener {

    public final ApiCallback callback;

    public JsonErrorListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        callback.onError(String.valueOf(error));
    }
}
