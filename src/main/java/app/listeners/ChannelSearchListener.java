/*
 * Drives channel search from the search field in ChannelActivity. Clearing the query resets paging
 * and reloads the channel list from the start. Submitting clears the list and posts the title to
 * the channel search endpoint through the activity's ApiClient queue, with the reply routed to a
 * ResponseHandler of kind 7 bound to the activity. Both callbacks return false, so the SearchView
 * keeps its default handling.
 */
package app.listeners;

import androidx.appcompat.widget.SearchView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.dorririo.sport.ChannelActivity;

import java.util.ArrayList;

import app.network.ApiClient;
import app.network.JsonErrorListener;
import app.network.JsonSuccessListener;
import app.response.ResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelSearchListener implements SearchView.OnQueryTextListener {
    public final ChannelActivity activity;

    public ChannelSearchListener(ChannelActivity channelActivity) {
        this.activity = channelActivity;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Only an exactly empty query triggers a reset, and other edits wait for submit. hasMore
        // is set true before loadChannels(true) so that paging which had reached its end starts
        // again.
        if (newText.equals("")) {
            ChannelActivity channelActivity = activity;
            channelActivity.hasMore = true;
            channelActivity.channelAdapter.clear();
            channelActivity.loadChannels(true);
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String str) {
        ArrayList arrayList = new ArrayList<>();
        ChannelActivity channelActivity = activity;
        // A submit is ignored while a load is running or while the list is empty.
        if (!(channelActivity.loading || channelActivity.channelAdapter.getItemCount() == 0)) {
            channelActivity.swipeRefresh.setRefreshing(true);
            ApiClient apiClient = channelActivity.channelRepository;
            channelActivity.channelAdapter.clear();
            ResponseHandler callback = new ResponseHandler(channelActivity, 7);
            apiClient.getClass();
            JSONObject jsonObject = new JSONObject();
            try {
                // If put fails, the exception is printed and the request still goes out with
                // whatever the object holds.
                jsonObject.put("title", str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://api.streamhub.example/api/streamhub/getChannelsWithTitle/json", jsonObject, new JsonSuccessListener(callback), new JsonErrorListener(callback));
            apiClient.requestQueue.add(request);
        }
        return false;
    }
}
