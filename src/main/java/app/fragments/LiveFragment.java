/*
 * Shows live football matches in a vertical list with swipe-to-refresh. liveList is created with
 * the fragment and shared with LiveAdapter and LiveResponseHandler, which clears and refills it on
 * each successful reply. onCreateView wires the views and posts a DelayedRefreshRunnable to start
 * loading, but does not attach the adapter; LiveResponseHandler does that after a successful
 * reply. The ApiClient's request queue is stopped when the fragment is destroyed.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.network.ApiClient;

import com.google.firebase.firestore.FirebaseFirestore;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.R;

import tasks.DelayedRefreshRunnable;

import java.util.ArrayList;

import app.adapters.LiveAdapter;

public class LiveFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    public MainActivity activity;
    /**
     * Final and built with the fragment, so each new view's adapter is given this same list.
     */
    public final ArrayList liveList = new ArrayList<>();
    public ApiClient client;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recycler;
    public LiveAdapter adapter;
    public static final int ALL_INDEX = 0;

    public LiveFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreate(bundle);
        View inflaterView = inflater.inflate(R.layout.live_football, viewGroup, false);
        activity = (MainActivity) getActivity();
        adapter = new LiveAdapter(getActivity(), liveList);
        FirebaseFirestore.getInstance();
        // One client per view creation; onDestroy stops its request queue.
        client = new ApiClient(getActivity());
        refreshLayout = inflaterView.findViewById(R.id.refresh_app);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.brand_color);
        recycler = inflaterView.findViewById(R.id.playlist_recycler_view);
        LinearLayoutManager liveLayoutManager = new LinearLayoutManager(getActivity());
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(liveLayoutManager);
        // Posted so it runs on the UI thread after this method returns, by which time the
        // adapter's listener below is set.
        refreshLayout.post(new DelayedRefreshRunnable(this, 8));
        adapter.listener = this;
        return inflaterView;
    }

    /**
     * Shows the given message in the app's custom toast layout, with the activity argument as its
     * context.
     */
    public final void showError(MainActivity activity, String error) {
        Toast toast = new Toast(activity);
        View toastView = LayoutInflater.from(activity).inflate(R.layout.toast_layout, null);
        TextView textView = toastView.findViewById(R.id.toast_message);
        textView.setText(error);
        toast.setView(toastView);
        toast.show();
    }

    @Override
    public void onRefresh() {
        // The data is cleared and the adapter told at once, so no row outlives its item.
        if (!liveList.isEmpty()) {
            liveList.clear();
            adapter.notifyDataSetChanged();
        }
        refreshLayout.post(new DelayedRefreshRunnable(this, 8));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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
