package api;

import com.dorririo.sport.MainActivity;
import com.dorririo.sport.data.SharePreferenceData;

/**
 * The main screen's device registration: its activity and the preferences the reply is stored in.
 */
public final class DeviceRegistrar {

    public final MainActivity activity;
    public final SharePreferenceData preferenceData;

    public DeviceRegistrar(MainActivity activity) {
        this.activity = activity;
        this.preferenceData = new SharePreferenceData(activity);
    }
}
