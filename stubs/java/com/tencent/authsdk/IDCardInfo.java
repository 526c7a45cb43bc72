// Plain stand-in for the Tencent identity SDK's com.tencent.authsdk.IDCardInfo (not served): the
// fields read from an ID card, passed between screens as a Parcelable.
package com.tencent.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCardInfo implements Parcelable {
    private final String name;
    private final String idcard;
    private final String idcardAddress;
    private final String authority;
    private final String validDate;

    private IDCardInfo(String name, String idcard, String idcardAddress, String authority, String validDate) {
        this.name = name;
        this.idcard = idcard;
        this.idcardAddress = idcardAddress;
        this.authority = authority;
        this.validDate = validDate;
    }

    public String getName() {
        return name;
    }

    public String getIDcard() {
        return idcard;
    }

    public String getIDcard_address() {
        return idcardAddress;
    }

    public String getAuthority() {
        return authority;
    }

    public String getValid_date() {
        return validDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(idcard);
        dest.writeString(idcardAddress);
        dest.writeString(authority);
        dest.writeString(validDate);
    }

    public static final Creator<IDCardInfo> CREATOR = new Creator<IDCardInfo>() {
        @Override
        public IDCardInfo createFromParcel(Parcel in) {
            return new IDCardInfo(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public IDCardInfo[] newArray(int size) {
            return new IDCardInfo[size];
        }
    };

    public static class Builder {
        private String name;
        private String idcard;
        private String idcardAddress;
        private String authority;
        private String validDate;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder IDcard(String idcard) {
            this.idcard = idcard;
            return this;
        }

        public Builder IDcard_address(String address) {
            this.idcardAddress = address;
            return this;
        }

        public Builder authority(String authority) {
            this.authority = authority;
            return this;
        }

        public Builder valid_date(String validDate) {
            this.validDate = validDate;
            return this;
        }

        public IDCardInfo build() {
            return new IDCardInfo(name, idcard, idcardAddress, authority, validDate);
        }
    }
}
