/*
 * Plain data model for an order that has no parcelling code. Amounts and weight are doubles,
 * tracking data is a Gson JsonObject, and the creation date is a nested object made of string
 * parts.
 */
package com.dorrolia.http.entity;

import com.google.gson.JsonObject;

public class Order {
    public String receiverAddr;
    public String createrXy;
    public String goodsOrderCode;
    public String sourceType;
    public CreateDate createDate;
    public String senderAddr;
    public String remark;
    /**
     * Unlike the string amounts in the parcel entities, this is a double, so it defaults to 0.0
     * when never set.
     */
    public double realAmount;
    public String payType;
    public String receiverCountyCode;
    public String isModify;
    public double discAmount;
    public String orderStatus;
    public String receiverPhone;
    public String orderBarcode;
    public double paidAmount;
    public String receiverCityCode;
    public String courierId;
    public String senderCityCode;
    public String orderCode;
    public String distance;
    public String senderCountyCode;
    public String userId;
    public String goodsKindId;
    public double orderWeight;
    public String receiver;
    public String senderPhone;
    /**
     * Kept as an untyped JSON tree, so the caller reads its keys directly instead of having them
     * mapped to fields.
     */
    public JsonObject trackInf;
    public String orderName;
    public String sender;
    public String payState;
    public String payMethod;
    public String courierName;
    public String orderCoupon;
    public String goodsSpecId;

    /**
     * Non-static inner class, so each instance is tied to an enclosing Order, and every date part,
     * including seconds and hours, is held as a string.
     */
    public class CreateDate {
        public String month;
        public String time;
        public String date;
        public String timezoneOffset;
        public String seconds;
        public String hours;
        public String yes;
        public String day;
        public String minutes;
    }
}
