/*
 * Carries three subscription strings (expiry date, start date and month value) as a Parcelable, so
 * they can travel between Android components in an Intent or Bundle. writeToParcel and the Parcel
 * constructor form a pair: they must write and read the same fields in the same order.
 */
package com.dorririo.sport.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SubscriptionData implements Parcelable {
    private String expiredDate;
    private String startDate;
    private String subMonth;

    public SubscriptionData(String expiredDate, String startDate, String subMonth) {
        this.expiredDate = expiredDate;
        this.startDate = startDate;
        this.subMonth = subMonth;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getSubMonth() {
        return subMonth;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setSubMonth(String subMonth) {
        this.subMonth = subMonth;
    }

    /**
     * The Android runtime uses CREATOR to rebuild instances; it delegates to the Parcel
     * constructor below.
     */
    public static final Creator<SubscriptionData> CREATOR = new Creator<SubscriptionData>() {
        @Override
        public SubscriptionData createFromParcel(Parcel in) {
            return new SubscriptionData(in);
        }

        @Override
        public SubscriptionData[] newArray(int size) {
            return new SubscriptionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order expiredDate, startDate, subMonth must match the reads in
        // SubscriptionData(Parcel), because Parcel strings are positional.
        parcel.writeString(expiredDate);
        parcel.writeString(startDate);
        parcel.writeString(subMonth);
    }

    /**
     * The no-argument constructor leaves all three fields null until the setters are called.
     */
    public SubscriptionData() {}

    /**
     * Reads the fields back in write order; a field written as null is read back as null.
     */
    public SubscriptionData(Parcel in) {
        expiredDate = in.readString();
        startDate = in.readString();
        subMonth = in.readString();
    }
}
