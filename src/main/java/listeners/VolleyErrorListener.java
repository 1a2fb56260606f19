/*
 * Adapter from Volley's error callback to AdRequestHandler, so one handler object serves both
 * outcomes of a request together with the reply listener.
 */
package listeners;

import callbacks.AdRequestHandler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Hands a Volley request error to its AdRequestHandler.
 */
public final class VolleyErrorListener implements Response.ErrorListener {
    public final AdRequestHandler handler;

    public VolleyErrorListener(AdRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        handler.onError(error);
    }
}
