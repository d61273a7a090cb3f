/*
 * Holds one customer card and is Parcelable, so it can be put into a Bundle or Intent. The parcel
 * stores values without field names, so writeToParcel and the Parcel constructor must keep the
 * same field order; Android rebuilds instances through CREATOR.
 */
package com.vellavex.meiboHealth.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomerCardBean implements Parcelable {
    public String TYPE_NAME; //	名称
    public Long DEADLINE; //	到期时间 时间戳
    public String TYPE; //	类型
    public String NUMBER;
    public String CARD_PACKAGE_ID; //	期卡包ID
    public String PARTNER_ID; //合伙人id
    public boolean isMember;
    public String oneself;
    public String transfer;

    @Override
    public int describeContents() {
        // 0 means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.TYPE_NAME);
        // DEADLINE goes through writeValue, so a null Long is written and read back as null.
        dest.writeValue(this.DEADLINE);
        dest.writeString(this.TYPE);
        dest.writeString(this.NUMBER);
        dest.writeString(this.CARD_PACKAGE_ID);
        dest.writeString(this.PARTNER_ID);
        // isMember is boxed to a Boolean and also written with writeValue.
        dest.writeValue(this.isMember);
        dest.writeString(this.oneself);
        dest.writeString(this.transfer);
    }

    public CustomerCardBean() {
    }

    /**
     * Reads the nine fields in exactly the order writeToParcel wrote them; a new field must be
     * added at the same position in both.
     */
    protected CustomerCardBean(Parcel in) {
        this.TYPE_NAME = in.readString();
        this.DEADLINE = (Long) in.readValue(Long.class.getClassLoader());
        this.TYPE = in.readString();
        this.NUMBER = in.readString();
        this.CARD_PACKAGE_ID = in.readString();
        this.PARTNER_ID = in.readString();
        // The value was written from a primitive boolean, so it is never null here and the
        // unboxing cast holds.
        this.isMember = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.oneself = in.readString();
        this.transfer = in.readString();
    }

    public static final Parcelable.Creator<CustomerCardBean> CREATOR = new Parcelable.Creator<CustomerCardBean>() {
        @Override
        public CustomerCardBean createFromParcel(Parcel source) {
            return new CustomerCardBean(source);
        }

        @Override
        public CustomerCardBean[] newArray(int size) {
            return new CustomerCardBean[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field; DEADLINE and isMember are left unquoted because they are not
        // Strings.
        return "CustomerCardBean{" +
                "TYPE_NAME='" + TYPE_NAME + '\'' +
                ", DEADLINE=" + DEADLINE +
                ", TYPE='" + TYPE + '\'' +
                ", NUMBER='" + NUMBER + '\'' +
                ", CARD_PACKAGE_ID='" + CARD_PACKAGE_ID + '\'' +
                ", PARTNER_ID='" + PARTNER_ID + '\'' +
                ", isMember=" + isMember +
                ", oneself='" + oneself + '\'' +
                ", transfer='" + transfer + '\'' +
                '}';
    }
}
