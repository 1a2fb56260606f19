/*
 * Volley error listener that drops every request failure without taking any action.
 */
package app.listeners;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public final class IgnoreErrorListener implements Response.ErrorListener {

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
