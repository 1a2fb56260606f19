/*
 * Adapter from Volley's JSON reply callback to AdRequestHandler; it runs where Volley delivers
 * replies, on the main thread by default, and does no parsing itself.
 */
package listeners;

import callbacks.AdRequestHandler;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands a Volley JSON reply to its AdRequestHandler.
 */
public final class VolleyResponseListener implements Response.Listener<JSONObject> {
    public final AdRequestHandler handler;

    public VolleyResponseListener(AdRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onResponse(JSONObject response) {
        handler.onResponse(response);
    }
}
