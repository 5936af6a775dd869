/*
 * Process-wide hub between one WebSocketClient and the app's MessageHandler objects.
 * setSocketClient must run before any listener registration or disconnect, since those use the
 * client directly. For each event tag, the first addEventListener registers one AppDataListener on
 * the client that shares the tag's handler list with requestMap, so later adds and removes change
 * who receives that event without touching the client again.
 */
package com.dorrolia.service;

import android.util.Log;

import com.dorrolia.protocol.DataListener;
import com.dorrolia.protocol.WebSocketClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenter {
    /**
     * Created at class load; the private constructor makes getInstance return this one object.
     */
    public static MessageCenter mInstance = new MessageCenter();
    private final Map<String, List<MessageHandler>> requestMap = new HashMap<String, List<MessageHandler>>();
    private WebSocketClient mClient;

    public void setSocketClient(WebSocketClient client){
        mClient = client;
    }
    public WebSocketClient getSocketClient(){
        return  mClient;
    }
    public void disconnectSocket(){
        mClient.disconnect();
    }
    public void sendMessage(String event,Object... args ){
        // argument values may carry credentials, so only their count is logged
        Log.e("send_socket_data", "event =" + event +" args = " + args.length);
        // There is no queue or retry, so messages sent while disconnected are lost.
        if (mClient != null && mClient.getISConnected() == true) {
            mClient.sendmsg(event,args);
        } else {
            Log.e("send_socket_data", "socket error");
        }
    }
    public Map<String, List<MessageHandler>> getMap(){
        return  requestMap;
    }
    private MessageCenter(){
    }
    public static MessageCenter getInstance(){
        return mInstance;
    }
    public void addEventListener(String tag, MessageHandler listener) {
        if (tag != null) {
            List<MessageHandler> requestList = requestMap.get(tag);
            if (requestList == null) {
                requestList = new ArrayList<MessageHandler>();
                mClient.on(tag,new AppDataListener(requestList));
                requestMap.put(tag, requestList);
            }
            // contains uses equals, so adding the same handler twice keeps one entry; a null
            // listener still creates the list and the client registration.
            if (listener != null && !requestList.contains(listener)) {
                requestList.add(listener);
            }
        }
    }
    public void removeEventListener(String tag,MessageHandler listener){
        if (tag != null) {
            List<MessageHandler> requestList = requestMap.get(tag);
            if (requestList != null) {
                if(requestList.contains(listener)){
                }
                // The list and its client registration stay even when emptied, so a later add for
                // this tag reuses them.
                requestList.remove(listener);
                requestMap.put(tag,requestList);
            }
        }
    }
    public class AppDataListener implements DataListener {
        List<MessageHandler> mRequestList;
        public AppDataListener(List<MessageHandler> requestList)
        {
            mRequestList = requestList;
        }
        @Override
        public void receiveData(String event, Object... args) {
            StringBuffer argsData = new StringBuffer();
            for(int i=0;i<args.length;i++){
                argsData.append( args[i].toString());
                argsData.append(";");
            }
            Log.e("receive_socket_data", "event =" + event +" data = " + argsData.toString());
            // Handlers run in registration order, each getting the raw args without the event
            // name.
            for (MessageHandler handler : mRequestList) {
                if (handler != null){
                    handler.sendSocketMessage(args);
                }
            }
        }
    }
}
