/*
 * Stores one playback entry: an id, title, banner image, episode, a link with the refer, origin
 * and user-agent strings passed alongside it, and a long position. The constructor fills every
 * field at once, and each field has a plain getter and setter with no checks.
 */
package com.dorririo.sport.models;

public class RecentMovie {
    String id;
    String title;
    String bannerImage;
    String episode;
    String link;
    String refer;
    String origin;
    /**
     * Capitalised unlike the other fields; the constructor and setUserAgent assign it without
     * this., which works only because their parameter is the lowercase userAgent.
     */
    String UserAgent;
    /**
     * The only numeric field; this class attaches no unit or range to it and accepts any long,
     * including negatives.
     */
    long position;


    public RecentMovie(String id, String title, String bannerImage, String episode, String link, String refer, String origin, String userAgent, long position) {
        this.id = id;
        this.title = title;
        this.bannerImage = bannerImage;
        this.episode = episode;
        this.link = link;
        this.refer = refer;
        this.origin = origin;
        UserAgent = userAgent;
        this.position = position;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getEpisode() {
        return episode;
    }

    public String getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getOrigin() {
        return origin;
    }

    public long getPosition() {
        return position;
    }

    public String getRefer() {
        return refer;
    }

    public String getTitle() {
        return title;
    }

    public String getUserAgent() {
        return UserAgent;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public void setRefer(String refer) {
        this.refer = refer;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserAgent(String userAgent) {
        UserAgent = userAgent;
    }
}
