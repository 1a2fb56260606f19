/*
 * Turns a fetched HTML page into News items for NewsFragment. Jsoup parses the page, the
 * fragment's selectors pick each article and its date, title, thumbnail and link, and the items
 * are appended to the fragment's list before its adapter is notified.
 */
package app.fragments;

import com.android.volley.Response;
import com.dorririo.sport.models.News;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class NewsResponseListener implements Response.Listener {
    public final NewsFragment fragment;

    public NewsResponseListener(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        String html = (String) response;
        NewsFragment newsFragment = this.fragment;
        if (newsFragment.refreshLayout.isShown()) {
            newsFragment.refreshLayout.setRefreshing(false);
        }
        // A blank body adds nothing and leaves isLoading as it was. Otherwise isLoading is cleared
        // even when parsing throws.
        if (!html.trim().isEmpty()) {
            try {
                Document document = Jsoup.parse(html);
                Elements articles = document.select(newsFragment.articleSelector);
                newsFragment.nextPageUrl = document.select(newsFragment.nextPageSelector).attr("href");

                for (Element article : articles) {
                    String publishedDate = article.select(newsFragment.dateSelector).text();
                    String title = article.select(newsFragment.titleSelector).attr("title");
                    // attr returns the attribute of the first matched element that has it, or an
                    // empty string when none has it. An article with no thumbnail src falls back
                    // to a fixed placeholder image.
                    String thumbnail = article.select(newsFragment.thumbnailSelector).attr("src");
                    if (thumbnail.equals("")) {
                        thumbnail = "https://icon-library.com/images/no-photo-available-icon/no-photo-available-icon-4.jpg";
                    }

                    String link = article.select(newsFragment.linkSelector).attr("href");
                    newsFragment.news.add(new News(publishedDate, title, thumbnail, link));
                }
                newsFragment.newsAdapter.notifyDataSetChanged();
                newsFragment.errorView.setVisibility(0);

            } catch (Exception e) {
                e.printStackTrace();
            }
            NewsFragment.isLoading = false;
        }
    }
}
