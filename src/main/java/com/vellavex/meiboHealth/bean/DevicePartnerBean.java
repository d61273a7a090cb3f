/*
 * Holds one partner device record in eight String fields and is Parcelable, so it can be put into
 * a Bundle or Intent. The parcel stores values only, so writeToParcel and the Parcel constructor
 * must list the fields in the same order.
 */
package com.vellavex.meiboHealth.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DevicePartnerBean implements Parcelable {
    public String EQUIPMENT_ID; //	合伙人设备日常
    public String PARTNER_ID; //	合伙人id
    /**
     * Kept as a String, so checks against the 1 and 2 codes must compare string values such as
     * "2".
     */
    public String ACTIVATION; //	是否激活 1：未激活2：激活
    public String BIND_FLAG; //	是否已绑定：绑定 1，未绑定 0
    public String DEVICE_NUM; //	编号
    public String DEVICE_ID; //	唯一标识码
    public String TYPE; //	设备标识 2：床垫
    public String D_ROLE_ID; //	设备角色 1：售卖  2：赠送

    /**
     * Leaves every field null.
     */
    public DevicePartnerBean() {
    }

    @Override
    public String toString() {
        return "DevicePartnerBean{" +
                "EQUIPMENT_ID='" + EQUIPMENT_ID + '\'' +
                ", PARTNER_ID='" + PARTNER_ID + '\'' +
                ", ACTIVATION='" + ACTIVATION + '\'' +
                ", BIND_FLAG='" + BIND_FLAG + '\'' +
                ", DEVICE_NUM='" + DEVICE_NUM + '\'' +
                ", DEVICE_ID='" + DEVICE_ID + '\'' +
                ", TYPE='" + TYPE + '\'' +
                ", D_ROLE_ID='" + D_ROLE_ID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back as null after the round trip.
        dest.writeString(this.EQUIPMENT_ID);
        dest.writeString(this.PARTNER_ID);
        dest.writeString(this.ACTIVATION);
        dest.writeString(this.BIND_FLAG);
        dest.writeString(this.DEVICE_NUM);
        dest.writeString(this.DEVICE_ID);
        dest.writeString(this.TYPE);
        dest.writeString(this.D_ROLE_ID);
    }

    /**
     * Reads the fields back in the same eight-field order that writeToParcel used.
     */
    protected DevicePartnerBean(Parcel in) {
        this.EQUIPMENT_ID = in.readString();
        this.PARTNER_ID = in.readString();
        this.ACTIVATION = in.readString();
        this.BIND_FLAG = in.readString();
        this.DEVICE_NUM = in.readString();
        this.DEVICE_ID = in.readString();
        this.TYPE = in.readString();
        this.D_ROLE_ID = in.readString();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild instances; newArray only
     * allocates an empty array.
     */
    public static final Creator<DevicePartnerBean> CREATOR = new Creator<DevicePartnerBean>() {
        @Override
        public DevicePartnerBean createFromParcel(Parcel source) {
            return new DevicePartnerBean(source);
        }

        @Override
        public DevicePartnerBean[] newArray(int size) {
            return new DevicePartnerBean[size];
        }
    };
}
