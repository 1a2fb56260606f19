/*
 * Receives the HTML of a news article page through Volley. It parses the page with Jsoup and keeps
 * the article body minus its code-block divs. Then it opens NewsViewer with the item's title, date
 * and thumbnail plus that body HTML as "desc". Every path through onResponse dismisses the parent
 * adapter's progress dialog, which must therefore be non-null when a response arrives.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.dorririo.sport.NewsViewer;
import com.dorririo.sport.models.News;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public final class NewsDetailResponseListener implements Response.Listener<String> {

    public final NewsListAdapter parent;
    public final News news;

    public NewsDetailResponseListener(NewsListAdapter parent, News news) {
        this.parent = parent;
        this.news = news;
    }

    @Override
    public void onResponse(String response) {
        // A blank or whitespace-only page just closes the progress dialog and opens nothing.
        if (response.trim().isEmpty()) {
            parent.progressDialog.dismiss();
            return;
        }

        NewsListAdapter a = parent;
        News n = news;
        Context ctx = a.context;

        try {            
            Document doc = Jsoup.parse(response);

            // If the page has no element on this path, content is empty and the viewer gets an
            // empty "desc".
            Elements content = doc.select("div.site-content div.hm-container article div.entry-content");

            // remove() detaches the matched blocks from the parsed document, so the later
            // content.toString() no longer contains them.
            Elements codeBlocks = content.select("div.code-block").remove();
            String text = codeBlocks.html();

            // The dialog is closed before the viewer starts, so it does not stay over the new
            // screen.
            a.progressDialog.dismiss();

            String body = content.toString();
            Intent intent = new Intent(ctx, NewsViewer.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", n.getNewsTitle());
            bundle.putString("date", n.getNewsDate());
            bundle.putString("image", n.getNewsThumbnail());
            bundle.putString("desc", body);
            intent.putExtras(bundle);
            ctx.startActivity(intent);

        } catch (Exception e) {
            // Any parse or start failure is only logged; the dialog is still dismissed so the list
            // stays usable.
            e.printStackTrace();
            a.progressDialog.dismiss();
        }
    }
}
