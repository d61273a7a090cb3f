/*
 * Carries a user's ids, nickname, phone and avatar between components as a Parcelable.
 * writeToParcel writes the five strings, the Parcel constructor reads them back in the same order,
 * and CREATOR ties the two together.
 */
package com.vellavex.meiboHealth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user found as the target of a card transfer, or the partner read from an invite QR code.
 */
public class TransferBean implements Parcelable {
    public String CUSTOMER_INFO_ID; //	用户ID
    public String ROLE_ID; //	角色ID
    public String NIKE_NAME; //	昵称
    public String PHONE; //	手机号
    public String HEAD_IMG; //	头像

    /**
     * Empty instance whose public fields are set directly.
     */
    public TransferBean() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel is read by position, so this order must match the Parcel constructor; a new
        // field has to be added to both.
        dest.writeString(this.CUSTOMER_INFO_ID);
        dest.writeString(this.ROLE_ID);
        dest.writeString(this.NIKE_NAME);
        dest.writeString(this.PHONE);
        dest.writeString(this.HEAD_IMG);
    }

    protected TransferBean(Parcel in) {
        this.CUSTOMER_INFO_ID = in.readString();
        this.ROLE_ID = in.readString();
        this.NIKE_NAME = in.readString();
        this.PHONE = in.readString();
        this.HEAD_IMG = in.readString();
    }

    /**
     * The Android runtime calls this to rebuild instances, or arrays of them, from a Parcel.
     */
    public static final Creator<TransferBean> CREATOR = new Creator<TransferBean>() {
        @Override
        public TransferBean createFromParcel(Parcel source) {
            return new TransferBean(source);
        }

        @Override
        public TransferBean[] newArray(int size) {
            return new TransferBean[size];
        }
    };

    @Override
    public String toString() {
        return "TransferBean{" +
                "CUSTOMER_INFO_ID='" + CUSTOMER_INFO_ID + '\'' +
                ", ROLE_ID='" + ROLE_ID + '\'' +
                ", NIKE_NAME='" + NIKE_NAME + '\'' +
                ", PHONE='" + PHONE + '\'' +
                ", HEAD_IMG='" + HEAD_IMG + '\'' +
                '}';
    }
}
