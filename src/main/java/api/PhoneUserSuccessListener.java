package api;

import com.android.volley.Response;
import com.dorririo.sport.data.SharePreferenceData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the account that the backend holds for this device. The reply's "data" array holds one
 * object keyed like the stored preferences; a reply without it leaves the stored values as they are.
 */
public final class PhoneUserSuccessListener implements Response.Listener<JSONObject> {

    public final DeviceRegistrar registrar;

    public PhoneUserSuccessListener(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    public final void onResponse(JSONObject response) {
        SharePreferenceData preferenceData = registrar.preferenceData;
        try {
            JSONObject user = response.getJSONArray("data").getJSONObject(0);
            preferenceData.setDeviceId(user.getString("device_id"));
            preferenceData.setUserName(user.getString("user_name"));
            preferenceData.setStartDate(user.getString("startDate"));
            preferenceData.setEndDate(user.getString("endDate"));
            preferenceData.setPlan(user.getString("user_plan"));
            preferenceData.setMessage(user.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
