package callbacks;

import com.android.volley.VolleyError;
import com.dorririo.sport.player.ActivityPlayerNoCast;
import com.dorririo.sport.player.MovieActivityPlayerNoCast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the overlay ad request's reply for a NoCast player. Type 2 serves an
 * ActivityPlayerNoCast and type 4 a MovieActivityPlayerNoCast. The reply's first entry under
 * "data" gives the ad's adType, adUrl and adLink.
 */
public final class AdRequestHandler {
    public final Object activity;
    public final int type;

    public AdRequestHandler(Object activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public final void onResponse(JSONObject response) {
        try {
            JSONObject ad = response.getJSONArray("data").getJSONObject(0);
            String adType = ad.getString("adType");
            String adUrl = ad.getString("adUrl");
            String adLink = ad.getString("adLink");
            switch (type) {
                case 2:
                    ActivityPlayerNoCast activityPlayerNoCast = (ActivityPlayerNoCast) activity;
                    activityPlayerNoCast.adType = adType;
                    activityPlayerNoCast.adUrl = adUrl;
                    activityPlayerNoCast.adLink = adLink;
                    ActivityPlayerNoCast.updateAdOverlay(activityPlayerNoCast);
                    break;
                default:
                    MovieActivityPlayerNoCast movieActivityPlayerNoCast = (MovieActivityPlayerNoCast) activity;
                    movieActivityPlayerNoCast.adType = adType;
                    movieActivityPlayerNoCast.adUrl = adUrl;
                    movieActivityPlayerNoCast.adLink = adLink;
                    MovieActivityPlayerNoCast.showAdOverlay(movieActivityPlayerNoCast);
                    break;
            }
        } catch (JSONException e) {
            // No ad: the overlay stays hidden.
            e.printStackTrace();
        }
    }

    public final void onError(VolleyError error) {
        // No ad: the overlay stays hidden.
        error.printStackTrace();
    }
}
