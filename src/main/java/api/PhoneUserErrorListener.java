package api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed device registration keeps the stored account values; nothing is shown.
 */
public final class PhoneUserErrorListener implements Response.ErrorListener {

    public final DeviceRegistrar registrar;

    public PhoneUserErrorListener(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
    }
}
