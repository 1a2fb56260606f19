/*
 * Shows a list of news articles scraped from HTML pages. The page address and CSS selectors come
 * from a JSON string stored under "news" in shared preferences. loadNews sends a GET through one
 * lazily created Volley queue. NewsResponseListener parses the page into the news list using the
 * selector fields here, and NewsErrorListener only stops the spinner. The static isLoading flag is
 * set when a request is queued and cleared by either listener or by onDestroy. Pull-to-refresh
 * empties the list and loads the first page again.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dorririo.sport.MainActivity;
import com.dorririo.sport.R;
import com.dorririo.sport.models.News;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.adapters.NewsListAdapter;
import app.listeners.ClickDispatcher;

public class NewsFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * This flag is static, so every NewsFragment instance shares it.
     */
    public static boolean isLoading = false;
    public MainActivity activity;
    public TextView errorView;
    public LinearLayoutManager layoutManager;
    public ArrayList<News> news;
    public NewsListAdapter newsAdapter = null;
    public RecyclerView newsRecycler;
    /**
     * Holds the href of the next-page link on the last parsed page. It is an empty string when the
     * selector matched nothing.
     */
    public String nextPageUrl;
    public String serverName;
    public SwipeRefreshLayout refreshLayout;
    /**
     * These are Jsoup CSS selectors read from the preferences JSON. The article selector picks
     * each item, and the others are applied inside each article.
     */
    public String articleSelector;
    public String dateSelector;
    public String titleSelector;
    public String thumbnailSelector;
    public String linkSelector;
    public String nextPageSelector;
    public RequestQueue requestQueue;

    // Loads the news page at the given URL and parses it in NewsResponseListener
    public static void loadNews(NewsFragment fragment, String url) {
        // errorView is hidden while a page loads, and NewsResponseListener shows it again after a
        // page.
        fragment.errorView.setVisibility(8);
        fragment.refreshLayout.setRefreshing(true);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new NewsResponseListener(fragment), new NewsErrorListener(fragment));
        // When the fragment is detached from its activity, nothing is sent and isLoading stays as
        // it was.
        if (fragment.getActivity() != null) {
            // One Volley request queue serves every load of this fragment; onDestroy stops it.
            if (fragment.requestQueue == null) {
                fragment.requestQueue = Volley.newRequestQueue(fragment.getActivity().getApplicationContext());
            }
            fragment.requestQueue.add(stringRequest);
            NewsFragment.isLoading = true;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_simple_page, container, false);
        activity = (MainActivity) getActivity();
        SharedPreferences sharedPreferences = activity
                .getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        sharedPreferences.getString("ad_changer", "");
        this.errorView = rootView.findViewById(R.id.tv_fontName);
        this.news = new ArrayList<>();
        this.refreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeResources(R.color.colorAccent);

        this.newsRecycler = (RecyclerView) rootView.findViewById(R.id.movieRecycler);
        NestedScrollView nestedScrollView = (NestedScrollView) rootView.findViewById(R.id.nes_scrol);

        layoutManager = new LinearLayoutManager(getActivity());
        this.newsRecycler.setHasFixedSize(true);
        this.newsRecycler.setLayoutManager(this.layoutManager);
        this.newsAdapter = new NewsListAdapter(getActivity(), this.news);
        this.newsRecycler.setAdapter(this.newsAdapter);
        this.newsRecycler.setNestedScrollingEnabled(true);

        String keyName = "news";
        // The value is expected to be a JSON object with the keys servername, newsArticle,
        // nextPage, newsDate, newsTitle, newsThumbnail and newsLink. A missing key or an
        // unparsable value throws, which leaves that field and every later one null.
        String settingNews = sharedPreferences.getString(keyName, "");
        try {

            JSONObject settingNewsObj = new JSONObject(settingNews);
            this.serverName = settingNewsObj.getString("servername");
            this.articleSelector = settingNewsObj.getString("newsArticle");
            this.nextPageSelector = settingNewsObj.getString("nextPage");
            this.dateSelector = settingNewsObj.getString("newsDate");
            this.titleSelector = settingNewsObj.getString("newsTitle");
            this.thumbnailSelector = settingNewsObj.getString("newsThumbnail");
            this.linkSelector = settingNewsObj.getString("newsLink");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.errorView.setOnClickListener(new ClickDispatcher(this, 4));
        // The URL is captured now, so the posted load uses serverName as parsed above, or null if
        // parsing failed before it.
        String refreshPage = this.serverName;
        this.refreshLayout.post(() -> loadNews(this, refreshPage));
        return rootView;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        // A refresh restarts from serverName, the first page, rather than nextPageUrl. The old
        // items are cleared first so the new page is not appended to them.
        if (!this.news.isEmpty()) {
            this.news.clear();
            this.newsAdapter.notifyDataSetChanged();
        }
        final String refreshPage = this.serverName;
        this.refreshLayout.post(() -> loadNews(this, refreshPage));
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        if (this.requestQueue != null) {
            this.requestQueue.stop();
            // A stopped request never answers, so the shared flag is cleared here.
            NewsFragment.isLoading = false;
        }
        super.onDestroy();
    }
}
