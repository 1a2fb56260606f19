/*
 * Parcelable holder for one movie link: the address, an episode label, referer, origin and
 * user-agent strings, and an ad image and ad link. Its layout matches LiveLink except that episode
 * takes the place of quality. The Parcel constructor must read the seven strings in the order
 * writeToParcel writes them. CREATOR rebuilds instances and arrays from a Parcel.
 */
package com.dorririo.sport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MovieLink implements Parcelable {
    /**
     * These are seven package-private strings; the second is the episode label. The no-argument
     * constructor leaves them all null.
     */
    String link,episode,refer,origin,user_agent,adimage,adlink;
    public MovieLink(String link, String episode, String refer,String origin,String user_agent, String adimage, String adlink) {
        this.link = link;
        this.episode = episode;
        this.refer = refer;
        this.origin = origin;
        this.user_agent = user_agent;
        this.adimage = adimage;
        this.adlink = adlink;
    }

    public MovieLink() {
    }
    public String getAdimage() {
        return adimage;
    }
    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }
    public String getAdlink() {
        return adlink;
    }
    public void setAdlink(String adlink) {
        this.adlink = adlink;
    }
    public String getLink() {
        return link;
    }
    public void setLink(String link) {
        this.link = link;
    }
    public String getEpisode() {
        return episode;
    }
    public void setEpisode(String episode) {
        this.episode = episode;
    }
    public String getOrigin() {
        return origin;
    }
    public void setOrigin(String origin) {
        this.origin = origin;
    }
    public String getRefer() {
        return refer;
    }
    public void setRefer(String refer) {
        this.refer = refer;
    }
    public String getUser_agent() {
        return user_agent;
    }
    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }


    /**
     * Reads each string in the order writeToParcel writes it. A field changed in only one of the
     * two methods puts every later value into the wrong field.
     */
    public MovieLink(Parcel in) {
        link = in.readString();
        episode = in.readString();
        refer = in.readString();
        origin = in.readString();
        user_agent = in.readString();
        adimage = in.readString();
        adlink = in.readString();
    }

    /**
     * This public static field must be named CREATOR for Parcelable to rebuild MovieLink objects
     * and arrays.
     */
    public static final Creator<MovieLink> CREATOR = new Creator<MovieLink>() {
        @Override
        public MovieLink createFromParcel(Parcel in) {
            return new MovieLink(in);
        }

        @Override
        public MovieLink[] newArray(int size) {
            return new MovieLink[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries only strings and no file descriptors.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Nulls are written as they are and read back as null by the Parcel constructor.
        dest.writeString(link);
        dest.writeString(episode);
        dest.writeString(refer);
        dest.writeString(origin);
        dest.writeString(user_agent);
        dest.writeString(adimage);
        dest.writeString(adlink);
    }

}
