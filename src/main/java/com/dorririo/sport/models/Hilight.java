/*
 * Holds the data for one highlight entry: id, title, two image strings, time, type, go1, go2,
 * league, and a list of LiveLink entries. Most fields are private behind getters and setters; the
 * link list is the exception.
 */
package com.dorririo.sport.models;

import java.util.List;

public class Hilight {
    private String id;
    private String title;
    private String img;
    private String img1;
    private String time;
    private String type;
    /**
     * Unlike the other fields, this list is public, so it can be replaced without setUrl. The
     * constructor stores the list it is given, not a copy.
     */
    public List<LiveLink> url;
    private String go1;
    private String go2;
    private String league;

    /**
     * Sets every field except type, which stays null until setType is called.
     */
    public Hilight(String id, String title, String img, String img1, String time, List<LiveLink> url, String go1, String go2,String league) {
        this.id = id;
        this.title = title;
        this.img = img;
        this.img1 = img1;
        this.time = time;
        this.url = url;
        this.go1 = go1;
        this.go2 = go2;
        this.league = league;
    }

    /**
     * Leaves all fields null for callers that fill them through setters.
     */
    public Hilight() {

    }

    public String getGo1() {
        return go1;
    }

    public void setGo1(String go1) {
        this.go1 = go1;
    }

    public String getGo2() {
        return go2;
    }

    public void setGo2(String go2) {
        this.go2 = go2;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns null unless setType was called, because no constructor sets it.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<LiveLink> getUrl() {
        return url;
    }

    public void setUrl(List<LiveLink> url) {
        this.url = url;
    }
}
