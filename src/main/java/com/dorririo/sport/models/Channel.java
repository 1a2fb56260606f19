package com.dorririo.sport.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A TV channel of the channel grid: its name, logo, categories and stream links. The lists are
 * stored as passed, not copied.
 */
public class Channel {
    private String id;
    private String name;
    private String image;
    private ArrayList<String> catagory;
    private ArrayList<LiveLink> url;

    public Channel(String id, String name, String image, ArrayList<String> catagory, ArrayList<LiveLink> url) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.catagory = catagory;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public List<LiveLink> getUrl() {
        return url;
    }
}
