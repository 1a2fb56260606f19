/*
 * Shows a two-column grid of channels, fetched page by page, under a horizontal strip of category
 * titles, with swipe-to-refresh. onCreateView builds the lists and adapters and posts a
 * DelayedRefreshRunnable to start loading; onRefresh empties everything and posts another.
 * loadChannels requests the page after lastChannelId, and ChannelResponseHandler appends the
 * result and updates the loading, hasMore and cursor fields it shares with this class. The reload
 * text view is also the trigger for fetching the next page.
 */
package app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.models.Channel;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;

import app.adapters.ChannelAdapter;
import app.adapters.TitleListAdapter;

public class ChannelFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public MainActivity activity;
    public ApiClient client;
    public ArrayList<Channel> channels;
    public ArrayList<String> categories;
    public ChannelAdapter channelAdapter;
    public TitleListAdapter categoryAdapter;

    /**
     * Password for the "18+" category, read once when the view is created; PasswordClickListener
     * compares the typed text with it.
     */
    public String password;

    public SwipeRefreshLayout refreshLayout;

    /**
     * True while a page request is in flight; it blocks a second request and is cleared by
     * ChannelResponseHandler on success or error.
     */
    public boolean loading = false;
    /**
     * Cleared once a page comes back with fewer than 40 items, after which loadChannels only shows
     * a toast.
     */
    public boolean hasMore = true;
    /**
     * Id of the last channel parsed, sent as the cursor for the next page; null asks for the first
     * page.
     */
    public String lastChannelId;
    public TextView errorView;
    public static final int ALL_INDEX = 0;

    public RecyclerView channelGrid;
    public RecyclerView categoryStrip;

    public ChannelFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_layout, container, false);
        activity = (MainActivity) getActivity();
        FirebaseFirestore.getInstance();
        client = new ApiClient(getActivity());
        password = activity.getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).getString("prevent_password", "");
        // Tapping this view both retries after an error and fetches the next page; see onClick.
        errorView = root.findViewById(R.id.reload_txt_view);
        errorView.setOnClickListener(this);
        channels = new ArrayList<>();
        categories = new ArrayList<>();
        refreshLayout = root.findViewById(R.id.refresh_app);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.brand_color);

        NestedScrollView nestedScrollView = root.findViewById(R.id.recycler_empty_view);
        // Slider View
        categoryStrip = root.findViewById(R.id.slider_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        categoryStrip.setHasFixedSize(true);
        categoryStrip.setLayoutManager(manager);
        categoryAdapter = new TitleListAdapter(getActivity(), categories);
        categoryStrip.setAdapter(categoryAdapter);

        //Channel View
        channelGrid = root.findViewById(R.id.playlist_recycler_view);
        GridLayoutManager recyclerManager = new GridLayoutManager(getContext(), 2);
        channelGrid.setHasFixedSize(true);
        channelGrid.setLayoutManager(recyclerManager);
        channelAdapter = new ChannelAdapter(getActivity(), channels);
        channelGrid.setAdapter(channelAdapter);
        refreshLayout.post(new DelayedRefreshRunnable(this, 6));


        // Two separate handler instances, both holding this fragment, so the strip and the grid
        // route taps through the same code.
        categoryAdapter.listener = new ChannelActionHandler(this);
        channelAdapter.listener = new ChannelActionHandler(this);

        return root;
    }

    @Override
    public void onResume() {
        // Stops any spinner left running when the fragment comes back into view.
        refreshLayout.setRefreshing(false);
        super.onResume();
    }

    @Override
    public void onRefresh() {

        // The lists are emptied and hasMore reset here; loadChannels(true) nulls lastChannelId.
        hasMore = true;
        if (!channels.isEmpty()) {
            channels.clear();
            channelAdapter.clear();
        }
        if (!categories.isEmpty()) {
            categories.clear();
            categoryAdapter.notifyDataSetChanged();
        }
        refreshLayout.post(new DelayedRefreshRunnable(this, 6));
    }

    @Override
    public void onClick(View v) {
        // Ignored while a request is running or after the last page, so repeated taps send at most
        // one request.
        if (!loading && hasMore) {
            loadChannels(false);
        }
    }

    public final void loadChannels(boolean clearList) {
        errorView.setVisibility(View.GONE);
        // The spinner is turned on first and turned off again just below when there is nothing
        // more to load; if a request is already running it stays on and no new request is made.
        refreshLayout.setRefreshing(true);
        if (!hasMore) {
            showToast("No more channel!");
            refreshLayout.setRefreshing(false);
        }
        if (!loading && hasMore) {
            loading = true;

            if (clearList) {
                lastChannelId = null;
                channels.clear();
                channelAdapter.clear();
            }
            // Always asks for the "All" category; the mode 0 handler parses the reply as a channel
            // page.
            client.fetchChannels("All", lastChannelId, new ChannelResponseHandler(this, 0));
        }
    }

    public final void showToast(String message) {
        Toast toast = new Toast(activity);
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView textView = toastView.findViewById(R.id.toast_message);
        textView.setText(message);
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onDestroy() {
        // The client's request queue lives as long as this fragment.
        if (client != null) {
            client.requestQueue.stop();
        }
        super.onDestroy();
    }
}
