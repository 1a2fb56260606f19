package com.dorririo.sport.models;

import org.jsoup.nodes.Element;

/**
 * Holds either three strings or one jsoup Element. Whatever the chosen constructor does not set
 * stays null.
 */
public class Score2 {

    String leagueName, matchLink, stadingTableLink;
    Element score;

    /**
     * Argument order is name, table link, match link, which differs from the field order.
     */
    public Score2(String leagueName, String stadingTableLink, String matchLink) {
        this.leagueName = leagueName;
        this.matchLink = matchLink;
        this.stadingTableLink = stadingTableLink;
    }

    public Score2(Element score) {
        this.score = score;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getMatchLink() {
        return matchLink;
    }

    public Element getScore() {
        return score;
    }

    public String getStadingTableLink() {
        return stadingTableLink;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setMatchLink(String matchLink) {
        this.matchLink = matchLink;
    }

    public void setScore(Element score) {
        this.score = score;
    }

    public void setStadingTableLink(String stadingTableLink) {
        this.stadingTableLink = stadingTableLink;
    }
}
