/*
 * Carries a page's title, relative URL, position code and relative cover path between components
 * as a Parcelable. The four strings are written and read back in one fixed order.
 */
package com.vellavex.meiboHealth.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A help document or banner entry: a web page (URL relative to the server root) with its title.
 */
public class WebBean implements Parcelable {
    public String TITLE; //	标题
    public String URL; //	网页地址(相对服务器根路径)
    public String POSITION; //	位置编码
    public String COVER; //	封面图片(相对服务器根路径)

    public WebBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below, because the values are read back by
        // position.
        dest.writeString(this.TITLE);
        dest.writeString(this.URL);
        dest.writeString(this.POSITION);
        dest.writeString(this.COVER);
    }

    protected WebBean(Parcel in) {
        this.TITLE = in.readString();
        this.URL = in.readString();
        this.POSITION = in.readString();
        this.COVER = in.readString();
    }

    /**
     * Used by the Android runtime to rebuild a WebBean, or an array of them, from a Parcel.
     */
    public static final Creator<WebBean> CREATOR = new Creator<WebBean>() {
        @Override
        public WebBean createFromParcel(Parcel source) {
            return new WebBean(source);
        }

        @Override
        public WebBean[] newArray(int size) {
            return new WebBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints all four fields in single quotes; null fields print as null.
        return "WebBean{" +
                "TITLE='" + TITLE + '\'' +
                ", URL='" + URL + '\'' +
                ", POSITION='" + POSITION + '\'' +
                ", COVER='" + COVER + '\'' +
                '}';
    }
}
