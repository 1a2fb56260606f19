/*
 * Plain holder for one movie. The constructor stores id, title, both images, description, category
 * list and link list, and each getter returns the stored object. The fields are also public, so
 * callers can read or replace them directly.
 */
package com.dorririo.sport.models;

import java.util.List;

/**
 * One movie of a list reply. The lists are kept as passed, not copied.
 */
public class Movie {

    /**
     * No argument is checked; a null stays null and its getter returns null.
     */
    public Movie(String id, String title, String bannerImage, String image, String desc, List<String> catagory, List<MovieLink> url) {
        this.id = id;
        this.title = title;
        this.bannerImage = bannerImage;
        this.image = image;
        this.desc = desc;
        this.catagory = catagory;
        this.url = url;
    }

    public String id;
    public String title;
    public String bannerImage;
    public String image;
    public String desc;
    public List<String> catagory;
    public List<MovieLink> url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getImage() {
        return image;
    }

    public String getDesc() {
        return desc;
    }

    public List<String> getCatagory() {
        return catagory;
    }

    public List<MovieLink> getUrl() {
        return url;
    }
}
