/*
 * Holds one row of a standings table as eleven strings: position, team logo, team name, and the
 * values p, w, d, l, f, a, marks and pts. Everything stays as text, so no arithmetic, parsing or
 * ordering happens here, and every field has a plain getter and setter.
 */
package com.dorririo.sport.models;

public class TeamStandingTableModel {
    String pos;
    String teamlogo;
    String team;
    String p;
    String w;
    String d;
    String l;
    String f;
    String a;
    String marks;
    String pts;

    /**
     * All eleven parameters are strings, so arguments passed out of order still compile but land
     * in the wrong columns; the order must be pos, teamlogo, team, p, w, d, l, f, a, marks, pts.
     */
    public TeamStandingTableModel(String pos, String teamlogo, String team, String p, String w, String d, String l, String f, String a, String marks, String pts) {
        this.pos = pos;
        this.teamlogo = teamlogo;
        this.team = team;
        this.p = p;
        this.w = w;
        this.d = d;
        this.l = l;
        this.f = f;
        this.a = a;
        this.marks = marks;
        this.pts = pts;
    }

    public String getA() {
        return a;
    }

    public String getD() {
        return d;
    }

    public String getF() {
        return f;
    }

    public String getL() {
        return l;
    }

    public String getMarks() {
        return marks;
    }

    public String getP() {
        return p;
    }

    public String getPos() {
        return pos;
    }

    public String getPts() {
        return pts;
    }

    public String getTeam() {
        return team;
    }

    public String getTeamlogo() {
        return teamlogo;
    }

    public String getW() {
        return w;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setL(String l) {
        this.l = l;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setPts(String pts) {
        this.pts = pts;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTeamlogo(String teamlogo) {
        this.teamlogo = teamlogo;
    }

    public void setW(String w) {
        this.w = w;
    }
}
