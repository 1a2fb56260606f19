/*
 * Binds News items to rows showing a date, a thumbnail and a title. The title is shown as stored
 * when the saved language is "my". Otherwise it is cleared and filled in later by a TranslateTask
 * from "my" into the saved language. Thumbnails are loaded with Picasso when the string is a web
 * address. Row clicks go through MultiActionClickListener with type 1. The progressDialog field is
 * shared with NewsDetailResponseListener, which dismisses it.
 */
package app.adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.dorririo.sport.R;
import com.dorririo.sport.data.SharePreferenceData;
import com.dorririo.sport.models.News;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import tasks.TranslateTask;

public final class NewsListAdapter extends RecyclerView.Adapter {
    public final List newsList;

    public final Context context;

    /**
     * Re-read from preferences on every bind, so a language change applies to rows as they are
     * rebound.
     */
    public String language;

    /**
     * NewsDetailResponseListener calls dismiss on it in every branch, so it has to be set before a
     * detail response can arrive.
     */
    public ProgressDialog progressDialog;

    public RequestQueue queue;

    public NewsListAdapter(FragmentActivity context, ArrayList newsItems) {
        super();
        this.context = context;
        this.newsList = newsItems;
    }

    @Override
    public int getItemCount() {
        return this.newsList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NewsViewHolder newsViewHolder = (NewsViewHolder) holder;
        final News news = (News) this.newsList.get(position);
        newsViewHolder.newsDateView.setText(news.getNewsDate());

        language = new SharePreferenceData(context).getLanguage();
        // A late translation is only shown while the row still holds the item it was made for.
        newsViewHolder.newsTitleView.setTag(news);

        // Titles are taken to be stored in "my", so that language needs no translation.
        if (language.equals("my")) {
            newsViewHolder.newsTitleView.setText(news.getNewsTitle());
        } else {
            // Clearing first keeps a recycled row from showing the previous item's title until the
            // translation returns.
            newsViewHolder.newsTitleView.setText("");
            TranslateTask translateTask = new TranslateTask();
            translateTask.listener = result -> {
                // The reference comparison drops a late result once the row has been rebound to a
                // different News item.
                if (newsViewHolder.newsTitleView.getTag() == news) newsViewHolder.newsTitleView.setText(result);
            };
            translateTask.execute(news.getNewsTitle(), "my", language);
        }

        String image = news.getNewsThumbnail();
        // Only strings starting with "http" are handed to Picasso.
        if (!image.isEmpty() && image.startsWith("http")) {
            Picasso.get().load(image).into(newsViewHolder.imageView);
        }

        // The click is routed through MultiActionClickListener with type 1 and this item.
        newsViewHolder.itemView.setOnClickListener(
                new MultiActionClickListener(/* type */ 1, this, news));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);
        return new NewsViewHolder(v);
    }

}
