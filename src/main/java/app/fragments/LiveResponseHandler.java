/*
 * Handles the live-matches API reply for a LiveFragment. On success it rebuilds the fragment's
 * liveList from the JSON array, one Live per item with its stream links, then stops the spinner
 * and attaches a fresh layout manager and the adapter so the list shows the new data. On an error,
 * or when the JSON lacks a key, it stops the spinner and shows a toast.
 */
package app.fragments;

import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.network.ApiCallback;

import com.dorririo.sport.models.Live;
import com.dorririo.sport.models.LiveLink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LiveResponseHandler implements ApiCallback {

    public final LiveFragment host;

    public LiveResponseHandler(LiveFragment host) {
        this.host = host;
    }

    @Override
    public final void onError(String error) {
        // Only a log entry and a toast; the list keeps whatever it held before.
        Log.e("VolleyError", error);
        host.refreshLayout.setRefreshing(false);
        host.showError(host.activity, "Failed to load Live Football. Please Reload!");
    }

    @Override
    public final void onSuccess(JSONArray response) {

        try {
            // The list is cleared before parsing. If an item fails part-way, the list keeps only
            // the items read before it, and the adapter is told so.
            host.liveList.clear();
            for (int i = 0; i < response.length(); i++) {
                final JSONObject object = response.getJSONObject(i);
                final String id = object.getString("id");
                // Each item needs "id" and a "data" object with "img", "img1", "league", "live",
                // "time", "title" and a "url" array; any missing key throws JSONException.
                final JSONObject data = object.getJSONObject("data");
                Live live = new Live();
                live.setId(id);
                live.setImg(data.getString("img"));
                live.setImg1(data.getString("img1"));
                live.setLeague(data.getString("league"));
                live.setLive(data.getString("live"));
                live.setTime(data.getString("time"));
                live.setTitle(data.getString("title"));

                JSONArray urlArray = data.getJSONArray("url");
                ArrayList<LiveLink> linkArrayList = new ArrayList<>();
                for (int k = 0; k < urlArray.length(); k++) {
                    // Each link object needs all seven keys below, all read as strings.
                    JSONObject data1 = urlArray.getJSONObject(k);
                    LiveLink link = null;
                    linkArrayList.add(link = new LiveLink(
                            data1.getString("link"),
                            data1.getString("quality"),
                            data1.getString("refer"),
                            data1.getString("origin"),
                            data1.getString("user_agent"),
                            data1.getString("adimage"),
                            data1.getString("adlink")
                    ));
                }
                live.setUrl(linkArrayList);
                host.liveList.add(live);
            }
            // The spinner is stopped only when the layout is shown; a hidden layout keeps its
            // refreshing state.
            if (host.refreshLayout.isShown()) {
                host.refreshLayout.setRefreshing(false);
            }
            host.adapter.items = host.liveList;
            host.adapter.notifyDataSetChanged();
            // The adapter is attached here, after the data is in place, with a new layout manager
            // each time.
            host.recycler.setLayoutManager(new LinearLayoutManager(host.getActivity()));
            host.recycler.setAdapter(host.adapter);
        } catch (JSONException e) {
            e.printStackTrace();
            host.adapter.notifyDataSetChanged();
            host.showError(host.activity, "Error parsing JSON response.");
            if (host.refreshLayout.isShown()) {
                host.refreshLayout.setRefreshing(false);
            }
        }
    }
}
