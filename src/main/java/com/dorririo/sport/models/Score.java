/*
 * Describes one match as strings, built in one of two shapes: a score shape with teams, logos,
 * result, a time and a link, or a fixture shape that adds league name, state and date-time but no
 * time or link. Fields the chosen constructor omits stay null until a setter fills them, so a
 * caller must know which shape it holds before reading getTime, getLink, getLeagueName, getState
 * or getDateTime.
 */
package com.dorririo.sport.models;

public class Score {

    /**
     * Both constructors set these except time and link, which only the seven-argument form fills.
     */
    private String homeTeam, hteamLogo, awayTeam, ateamLogo, goalResult, time, link;
    /**
     * Set only by the eight-argument constructor or by their setters.
     */
    private String leagueName, state, dateTime;


    public Score(String homeTeam, String hteamLogo, String awayTeam, String ateamLogo, String goalResult, String time, String link) {
        this.homeTeam = homeTeam;
        this.hteamLogo = hteamLogo;
        this.awayTeam = awayTeam;
        this.ateamLogo = ateamLogo;
        this.goalResult = goalResult;
        this.time = time;
        this.link = link;
    }

    /**
     * League, state and date-time come first here, then the teams; since every parameter is a
     * String, passing arguments in the other constructor's order compiles but mislabels fields.
     */
    public Score(String leagueName, String state, String dateTime, String homeTeam, String hteamLogo, String awayTeam, String ateamLogo, String goalResult) {
        this.leagueName = leagueName;
        this.state = state;
        this.dateTime = dateTime;
        this.homeTeam = homeTeam;
        this.hteamLogo = hteamLogo;
        this.awayTeam = awayTeam;
        this.ateamLogo = ateamLogo;
        this.goalResult = goalResult;
    }

    public String getAteamLogo() {
        return ateamLogo;
    }

    public String getAwayTeam() {
        return awayTeam;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getGoalResult() {
        return goalResult;
    }

    public String getHomeTeam() {
        return homeTeam;
    }

    public String getHteamLogo() {
        return hteamLogo;
    }

    public String getLeagueName() {
        return leagueName;
    }

    public String getLink() {
        return link;
    }

    public String getState() {
        return state;
    }

    public String getTime() {
        return time;
    }

    public void setAteamLogo(String ateamLogo) {
        this.ateamLogo = ateamLogo;
    }

    public void setAwayTeam(String awayTeam) {
        this.awayTeam = awayTeam;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setGoalResult(String goalResult) {
        this.goalResult = goalResult;
    }

    public void setHomeTeam(String homeTeam) {
        this.homeTeam = homeTeam;
    }

    public void setHteamLogo(String hteamLogo) {
        this.hteamLogo = hteamLogo;
    }

    public void setLeagueName(String leagueName) {
        this.leagueName = leagueName;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
