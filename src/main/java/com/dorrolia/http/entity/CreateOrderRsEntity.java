/*
 * Holds thirty strings describing an order: sender and receiver contacts and region codes, goods
 * identifiers, weight and distance, payment details, amounts, status, dates and a remark. Its
 * CREATOR rebuilds an instance by reading one string per field from a parcel, in declaration
 * order. Everything is text, so callers parse numbers and dates themselves.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class CreateOrderRsEntity extends BaseRequest implements Parcelable {
    public String orderCode;
    public String sender;
    public String senderPhone;
    public String senderCityCode;
    public String senderCountyCode;
    public String senderAddr;
    public String receiver;
    public String receiverPhone;
    public String receiverCityCode;
    public String receiverCountyCode;
    public String receiverAddr;
    public String orderName;
    public String goodsSpecId;
    public String goodsKindId;
    public String orderWeight;
    public String distance;
    public String orderBarcode;
    public String payType;
    public String payMethod;
    public String payState;
    /**
     * Amounts are kept as text, unlike the double fields of Order, so arithmetic needs parsing
     * first.
     */
    public String realAmount;
    public String discAmount;
    public String paidAmount;
    public String orderStatus;
    /**
     * Dates are plain strings, and no format is enforced here.
     */
    public String createDate;
    public String finishDate;
    public String createrXy;
    public String isModify;
    public String remark;
    public String userId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<CreateOrderRsEntity> CREATOR = new Creator<CreateOrderRsEntity>() {
        @Override
        public CreateOrderRsEntity createFromParcel(Parcel source) {
            // Fields are read strictly by position. Adding, removing or reordering a field means
            // the parcel data must change the same way, or every later field shifts by one slot.
            CreateOrderRsEntity entity = new CreateOrderRsEntity();


            entity.orderCode = source.readString();
            entity.sender = source.readString();
            entity.senderPhone = source.readString();
            entity.senderCityCode = source.readString();
            entity.senderCountyCode = source.readString();
            entity.senderAddr = source.readString();
            entity.receiver = source.readString();
            entity.receiverPhone = source.readString();
            entity.receiverCityCode = source.readString();
            entity.receiverCountyCode = source.readString();
            entity.receiverAddr = source.readString();
            entity.orderName = source.readString();
            entity.goodsSpecId = source.readString();
            entity.goodsKindId = source.readString();
            entity.orderWeight = source.readString();
            entity.distance = source.readString();
            entity.orderBarcode = source.readString();
            entity.payType = source.readString();
            entity.payMethod = source.readString();
            entity.payState = source.readString();
            entity.realAmount = source.readString();
            entity.discAmount = source.readString();
            entity.paidAmount = source.readString();
            entity.orderStatus = source.readString();
            entity.createDate = source.readString();
            entity.finishDate = source.readString();
            entity.createrXy = source.readString();
            entity.isModify = source.readString();
            entity.remark = source.readString();
            // userId is the thirtieth and last read, so anything left in the parcel after it is
            // ignored.
            entity.userId = source.readString();
            return entity;
        }

        @Override
        public CreateOrderRsEntity[] newArray(int size) {
            return new CreateOrderRsEntity[size];
        }
    };
}
