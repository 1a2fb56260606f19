/*
 * Turns an API reply into updates on a ChannelFragment, in one of two modes fixed at construction.
 * Mode 0 parses a page of channels with their stream links, appends it to the channel adapter,
 * moves the fragment's cursor to the last id and decides from the page size whether more pages
 * exist. Any other mode reads the reply as a plain array of category titles for the strip. Both
 * modes report errors with a toast; only mode 0 also resets the loading flag and spinner and shows
 * the reload view.
 */
package app.fragments;

import android.view.View;

import app.network.ApiCallback;

import com.dorririo.sport.models.Channel;
import com.dorririo.sport.models.LiveLink;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelResponseHandler implements ApiCallback {

    public final ChannelFragment host;
    // 0: channel page, otherwise category list
    public final int mode;

    public ChannelResponseHandler(ChannelFragment host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public void onError(String error) {
        switch (mode) {
            case 0:
                // Clearing loading lets a tap on the reload view or a refresh send the request
                // again.
                host.loading = false;
                host.refreshLayout.setRefreshing(false);
                host.showToast("Fail to load Channels.Check Internet Connection or Need VPN. Please Reload!");
                host.errorView.setVisibility(View.VISIBLE);
                break;
            default:
                host.showToast("Fail to load Channel Category.Check Internet Connection or Need VPN. Please Reload!");
                break;
        }
    }

    @Override
    public void onSuccess(JSONArray response) {
        switch (mode) {
            case 0:
                // Each item needs "id" and a "data" object with "name", "image", a "catagory"
                // array and a "url" array of link objects. Any missing key throws, nothing
                // from the page is appended and the cursor goes back to where the page began.
                String cursor = host.lastChannelId;
                try {
                    ArrayList<Channel> channels = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        final JSONObject object = response.getJSONObject(i);
                        String id = object.getString("id");
                        final JSONObject data = object.getJSONObject("data");
                        String name = data.getString("name");
                        String img = data.getString("image");
                        JSONArray categoryJson = data.getJSONArray("catagory");
                        ArrayList<String> catagoryList = new ArrayList<>();
                        for (int j = 0; j < categoryJson.length(); j++) {
                            catagoryList.add(categoryJson.getString(j));
                        }
                        JSONArray urlArray = data.getJSONArray("url");
                        ArrayList<LiveLink> linkArrayList = new ArrayList<>();
                        for (int k = 0; k < urlArray.length(); k++) {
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
                        Channel channel = new Channel(id, name, img, catagoryList, linkArrayList);
                        channels.add(channel);
                        // The cursor advances per item, so after the loop it holds the last item's
                        // id; for example, ids a, b, c leave it at c.
                        host.lastChannelId = id;
                    }

                    host.channelAdapter.channels.addAll(channels);
                    host.channelAdapter.notifyDataSetChanged();
                    host.channelAdapter.notifyDataSetChanged();
                    // After a full page the reload view stays visible as the way to fetch the next
                    // page from that cursor.
                    host.errorView.setVisibility(View.VISIBLE);
                    if (host.refreshLayout.isShown()) {
                        host.refreshLayout.setRefreshing(false);
                    }
                    host.loading = false;
                    // A page shorter than 40 is taken as the last one: 40 items keep hasMore true,
                    // 25 set it false and hide the view, and an empty reply does the same without
                    // moving the cursor.
                    if (response.length() < 40) {
                        host.hasMore = false;
                        host.errorView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse failure is reported as a failed page, so the reload view retries it.
                    host.loading = false;
                    host.lastChannelId = cursor;
                    onError(e.toString());
                }
                break;
            default:
                try {
                    // The adapter is pointed at a fresh empty list and redrawn before parsing, so
                    // if a title fails to parse the strip shows nothing rather than a partial
                    // list.
                    host.categoryAdapter.titles = new ArrayList<>();
                    host.categoryAdapter.notifyDataSetChanged();
                    for (int i = 0; i < response.length(); i++) {
                        // Titles are appended to the fragment's categories list, not replaced;
                        // onRefresh is what empties it between loads.
                        host.categories.add(response.getString(i));
                    }
                    host.categoryAdapter.titles = host.categories;
                    host.categoryAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unlike mode 0, this path leaves the spinner and the loading flag untouched.
                    host.showToast("Error parsing JSON response.");
                }
                break;
        }
    }
}
