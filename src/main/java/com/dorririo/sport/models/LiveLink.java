/*
 * Parcelable holder for one playable link: the address, a quality label, referer, origin and
 * user-agent strings, and an ad image and ad link. writeToParcel and the Parcel constructor handle
 * the seven strings in the same fixed order. CREATOR is what Android uses to rebuild instances,
 * and arrays of them, from a Parcel. The no-argument constructor leaves every field null.
 */
package com.dorririo.sport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveLink implements Parcelable {
    public LiveLink(String link, String quality, String refer, String origin, String user_agent, String adimage, String adlink) {
        this.link = link;
        this.quality = quality;
        this.refer = refer;
        this.origin = origin;
        this.user_agent = user_agent;
        this.adimage = adimage;
        this.adlink = adlink;
    }

    public LiveLink() {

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

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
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
     * These fields are package-private, so other classes in this package can read them directly.
     * The order they are parceled in comes from writeToParcel, not from this declaration.
     */
    String link,quality,refer,origin,user_agent,adimage,adlink;
    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or moving a field in
     * one place without the other shifts every later value into the wrong field.
     */
    public LiveLink(Parcel in) {
        link = in.readString();
        quality = in.readString();
        refer = in.readString();
        origin = in.readString();
        user_agent = in.readString();
        adimage = in.readString();
        adlink = in.readString();
    }

    /**
     * Parcelable needs this public static field named CREATOR to rebuild single objects and
     * arrays.
     */
    public static final Creator<LiveLink> CREATOR = new Creator<LiveLink>() {
        @Override
        public LiveLink createFromParcel(Parcel in) {
            return new LiveLink(in);
        }

        @Override
        public LiveLink[] newArray(int size) {
            return new LiveLink[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(link);
        dest.writeString(quality);
        dest.writeString(refer);
        dest.writeString(origin);
        dest.writeString(user_agent);
        dest.writeString(adimage);
        dest.writeString(adlink);
    }

}
