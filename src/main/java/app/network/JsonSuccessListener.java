package app.network;

import com.android.volley.Response;

import org.json.JSONObject;

/** Hands the array that a JSON reply holds under "data" to its callback. */
public final class JsonSuccessListener implements Response.Listener<JSONObject> {

    public final ApiCallback callback;

    public JsonSuccessListener(ApiCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(JSONObject response) {
        callback.onSuccess(response.optJSONArray("data"));
    }
}
