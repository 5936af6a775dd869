/*
 * Holds a courier's login result as fourteen strings: token, account password, personal details,
 * identifiers, mobile, login name, bank account and an error text. Its CREATOR rebuilds an
 * instance by reading them from a parcel in declaration order. Nothing is validated or converted
 * on the way in.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class LoginCourierEntity extends BaseRequest implements Parcelable {
    /**
     * The token is kept as plain text, and this class does not check or expire it.
     */
    public String tokenId;
    public String accPassword;
    public String remark;
    /**
     * Age is text, so no numeric range is enforced.
     */
    public String age;
    public String userId;
    public String curiorId;
    public String homeAddr;
    public String gender;
    public String idcard;
    public String realName;
    public String mobile;
    public String loginName;
    public String bankAccount;
    public String error;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<LoginCourierEntity> CREATOR = new Creator<LoginCourierEntity>() {
        @Override
        public LoginCourierEntity createFromParcel(Parcel source) {
            LoginCourierEntity entity = new LoginCourierEntity();
            // Fourteen positional reads are made, so a missing or extra value in the parcel shifts
            // every field after it.
            entity.tokenId = source.readString();
            entity.accPassword = source.readString();
            entity.remark = source.readString();
            entity.age = source.readString();
            entity.userId = source.readString();
            entity.curiorId = source.readString();
            entity.homeAddr = source.readString();
            entity.gender = source.readString();
            entity.idcard = source.readString();
            entity.realName = source.readString();
            entity.mobile = source.readString();
            entity.loginName = source.readString();
            entity.bankAccount = source.readString();
            // error is the last read, so it lines up only when all thirteen values before it are
            // present.
            entity.error = source.readString();



            return entity;
        }

        @Override
        public LoginCourierEntity[] newArray(int size) {
            return new LoginCourierEntity[size];
        }
    };
}
