/*
 * Carries one news item as four strings (date, title, thumbnail, link), all set together by the
 * constructor, each with its own getter and setter and no validation or copying.
 */
package com.dorririo.sport.models;

public class News {

    private String newsDate;
    private String newsTitle;
    private String newsThumbnail;
    private String newsLink;

    /**
     * Arguments are stored exactly as given, so a null passed here comes back unchanged from the
     * matching getter.
     */
    public News(String newsDate, String newsTitle, String newsThumbnail, String newsLink) {
        this.newsDate = newsDate;
        this.newsTitle = newsTitle;
        this.newsThumbnail = newsThumbnail;
        this.newsLink = newsLink;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public String getNewsLink() {
        return newsLink;
    }

    public String getNewsThumbnail() {
        return newsThumbnail;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }

    public void setNewsLink(String newsLink) {
        this.newsLink = newsLink;
    }

    public void setNewsThumbnail(String newsThumbnail) {
        this.newsThumbnail = newsThumbnail;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }
}
