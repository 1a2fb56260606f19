/*
 * Holds the data for one event: a numeric id, a string eid, and twelve descriptive strings. These
 * cover its name, two teams with images, start and end dates, channel, url, anchor, league and
 * agent. The fields are public and also have getters and setters. It implements Serializable, so
 * it can go through Java object serialization. The three constructors fill different ids: the full
 * one sets id, the string one sets eid, and the empty one sets neither.
 */
package com.dorririo.sport.models;

import java.io.Serializable;

public class Event implements Serializable {
    /**
     * id and eid are separate identifiers, and no constructor sets both.
     */
    public int id;
    public String event_name,event_team1_name,event_team1_image,event_team2_name,event_team2_image;
    public String  event_start_date,event_end_date,event_channel,event_url,event_anchor,event_league,event_agent;
    public String eid;

    /**
     * Sets id and every string field except eid, which stays null.
     */
    public Event(int id, String event_name, String event_team1_name, String event_team1_image, String event_team2_name, String event_team2_image, String event_start_date, String event_end_date, String event_channel, String event_url, String event_anchor, String event_league, String event_agent) {
        this.id = id;
        this.event_name = event_name;
        this.event_team1_name = event_team1_name;
        this.event_team1_image = event_team1_image;
        this.event_team2_name = event_team2_name;
        this.event_team2_image = event_team2_image;
        this.event_start_date = event_start_date;
        this.event_end_date = event_end_date;
        this.event_channel = event_channel;
        this.event_url = event_url;
        this.event_anchor = event_anchor;
        this.event_league = event_league;
        this.event_agent = event_agent;
    }
    /**
     * Starts each descriptive string at "" so those getters never return null here; id stays 0 and
     * eid stays null.
     */
    public Event() {
        event_name="";
        event_team1_name="";
        event_team1_image="";
        event_team2_name="";
        event_team2_image="";
        event_start_date="";
        event_end_date="";
        event_channel="";
        event_url="";
        event_anchor="";
        event_league="";
        event_agent="";
    }
    /**
     * Sets the same empty strings as the no-argument constructor, plus eid; id stays 0.
     */
    public Event(String eid) {
        event_name="";
        event_team1_name="";
        event_team1_image="";
        event_team2_name="";
        event_team2_image="";
        event_start_date="";
        event_end_date="";
        event_channel="";
        event_url="";
        event_anchor="";
        event_league="";
        event_agent="";
        this.eid = eid;
    }

    /**
     * Returns null unless the event came from the eid constructor or setEid.
     */
    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEvent_agent() {
        return event_agent;
    }

    public void setEvent_agent(String event_agent) {
        this.event_agent = event_agent;
    }

    public String getEvent_anchor() {
        return event_anchor;
    }

    public void setEvent_anchor(String event_anchor) {
        this.event_anchor = event_anchor;
    }

    public String getEvent_channel() {
        return event_channel;
    }

    public void setEvent_channel(String event_channel) {
        this.event_channel = event_channel;
    }

    public String getEvent_end_date() {
        return event_end_date;
    }

    public void setEvent_end_date(String event_end_date) {
        this.event_end_date = event_end_date;
    }

    public String getEvent_league() {
        return event_league;
    }

    public void setEvent_league(String event_league) {
        this.event_league = event_league;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_start_date() {
        return event_start_date;
    }

    public void setEvent_start_date(String event_start_date) {
        this.event_start_date = event_start_date;
    }

    public String getEvent_team1_image() {
        return event_team1_image;
    }

    public void setEvent_team1_image(String event_team1_image) {
        this.event_team1_image = event_team1_image;
    }

    public String getEvent_team1_name() {
        return event_team1_name;
    }

    public void setEvent_team1_name(String event_team1_name) {
        this.event_team1_name = event_team1_name;
    }

    public String getEvent_team2_image() {
        return event_team2_image;
    }

    public void setEvent_team2_image(String event_team2_image) {
        this.event_team2_image = event_team2_image;
    }

    public String getEvent_team2_name() {
        return event_team2_name;
    }

    public void setEvent_team2_name(String event_team2_name) {
        this.event_team2_name = event_team2_name;
    }

    public String getEvent_url() {
        return event_url;
    }

    public void setEvent_url(String event_url) {
        this.event_url = event_url;
    }

    /**
     * Returns 0 when the event was built by a constructor that does not take an id, until setId is
     * called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
