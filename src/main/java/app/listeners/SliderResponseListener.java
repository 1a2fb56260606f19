/*
 * Fills the main screen's image slider from a JSON reply. A non-blank response is first checked
 * against the device's network state. With no connected network, a toast asks the user to check
 * the connection and nothing is parsed. Otherwise each entry of the videos array adds an
 * ImageSlider built from its image and link, and the adapter is refreshed once.
 */
package app.listeners;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Response;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.models.ImageSlider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SliderResponseListener implements Response.Listener<String> {

    public final MainActivity activity;

    public SliderResponseListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onResponse(String str) {
        String trim = str.trim();
        if (!trim.isEmpty()) {
            MainActivity mainActivity = this.activity;
            ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getBaseContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean isConnected = false;
            if (connectivityManager != null) {
                // One connected network is enough; a null manager or a null list counts as
                // offline.
                NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
                if (allNetworkInfo != null) {
                    for (NetworkInfo networkInfo : allNetworkInfo) {
                        if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            isConnected = true;
                            break;
                        }
                    }
                }
            }
            if (!isConnected) {
                mainActivity.showToast("Please Check Your Internet!");
                return;
            }
            try {
                JSONArray jsonArray = new JSONObject(str).getJSONArray("videos");
                for (int index = 0; index < jsonArray.length(); index++) {
                    // adImageUrl is overwritten for each entry, so it ends up holding the last
                    // entry's image.
                    mainActivity.adImageUrl = jsonArray.getJSONObject(index).getString("image");
                    String link = jsonArray.getJSONObject(index).getString("link");
                    mainActivity.sliderItems.add(new ImageSlider(mainActivity.adImageUrl, link));
                }
                mainActivity.sliderAdapter.notifyDataSetChanged();
            } catch (JSONException ignored) {
            }
        }
    }
}
