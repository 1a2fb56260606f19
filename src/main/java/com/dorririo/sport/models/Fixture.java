/*
 * Holds one jsoup Element passed in at construction and replaceable later through its setter.
 */
package com.dorririo.sport.models;

import org.jsoup.nodes.Element;

public class Fixture {
    Element score;
    public Fixture(Element score) {
        this.score = score;
    }
    public Element getScore() {
        return score;
    }
    public void setScore(Element score) {
        this.score = score;
    }
}
