/*
 * Holds a user's login result as seven strings: token, user id, real name, password, mobile, login
 * name and an error text. Its CREATOR restores them from a parcel in declaration order.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LoginRsEntity extends BaseRequest implements Parcelable {
    public String tokenId;
    public String userId;
    public String realName;
    public String password;
    public String mobile;
    public String loginName;
    /**
     * Stays null when the parcel holds null in this slot.
     */
    public String error;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LoginRsEntity> CREATOR = new Creator<LoginRsEntity>() {
        @Override
        public LoginRsEntity createFromParcel(Parcel source) {
            LoginRsEntity entity = new LoginRsEntity();
            // Reads follow field order, so tokenId must come first in the parcel and error last.
            entity.tokenId = source.readString();
            entity.userId = source.readString();
            entity.realName = source.readString();
            entity.password = source.readString();
            entity.mobile = source.readString();
            entity.loginName = source.readString();
            entity.error = source.readString();

            return entity;
        }

        @Override
        public LoginRsEntity[] newArray(int size) {
            return new LoginRsEntity[size];
        }
    };
}
