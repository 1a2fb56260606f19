package com.dorririo.sport.models;

/**
 * One page of the main screen's image slider: its image and the link it opens.
 */
public class ImageSlider {

    private final String image;
    private final String link;

    public ImageSlider(String image, String link) {
        this.image = image;
        this.link = link;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
