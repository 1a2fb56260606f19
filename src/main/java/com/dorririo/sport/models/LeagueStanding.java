/*
 * Holds one league entry as plain mutable data, built either from a league name with two link
 * strings or from a single jsoup Element. Fields the chosen constructor skips stay null, and each
 * getter and setter reads or replaces one field without checks.
 */
package com.dorririo.sport.models;

import org.jsoup.nodes.Element;

public class LeagueStanding {

    String leagueName, matchLink, standingTableLink;
    Element score;

    public LeagueStanding(String leagueName, String standingTableLink, String matchLink) {
        this.leagueName = leagueName;
        this.matchLink = matchLink;
        this.standingTableLink = standingTableLink;
    }

    /**
     * Leaves the league name and both links null; only the score element is set.
     */
    public LeagueStanding(Element score) {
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

    public String getStandingTableLink() {
        return standingTableLink;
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

    public void setStandingTableLink(String standingTableLink) {
        this.standingTableLink = standingTableLink;
    }
}
