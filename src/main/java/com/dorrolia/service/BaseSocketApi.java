/*
 * Holds event-name strings, small conversions between numbers, booleans and strings, and two
 * static senders that pass a fixed event name and their arguments to the MessageCenter singleton.
 * The senders add no checks of their own, so delivery depends on MessageCenter.sendMessage, which
 * drops the message when no connected client is set.
 */
package com.dorrolia.service;

public class BaseSocketApi {

    public final static String SOCKET_EVENT_HistoryMessageC = "HistoryMessageC";
    public final static String SOCKET_EVENT_loginfailC = "loginfailC";
    public final static String SOCKET_EVENT_loginSuccessC = "loginSuccessC";
    public final static String SOCKET_EVENT_nickExistedC = "nickExistedC";

    public final static String SOCKET_EVENT_RobOrdC = "RobOrdC";
    public final static String SOCKET_EVENT_RobOrdSucessC = "RobOrdSucessC";
    public final static String SOCKET_EVENT_RobOrdFailC = "RobOrdFailC";


    public final static String SOCKET_EVENT_PayedC = "PayedC";
    public final static String SOCKET_EVENT_PayedFailC = "PayedFailC";
    public final static String SOCKET_EVENT_PayedSucessC = "PayedSucessC";
    public final static String SOCKET_EVENT_StateOrdC = "StateOrdC";
    public final static String SOCKET_EVENT_NewOrderC = "NewOrderC";
    public final static String SOCKET_EVENT_NewOrderSucessC = "NewOrderSucessC";
    public final static String SOCKET_EVENT_NewOrderFailC = "NewOrderFailC";
    public final static String SOCKET_EVENT_OrderPayC = "OrderPayC";
    public final static String SOCKET_EVENT_OrderPayFailC = "OrderPayFailC";
    public final static String SOCKET_EVENT_OrderPaySucessC = "OrderPaySucessC";
    public final static String SOCKET_EVENT_NewCouponsC = "NewCouponsC";
    // 格式化
    public static String s(int in) {
        return String.valueOf(in);

    }
    /**
     * String.valueOf keeps the decimal form, so 5 becomes "5.0", and very large values use
     * exponent form such as "1.0E10".
     */
    public static String s(double in) {
        return String.valueOf(in);

    }

    // 解析
    public static int i(String s) {

        // Throws NumberFormatException on null, decimal or out-of-range text, for example "3.5" or
        // "2147483648".
        return Integer.parseInt(s);

    }
    public static double d(String s) {

        // Surrounding whitespace is trimmed; non-numeric text throws NumberFormatException and
        // null throws NullPointerException.
        return Double.parseDouble(s);

    }

    public static boolean b(String s) {

        // Never throws: only "true" in any letter case gives true, while null, "1" or "yes" give
        // false.
        return Boolean.parseBoolean(s);
    }

    public static void send_SenderOrderPayS(String sOrderCode, String sBarCode) {
        // Arguments go out in this order, order code first, then bar code.
        MessageCenter.getInstance().sendMessage("SenderOrderPayS", sOrderCode, sBarCode);
    }

    public static void send_LoginS(String UserID,String Token)
    {
        MessageCenter.getInstance().sendMessage("LoginS",UserID,Token);
    }
}
