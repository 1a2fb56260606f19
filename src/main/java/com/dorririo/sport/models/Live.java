/*
 * Holds the data for one live entry: id, title, two image strings, time, a live string, league,
 * and a list of LiveLink entries. All fields are public and also have getters and setters, so both
 * access styles reach the same values.
 */
package com.dorririo.sport.models;

import java.util.List;

public class Live {
    /**
     * Sets all eight fields; the link list is kept by reference, not copied.
     */
    public Live(String id, String title, String img, String img1, String time, List<LiveLink> url, String live,String league) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.img1 = img1;
        this.time = time;
        this.url = url;
        this.live = live;
        this.league = league;
    }

    /**
     * Leaves every field null until it is set.
     */
    public Live() {

    }
    public String id;
    public String  title;
    public String img;
    public String img1;
    public String time;
    public List<LiveLink> url;
    /**
     * Kept as a plain string; nothing here checks its value or format.
     */
    public String live;
    public String league;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getLeague() {
        return league;
    }

    public void setLeague(String league) {
        this.league = league;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String  getTitle() {
        return title;
    }

    public void setTitle(String  title) {
        this.title = title;
    }

    public List<LiveLink> getUrl() {
        return url;
    }

    public void setUrl(List<LiveLink> url) {
        this.url = url;
    }
}
