package app.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The one Volley request queue of a screen, with the requests whose URLs the screens do not build
 * themselves.
 */
public class ApiClient {

    public RequestQueue requestQueue;

    public ApiClient(Context context) {
        requestQueue = Volley.newRequestQueue(context);
    }

    /** The live matches: the whole list each time. */
    public void fetchLive(ApiCallback callback) {
        postStreamhub("/getLiveMatches/json", new JSONObject(), callback);
    }

    /** The match highlights: the whole list each time. */
    public void fetchHighlights(ApiCallback callback) {
        postStreamhub("/getHighlights/json", new JSONObject(), callback);
    }

    /**
     * One page of 40 channels of a category ("All" for every channel), after the channel whose id
     * is lastId; a null lastId asks for the first page.
     */
    public void fetchChannels(String category, String lastId, ApiCallback callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("category", category);
            body.put("limit", 40);
            if (lastId != null) {
                body.put("lastVisible", lastId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        postStreamhub("/getChannelsWithCategory/json", body, callback);
    }

    /** The names of the channel categories, as an array of strings. */
    public void fetchChannelCategories(ApiCallback callback) {
        postStreamhub("/getChannelCategories/json", new JSONObject(), callback);
    }

    /** The names of the movie categories, as an array of strings. */
    public void fetchMovieCategories(ApiCallback callback) {
        postStreamhub("/getMovieCategories/json", new JSONObject(), callback);
    }

    private void postStreamhub(String path, JSONObject body, ApiCallback callback) {
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.streamhub.example/api/streamhub" + path, body, new JsonSuccessListener(callback), new JsonErrorListener(callback));
        requestQueue.add(request);
    }
}
