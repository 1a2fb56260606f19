/*
 * Shows a vertical list of football highlights with swipe-to-refresh. onCreateView builds the
 * list, its HilightAdapter and an ApiClient, then posts a DelayedRefreshRunnable to the refresh
 * layout to start loading; onRefresh clears the list and posts another. The adapter gets this
 * fragment as its listener, and showError shows a fixed failure message through the app's custom
 * toast layout. The ApiClient's request queue is stopped when the fragment is destroyed.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.R;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;

import app.adapters.HilightAdapter;

public class HighlightFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public ApiClient client;
    /**
     * Raw-typed list handed to HilightAdapter at creation and cleared in place by onRefresh.
     */
    public ArrayList channels;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recycler;
    public HilightAdapter adapter = null;
    public MainActivity activity;

    public static final int ALL_INDEX = 0;

    public HighlightFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_layout, viewGroup, false);
        activity = (MainActivity) getActivity();
        // Called only for its effect; the returned instance is not kept.
        FirebaseFirestore.getInstance();
        FragmentActivity context = getActivity();
        client = new ApiClient(context);
        channels = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.refresh_app);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.brand_color);

        NestedScrollView recyclerView = view.findViewById(R.id.recycler_empty_view);
        recycler = (RecyclerView) view.findViewById(R.id.playlist_recycler_view);
        FragmentActivity context2 = getActivity();
        LinearLayoutManager highlightLayoutManager = new LinearLayoutManager(context2);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(highlightLayoutManager);
        getActivity();
        adapter = new HilightAdapter(channels);
        recycler.setAdapter(adapter);
        // Posting defers the runnable until the refresh layout's queue runs it on the UI thread,
        // after this view has been returned.
        refreshLayout.post(new DelayedRefreshRunnable(this, 7));

        // Set after the post but before the runnable can run, since posted work waits until this
        // method returns.
        adapter.listener = this;
        return view;
    }

    public final void showError(MainActivity activity, String error) {
        Toast toast = new Toast(activity);
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView textView = toastView.findViewById(R.id.toast_message);
        // The text is fixed, whatever error string is passed in.
        textView.setText("Failed to load Highlight Football. Please Reload!");
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onRefresh() {
        // The backing list is cleared and the adapter notified, so no row outlives its item.
        if (!channels.isEmpty()) {
            channels.clear();
            adapter.notifyDataSetChanged();
        }
        refreshLayout.post(new DelayedRefreshRunnable(this, 7));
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
