/*
 * Holds full order details as thirty-one strings: codes, sender and receiver contacts and region
 * codes, dates, payment state, amounts, goods identifiers and tracking info. Its CREATOR rebuilds
 * an instance by reading one string per field from a parcel, in declaration order. Because every
 * value is text, callers parse amounts, weight and dates themselves.
 */
package com.dorrolia.http.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrolia.http.request.BaseRequest;

public class OrderInfoEntity extends BaseRequest implements Parcelable {
    public String orderCode;
    public String orderBarcode;
    public String payOrderCode;
    public String remark;
    public String orderName;
    /**
     * Amount fields are text here, whereas Order stores amounts as doubles, so converting between
     * the two needs parsing.
     */
    public String paidAmount;
    public String distance;
    public String orderWeight;
    public String sender;
    public String senderPhone;
    public String senderAddr;
    public String senderCityCode;
    public String senderCountyCode;
    public String receiver;
    public String receiverPhone;
    public String receiverAddr;
    public String receiverCityCode;
    public String receiverCountyCode;
    public String createDate;
    public String payMethod;
    public String orderStatus;
    public String payState;
    public String orderCoupon;
    public String realAmount;
    public String discAmount;
    public String payType;
    public String isModify;
    public String goodsSpecId;
    public String goodsKindId;
    public String createrXy;
    /**
     * Tracking data is held as one string, unlike the JsonObject in Order, so the caller must
     * parse any structure inside it.
     */
    public String trackInfoJson;



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<OrderInfoEntity> CREATOR = new Creator<OrderInfoEntity>() {
        @Override
        public OrderInfoEntity createFromParcel(Parcel source) {
            // Reads are positional: the parcel must hold thirty-one strings in this order, and a
            // gap or reorder shifts every later field.
            OrderInfoEntity entity = new OrderInfoEntity();
            entity.orderCode = source.readString();
            entity.orderBarcode = source.readString();
            entity.payOrderCode = source.readString();
            entity.remark = source.readString();
            entity.orderName = source.readString();
            entity.paidAmount = source.readString();
            entity.distance = source.readString();
            entity.orderWeight = source.readString();
            entity.sender = source.readString();
            entity.senderPhone = source.readString();
            entity.senderAddr = source.readString();
            entity.senderCityCode = source.readString();
            entity.senderCountyCode = source.readString();
            entity.receiver = source.readString();
            entity.receiverPhone = source.readString();
            entity.receiverAddr = source.readString();
            entity.receiverCityCode = source.readString();
            entity.receiverCountyCode = source.readString();
            // createDate is a plain string here, while Order models it as a nested object of
            // parts.
            entity.createDate = source.readString();
            entity.payMethod = source.readString();
            entity.orderStatus = source.readString();
            entity.payState = source.readString();
            entity.orderCoupon = source.readString();
            entity.realAmount = source.readString();
            entity.discAmount = source.readString();
            entity.payType = source.readString();
            entity.isModify = source.readString();
            entity.goodsSpecId = source.readString();
            entity.goodsKindId = source.readString();
            entity.createrXy = source.readString();
            // trackInfoJson is the last of the thirty-one reads, so anything after it in the
            // parcel stays unread.
            entity.trackInfoJson = source.readString();
            return entity;
        }

        @Override
        public OrderInfoEntity[] newArray(int size) {
            return new OrderInfoEntity[size];
        }
    };
}
