/*
 * Keeps one socket connection to the order server open inside an Android Service and hands the
 * server's events to listeners that bound components register. actionStart starts and binds the
 * service; onStart turns START, STOP and RECONNECT intents into start, stop and
 * reconnectIfNecessary. start connects and registers a connectivity receiver. Losing the network
 * drops the connection, and regaining it reconnects. A failed attempt schedules an AlarmManager
 * alarm that sends RECONNECT again after a delay that grows. The started flag is mirrored in
 * SharedPreferences so onCreate can restart the connection after the process is recreated. The
 * inner connection class binds event names to handlers that update stored SDOrder records, save
 * history messages and call the listener fields, which clients set through MyBinder.
 */
package com.dorrolia.service;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.dorrolia.base.EventBase;
import com.dorrolia.base.bean.HistoryMessage;
import com.dorrolia.base.bean.SDOrder;
import com.dorrolia.http.util.HttpConstantUtil;
import com.dorrolia.protocol.DataListener;
import com.dorrolia.protocol.ErrorCallBack;
import com.dorrolia.protocol.WebSocketClient;
import com.dorrolia.protocol.socket.SocketIOException;
import com.dorrolia.util.ConnectionLog;
import com.dorrolia.util.DateUtil;
import com.dorrolia.util.Shareparm;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Used both as a started service, which keeps it alive and receives command intents, and as a
 * bound service, through which callers reach the listener setters and sendMsgToServer.
 */
public class ServiceBase extends Service {
    /**
     * Doubles as the SharedPreferences file name in onCreate, so renaming it moves where the
     * started flag and retry interval are kept.
     */
    public static final String TAG = "ServiceDemo";

    /**
     * The live connection, or null when there is none; reconnectIfNecessary connects only while it
     * is null, so each path that drops a connection (network loss, stop, onDisconnect,
     * CallBackError) sets it back to null.
     */
    private WEBSOCKETConnection wConnetcion;
    public static String NOTIF_TITLE = "闪递";
    private static int NOTIF_CONNECTED = 0;

    // these are the preferences for storing the state of the service
    public static final String PREF_STARTED = "isStarted";
    /**
     * Key for the last retry delay in milliseconds; scheduleReconnect reads it, grows or resets
     * it, and writes it back, so the backoff carries over between attempts and process restarts.
     */
    public static final String PREF_RETRY = "retryInterval";

    /**
     * The listener fields here are null until their setter runs; every event handler checks for
     * null first, so an event with no listener is dropped after any database update it makes.
     */
    private loginErrorListener loginerrorListener;

    private CCOrderSuccessCListener ccOrderSuccessCListener;

    private NewCouponsCListener newCouponsCListener;

    private QieDanStateListener qieDanStateListener;

    private QieDanState2Listener qieDanState2Listener;

    private OrderPayListener orderPayListener;

    private ModifyOrderStateLintener modifyOrderStateLintener;

    /**
     * Told true on the "connect" event, false on "error", and true at once by its setter if a
     * connection is already up.
     */
    private SocketServerConnectState mSocketServerConnectState;

    private DistributionErrorLintener distributionErrorLintener;

    /**
     * Set in onCreate and read by isNetworkAvailable, which connect and the reconnect paths use
     * before scheduling an alarm.
     */
    private ConnectivityManager mConnMan;
    private NotificationManager mNotifMan;

    //SharedPreferences存储

    private SharedPreferences mPrefs;
    //时间戳
    private long mStartTime;
    // some state variables
    private boolean mStarted;
    private Handler mHandler;
    /**
     * Bounds for the reconnect delay: a quick failure multiplies the stored delay by four up to
     * the cap, so 1000 becomes 4000 and then 5000 ms.
     */
    private static final long INITIAL_RETRY_INTERVAL = 1000;
    private static final long MAXIMUM_RETRY_INTERVAL = 5000;
    /**
     * Action of the alarm intent; when the alarm fires, onStart receives it and tries
     * reconnectIfNecessary.
     */
    private static final String ACTION_RECONNECT = "RECONNECT";

    //日志
    private ConnectionLog mLog;
    private ServiceConnection serviceConnection;

    /**
     * type is 1 when the server reports nickExistedC and 2 when it reports loginfailC.
     */
    public interface loginErrorListener {
        void loginerr(int type);
    }

    /**
     * Called from the live NewCouponsC event and from a HistoryMessageC whose first argument is
     * "NewCouponsC", with the seven values in the same order.
     */
    public interface NewCouponsCListener {
        void onNewCouponsC(String orderCode, String barcode,
                           String phone, String couponId,
                           String money, String begin,
                           String end);

    }

    /**
     * Receives the second argument of a NewOrderFailC event.
     */
    public interface DistributionErrorLintener {
        void onScResult(String scr);
    }

    /**
     * Receives the first argument of a CCOrderSuccessC event.
     */
    public interface CCOrderSuccessCListener {
        void onCCOrderSuccessC(String order);
    }

    /**
     * Receives order code, courier id and courier name from RobOrdC, RobOrdCC and a RobOrdCC
     * history message.
     */
    public interface QieDanStateListener {
        void onQieDanSuccess(String ordercode, String couid,
                             String couname);
    }

    /**
     * Only the RobOrdC handler calls it, after the three-argument listener.
     */
    public interface QieDanState2Listener {
        void onQieDanSuccess();
    }

    /**
     * Receives the first three arguments of OrderPayC as order code, barcode and money.
     */
    public interface OrderPayListener {
        void onPay(String ordercode, String barcode, String money);
    }

    /**
     * paystate arrives as text and is parsed with Integer.parseInt before this call, so a
     * non-numeric value throws inside the handler instead of reaching the listener.
     */
    public interface ModifyOrderStateLintener {
        void onOrderStateChange(String ordercode, String orderstate, int paystate, String modify);
    }

    public interface SocketServerConnectState {
        void connect(boolean connected);
    }

    /**
     * Registered by start and unregistered by stop; the network counts as up when either the
     * mobile or the wifi network reports connected.
     */
    private BroadcastReceiver mConnectivityChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // Both networks absent or down: the connection is closed, any pending reconnect alarm
            // is cancelled so nothing retries while offline, and the field is cleared so the next
            // online broadcast can open a fresh one.
            if ((mobNetInfo == null || !mobNetInfo.isConnected())
                    && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                if (wConnetcion != null) {
                    wConnetcion.disconnect();
                    cancelReconnect();
                    wConnetcion = null;
                    Shareparm.getinstance().setClient(null);
                }
            } else {
                // Runs on every broadcast while some network is connected; reconnectIfNecessary
                // does nothing if a connection already exists or the service is stopped.
                reconnectIfNecessary();
            }
        }
    };

    /**
     * Builds the same intent as scheduleReconnect (class, RECONNECT action, request code 0), so
     * the PendingIntent matches and AlarmManager cancels that alarm; changing either intent alone
     * stops cancellation from working.
     */
    public void cancelReconnect() {
        Intent i = new Intent();
        i.setClass(this, ServiceBase.class);
        i.setAction(ACTION_RECONNECT);
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmMgr.cancel(pi);
    }

    /**
     * Synchronized with start, stop and connect so only one connection is created even when a
     * broadcast and an alarm arrive together.
     */
    private synchronized void reconnectIfNecessary() {
        if (mStarted && wConnetcion == null) {
            connect();
        }
    }

    /**
     * Reached through the default onStartCommand, which forwards each start intent here.
     */
    public void onStart(Intent intent, int startId) {
        Log.e(TAG, " 1onStart ");
        super.onStart(intent, startId);
        /**
         * 关闭service的处理
         */
        if (null != intent) {

            // stop closes the connection and persists started=false before stopSelf ends the
            // service.
            if (ACTION_STOP.equals(intent.getAction())) {
                stop();
                stopSelf();
            } else if (ACTION_START.equals(intent.getAction())) {
                start();
            } else if (ACTION_RECONNECT.equals(intent.getAction())) {
                // When offline the alarm is dropped; the connectivity receiver reconnects once a
                // network returns.
                if (isNetworkAvailable()) {
                    reconnectIfNecessary();
                }
            }
        }
    }

    /**
     * The super call dispatches to onStart above, so the command handling stays in one place.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, " onStartCommand ");
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Convenience method for starting the service
     *
     * @param ctx 上下文
     */
    public final static String ACTION_START = "START";
    /**
     * stopService does not deliver its intent to onStart, so this action does nothing in
     * actionStop; there the connection is closed by onDestroy.
     */
    private final static String ACTION_STOP = "STOP";
    private final static String ACTION_STOP_SERVICE = "STOPSERVICE";

    /**
     * startService delivers START to onStart, and bindService with BIND_AUTO_CREATE hands the
     * caller's ServiceConnection a MyBinder; being started keeps the service running after that
     * caller unbinds.
     */
    public static void actionStart(Context ctx, ServiceConnection serviceConnection) {
        Intent i = new Intent(ctx, ServiceBase.class);
        i.setAction(ACTION_START);
        ctx.startService(i);
        ctx.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Convenience method for stopping the service
     *
     * @param ctx 上下文
     */
    public static void actionStop(Context ctx, ServiceConnection serviceConnection) {
        // The service is destroyed, and onDestroy calls stop, only once it is both stopped and
        // unbound, which the unbindService below completes.
        Intent i = new Intent(ctx, ServiceBase.class);
        i.setAction(ACTION_STOP);
        ctx.stopService(i);
        ctx.unbindService(serviceConnection);
    }


    /**
     * Initiates a connection to the server.
     */

    private synchronized void start() {
        // Returns early so a second START neither opens another connection nor registers the
        // receiver twice.
        if (mStarted) {
            Log.w(TAG, "Attempt to start connection that is already active");
            return;
        }

        // connect sets the started flag even when the first attempt fails, so the receiver and
        // alarms keep retrying afterwards.
        connect();

        // Register a connectivity listener
        registerReceiver(mConnectivityChanged, new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION));
    }



    /**
     * Builds a new connection, whose constructor registers all event handlers, then starts it; a
     * SocketIOException thrown at once schedules a reconnect measured from mStartTime, which
     * Connection has just set.
     */
    private synchronized void connect() {

        wConnetcion = new WEBSOCKETConnection();
        try {
            wConnetcion.Connection();
        } catch (SocketIOException e) {
            if (isNetworkAvailable()) {
                scheduleReconnect(mStartTime);
            }
        }
        // Marked started even after a failed attempt, so reconnectIfNecessary and a restored
        // process keep trying.
        setStarted(true);
    }

    private void setStarted(boolean started) {
        // commit writes synchronously, so the flag is on disk before the method returns and the
        // next onCreate reads the current value.
        mPrefs.edit().putBoolean(PREF_STARTED, started).commit();
        mStarted = started;
    }

    /**
     * Returns whether the active network is connected.
     */
    private boolean isNetworkAvailable() {
        // Checks the active network only, unlike the receiver, which checks mobile and wifi
        // separately.
        NetworkInfo info = mConnMan.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }
        return info.isConnected();
    }

    /**
     * Schedules a reconnect taking into account how long we've been trying to
     * reconnect.
     *
     * @param startTime the time we first tried to reconnect.
     */
    public void scheduleReconnect(long startTime) {

        // Delay grows only when the last attempt failed quickly: stored 1000 and a failure 300 ms
        // after the attempt gives min(4000, 5000) = 4000; a second quick failure gives min(16000,
        // 5000) = 5000; a failure 6000 ms after the attempt resets it to 1000.
        long interval = mPrefs.getLong(PREF_RETRY, INITIAL_RETRY_INTERVAL);
        long now = System.currentTimeMillis();
        long elapsed = now - startTime;
        if (elapsed < interval)

            interval = Math.min(interval * 4, MAXIMUM_RETRY_INTERVAL);

        else
            interval = INITIAL_RETRY_INTERVAL;

        log("Rescheduling connection in " + interval + "ms.");

        // Save the new internval
        mPrefs.edit().putLong(PREF_RETRY, interval).commit();

        // Schedule a reconnect using the alarm manager.

        Intent i = new Intent();
        // Must match the intent in cancelReconnect so the two address the same alarm.
        i.setClass(this, ServiceBase.class);
        i.setAction(ACTION_RECONNECT);
        // With flag 0 a matching PendingIntent is reused, and setting an alarm for the same
        // PendingIntent replaces the earlier one, so at most one reconnect alarm is pending.
        PendingIntent pi = PendingIntent.getService(this, 0, i, 0);
        AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Wall-clock alarm that wakes the device; when it fires, RECONNECT reaches onStart.
        alarmMgr.set(AlarmManager.RTC_WAKEUP, now + interval, pi);
    }

    /**
     * Records a line of text.
     *
     * @param text the text.
     */
    private void log(String text) {
        // Info-level entry with no exception.
        log(text, null);
    }

    /**
     * Records an exception.
     *
     * @param e the exception.
     */
    private void log(String text, Throwable e) {
        // Writes to logcat, at error level with the stack trace when a throwable is given, then
        // appends the text to the connection log if it opened; a failed file write is ignored so
        // logging never throws to the caller.
        if (e == null) {
            Log.i(TAG, text);
        } else {
            Log.e(TAG, text, e);
        }

        if (mLog != null) {
            try {
                mLog.println(text);

            } catch (IOException ex) {
            }
        }
    }


    /**
     * A new instance has mStarted false, so start's guard passes and the connection is rebuilt
     * when the stored flag says the service was running.
     */
    private void handleCrashedService() {

        if (wasStarted() == true) {
            start();
        }
    }

    /**
     * Returns true if the service was previously started.
     *
     * @return true if the service was previously started.
     */
    private boolean wasStarted() {
        // Defaults to false, so a first run stays idle until a START intent arrives.
        return mPrefs.getBoolean(PREF_STARTED, false);
    }

    /**
     * Order matters: mPrefs and mConnMan must be set before handleCrashedService, because start
     * uses the preferences through setStarted and the connectivity manager through
     * isNetworkAvailable.
     */
    @Override
    public void onCreate() {
        Log.e(TAG, " onCreate ");
        super.onCreate();

        // Runs before the log file is opened, so this line reaches logcat only.
        log("Creating service");

        // Starting point for the first backoff calculation if a reconnect is scheduled before any
        // Connection call resets it.
        mStartTime = System.currentTimeMillis();
        // Open the log file
        try {
            // If opening fails, mLog stays null and log writes to logcat only.
            mLog = new ConnectionLog();

            Log.i(TAG, "Opened log at " + mLog.getPath());
        } catch (IOException e) {
            Log.e(TAG, "Failed to open log", e);
        }

        // Get the shared preferences

        mPrefs = getSharedPreferences(TAG, MODE_PRIVATE);
        mConnMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mNotifMan = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // If our process was reaped by the system for any reason we need
        // to restore our state with merely a call to onCreate.
        handleCrashedService();
    }

    @Override
    public void onDestroy() {
        // stop persists started=false, so a deliberate destroy is not restored on the next
        // onCreate, while a process killed without onDestroy keeps the flag true.
        log("Service destroyed (started=" + mStarted + ")");

        // Stop the services, if it has been started
        if (mStarted == true) {
            stop();
        }

        try {

            // Close errors are ignored since the service is going away.
            if (mLog != null)
                mLog.close();

        } catch (IOException e) {
        }
    }

    /**
     * Stops the service.
     */
    private synchronized void stop() {
        // Guard that also keeps unregisterReceiver from running when start never registered the
        // receiver.
        if (mStarted == false) {
            Log.w(TAG, "Attempt to stop connection not active.");
            return;
        }
        // Save stopped state in the preferences
        setStarted(false);

        // Remove the connectivity receiver
        unregisterReceiver(mConnectivityChanged);
        // Any existing reconnect timers should be removed,
        // since we explicitly stopping the service.
        cancelReconnect();
        // Close the socket connection
        if (wConnetcion != null) {
            // Clears the field after closing so a later start or reconnect builds a new
            // connection.
            wConnetcion.disconnect();
            wConnetcion = null;

        }
    }


    /**
     * One socket session: the constructor creates the client and binds each event name to a
     * handler, Connection starts it, and disconnect closes it. As an inner class its handlers read
     * the service's listener fields when an event arrives, so listeners set after connecting still
     * receive events.
     */
    private class WEBSOCKETConnection {
        /**
         * Read through getWebSocketClient and sendMsgToServer for outgoing messages.
         */
        WebSocketClient client;
        /**
         * Reused for each failure broadcast in CallBackError, so extras are overwritten rather
         * than added to a new intent.
         */
        Intent intent = new Intent("com.dorrolia.broadcast");
        Map<String, String> cmdMap = new HashMap<String, String>();

        public WEBSOCKETConnection() {

            // Server address and port come from HttpConstantUtil.
            client = new WebSocketClient(HttpConstantUtil.SOCKET_HOST, HttpConstantUtil.SOCKET_PORT);
            // Reports the socket as disconnected to the connect-state listener.
            client.on("error", new DataListener() {
                @Override
                public void receiveData(String event, Object... objects) {
                    if (mSocketServerConnectState != null) {
                        mSocketServerConnectState.connect(false);
                    }

                }
            });

            // Reports the socket as connected to the connect-state listener.
            client.on("connect", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {

                    Log.i("TAG", "===================connect===================");
                    if (mSocketServerConnectState != null) {
                        mSocketServerConnectState.connect(true);
                    }

                }
            });

            // Logged only; no listener is told of a successful login.
            client.on("loginSuccessC", new DataListener() {
                @Override
                public void receiveData(String key, Object... objects) {
                    Log.e("sdConetext", "=====================登陆完成==================");
                }
            });

            client.on("nickExistedC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "=====================已经登陆==================");
                    if (loginerrorListener != null) {
                        loginerrorListener.loginerr(1);
                    }
                }
            });

            client.on("loginfailC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "=====================登陆失败==================");
                    if (loginerrorListener != null) {
                        loginerrorListener.loginerr(2);
                    }
                }
            });


            client.on("onDisconnect", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e(TAG, "onDisconnect");
                    // Cleared so reconnectIfNecessary and the next alarm can create a fresh
                    // connection; getWebSocketClient returns null from now on. A late disconnect of
                    // a connection already dropped or replaced leaves the current one alone.
                    synchronized (ServiceBase.this) {
                        if (wConnetcion == WEBSOCKETConnection.this) {
                            wConnetcion = null;

                            // With no network nothing is scheduled; the connectivity receiver
                            // reconnects when the network returns.
                            if (isNetworkAvailable()) {
                                scheduleReconnect(mStartTime);
                            }
                        }
                    }

                }
            });
            // This and the handlers through PayedC only write a log line and change no state.
            client.on("NewOrderC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "====================新订单==================");
                }
            });

            client.on("RobOrdSucessC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "====================抢单成功反馈=================");
                }
            });

            client.on("RobOrdFailC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "===================抢单失败反馈=================");
                }
            });

            client.on("OrderPaySucessC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "===================发送付款请求成功=================");
                }
            });
            client.on("OrderPayFailC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "==================/发送付款请求失败================");
                }
            });
            client.on("PayedC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "==================/发送付款请求失败================");
                }
            });
            // Arguments are order code, new status (parsed as int), pay state and modify flag; the
            // stored order is updated only if it exists, but the listener is called either way.
            client.on("StateOrdC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "==================快件状态变更===============" + args.toString() + "-----" + modifyOrderStateLintener);
                    SDOrder sd = SDOrder.query_ByOrderCode(args[0].toString());
                    if (sd != null) {
                        sd.orderStatus = Integer.parseInt(args[1].toString());
                        sd.payState = args[2].toString();
                        sd.isModify = args[3].toString();
                        sd.save();
                    }

                    if (modifyOrderStateLintener != null) {
                        modifyOrderStateLintener.onOrderStateChange(args[0].toString(), args[1].toString(), Integer.parseInt(args[2].toString()), args[3].toString());
                    }
                }
            });
            client.on("RobOrdC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "=================抢单成功============1===" + args[0]);
                    SDOrder sd = SDOrder.query_ByOrderCode(args[0].toString());
                    // Arguments: order code, courier id, courier name; the stored order, if any,
                    // gets the courier fields and status 12, then both grab listeners are notified.
                    if (sd != null) {
                        sd.orderStatus = SDOrder.OrderStatus_DaiQuJian;
                        sd.courierid = args[1].toString();
                        sd.couriername = args[2].toString();
                        sd.save();
                        // Reads the record back from the store to log the status that was saved.
                        Log.e("sdConetext", "=================抢单成功=============2==" + SDOrder.query_ByOrderCode(args[0].toString()).orderStatus);
                    }

                    // These values and the listener calls do not depend on a stored order
                    // matching, so listeners hear of grabs for orders not saved locally.
                    String ordercode = args[0].toString();
                    String courierid = args[1].toString();
                    String couriername = args[2].toString();
                    Log.e("sdConetext", "=================抢单成功=============3=" + "ordercode=" + ordercode + "=====courierid=" + courierid + "=====couriername=" + couriername);
                    if (qieDanStateListener != null) {
                        qieDanStateListener.onQieDanSuccess(ordercode, courierid, couriername);
                    }
                    if (qieDanState2Listener != null) {
                        qieDanState2Listener.onQieDanSuccess();
                    }
                }
            });


            client.on("NewOrderSucessC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "================分发订单成功===============");

                }
            });

            // Passes the second argument, so the event needs at least two arguments.
            client.on("NewOrderFailC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "================分发订单失败===============");
                    if (distributionErrorLintener != null) {
                        distributionErrorLintener.onScResult(args[1].toString());
                    }
                }
            });

            // Dropped when no pay listener is set; nothing is stored.
            client.on("OrderPayC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    if (orderPayListener != null) {
                        orderPayListener.onPay(args[0].toString(), args[1].toString(), args[2].toString());
                    }
                }
            });

            client.on("HistoryMessageC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "================订单历史消息===============");
                    // Each history message is saved with type 0 and the current formatted time and
                    // posted on the default EventBus before any branch runs, so it is stored even
                    // when its name matches no branch.
                    HistoryMessage hm = new HistoryMessage();
                    hm.MessageContent = args[0].toString();
                    hm.MessageTime = DateUtil.dateFormatter(System.currentTimeMillis());
                    hm.MessageType = 0;
                    hm.save();
                    EventBus.getDefault().post(new EventBase.HistoryMessageReceivedEvent(hm));
                    // The first argument is compared with event names; the second, when there is
                    // one, is split on commas into param, and each branch reads param by the
                    // positions its live handler reads args.
                    String[] param = args.length > 1 ? args[1].toString().split(",") : new String[0];
                    // Needs seven comma-separated fields; "A,B,C,D,E,F,G" gives orderCode A,
                    // barcode B, phone C, couponId D, money E, begin F and end G, and fewer fields
                    // throw after the message was already saved.
                    if (args[0].toString().equals("NewCouponsC")) {
                        if (newCouponsCListener != null) {

                            newCouponsCListener.onNewCouponsC(param[0].toString(), param[1].toString(), param[2].toString(), param[3].toString(), param[4].toString(), param[5].toString(), param[6].toString());
                        }
                    } else if (args[0].toString().equals("OrdCC")) {

                    } else if (args[0].toString().equals("RobOrdCC")) {
                        // Sets only the status, not the courier fields, and calls only the
                        // three-argument listener, matching the live RobOrdCC handler.
                        Log.e("sdConetext", "=================抢单成功============1===" + param[0]);
                        SDOrder sd = SDOrder.query_ByOrderCode(param[0].toString());
                        if (sd != null) {
                            sd.orderStatus = SDOrder.OrderStatus_DaiQuJian;
                            sd.save();
                            Log.e("sdConetext", "=================抢单成功=============2==" + SDOrder.query_ByOrderCode(param[0].toString()).orderStatus);
                        }

                        String ordercode = param[0].toString();
                        String courierid = param[1].toString();
                        String couriername = param[2].toString();
                        Log.e("sdConetext", "=================抢单成功=============3=" + "ordercode=" + ordercode + "=====courierid=" + courierid + "=====couriername=" + couriername);
                        if (qieDanStateListener != null) {
                            qieDanStateListener.onQieDanSuccess(ordercode, courierid, couriername);
                        }
                    } else if (args[0].toString().equals("PayedC")) {

                    } else if (args[0].toString().equals("StateOrdC")) {

                        // "A123,3,1,0" gives order A123, status 3, pay state "1" stored as text
                        // and passed to the listener as 1, and modify flag "0".
                        SDOrder sd = SDOrder.query_ByOrderCode(param[0].toString());
                        if (sd != null) {
                            sd.orderStatus = Integer.parseInt(param[1].toString());
                            sd.payState = param[2].toString();
                            sd.isModify = param[3].toString();
                            sd.save();
                        }

                        if (modifyOrderStateLintener != null) {
                            modifyOrderStateLintener.onOrderStateChange(param[0].toString(), param[1].toString(), Integer.parseInt(param[2].toString()), param[3].toString());
                        }
                    }


                }
            });

            //新券通知
            client.on("NewCouponsC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    // Unlike the history path, nothing is saved; without a listener the coupon is
                    // dropped.
                    if (newCouponsCListener != null) {
                        // Seven arguments in the listener's order: orderCode, barcode, phone,
                        // couponId, money, begin, end.
                        newCouponsCListener.onNewCouponsC(args[0].toString(), args[1].toString(), args[2].toString(), args[3].toString(), args[4].toString(), args[5].toString(), args[6].toString());
                    }
                }
            });

            // Same as RobOrdC except that the courier fields are not stored and the second grab
            // listener is not called.
            client.on("RobOrdCC", new DataListener() {
                @Override
                public void receiveData(String event, Object... args) {
                    Log.e("sdConetext", "=================抢单成功============1===" + args[0]);
                    SDOrder sd = SDOrder.query_ByOrderCode(args[0].toString());
                    if (sd != null) {
                        sd.orderStatus = SDOrder.OrderStatus_DaiQuJian;
                        sd.save();
                        Log.e("sdConetext", "=================抢单成功=============2==" + SDOrder.query_ByOrderCode(args[0].toString()).orderStatus);
                    }

                    String ordercode = args[0].toString();
                    String courierid = args[1].toString();
                    String couriername = args[2].toString();
                    Log.e("sdConetext", "=================抢单成功=============3=" + "ordercode=" + ordercode + "=====courierid=" + courierid + "=====couriername=" + couriername);
                    if (qieDanStateListener != null) {
                        qieDanStateListener.onQieDanSuccess(ordercode, courierid, couriername);
                    }
                }
            });

            // Forwards only the first argument.
            client.on("CCOrderSuccessC", new DataListener() {
                @Override
                public void receiveData(String event, Object... objects) {
                    Log.e("sdConetext", "=================抢单成功============1===" + objects[0].toString());
                    if (ccOrderSuccessCListener != null) {
                        ccOrderSuccessCListener.onCCOrderSuccessC(objects[0].toString());
                    }
                }
            });
        }

        public void Connection() throws SocketIOException {
            // Reset on each attempt, so the backoff in scheduleReconnect measures how soon after
            // the latest attempt a failure came.
            mStartTime = System.currentTimeMillis();
            // A SocketIOException thrown by init is caught in connect; failures reported later
            // arrive through this callback.
            client.init(new ErrorCallBack() {
                @Override
                public void CallBackError(SocketIOException e) {
                    // Broadcast on "com.dorrolia.broadcast" with ACTION "SOCKET" and a numeric CMD
                    // so other components learn of the failure.
                    intent.putExtra("ACTION", "SOCKET");
                    intent.putExtra("CMD", HttpConstantUtil.MOUDLE_SOCKET_SUB_ERROR);
                    sendBroadcast(intent);
                    try {

                        Log.e("sdConetext", "===============socket连接失败了！！！！！！！！！=========================");
                        // Clearing the connection lets the next alarm build a new one, through
                        // the backoff of scheduleReconnect.
                        wConnetcion = null;
                        if (isNetworkAvailable()) {
                            scheduleReconnect(mStartTime);
                        }
                        throw e;
                    } catch (SocketIOException e1) {
                        e1.printStackTrace();
                    }
                }
            });

        }

        public void disconnect() {
            // Closes the client only; the service field is cleared by the caller or by the
            // onDisconnect handler.
            client.disconnect();
        }

    }


    public WebSocketClient getWebSocketClient() {
        // Null whenever there is no connection, for example after network loss or before start, so
        // callers must check before use.
        return wConnetcion != null ? wConnetcion.client : null;
    }

    public void setmHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }


    public void sendMsgToServer(String cmd, Object... param) {
        // Uses the field directly and throws NullPointerException with no connection; a caller
        // that may run offline can check getWebSocketClient first.
        wConnetcion.client.sendmsg(cmd, param);
    }

    //loginErrorListener
    public void setLoginErrorListener(loginErrorListener loginerrorListener) {

        // Each setter keeps one listener per kind, replacing any earlier one; passing null stops
        // delivery of that event.
        this.loginerrorListener = loginerrorListener;
    }

    //CCOrderSuccessCListener
    public void setCCOrderSuccessCListener(CCOrderSuccessCListener ccOrderSuccessCListener) {
        this.ccOrderSuccessCListener = ccOrderSuccessCListener;
    }

    //NewCouponsCListener
    public void setNewCouponsCListener(NewCouponsCListener newCouponsCListener) {

        this.newCouponsCListener = newCouponsCListener;
    }

    //setmSocketServerConnectState
    public void setmSocketServerConnectState(SocketServerConnectState socketServerConnectState) {

        this.mSocketServerConnectState = socketServerConnectState;
        // A connection made before the listener was set is told at once.
        WebSocketClient client = getWebSocketClient();
        if (socketServerConnectState != null && client != null && client.getISConnected()) {
            socketServerConnectState.connect(true);
        }
    }

    //QieDanStateListener
    public void setQieDanStateListener(QieDanStateListener qieDanStateListener) {
        this.qieDanStateListener = qieDanStateListener;
    }


    public void setQieDanState2Listener(QieDanState2Listener qieDanState2Listener) {
        this.qieDanState2Listener = qieDanState2Listener;
    }

    //OrderPayListener
    public void setOrderPayListener(OrderPayListener orderPayListener) {
        this.orderPayListener = orderPayListener;
    }

    //ModifyOrderStateLintener
    public void setModifyOrderStateLintener(ModifyOrderStateLintener modifyOrderStateLintener) {
        this.modifyOrderStateLintener = modifyOrderStateLintener;
    }

    //DistributionErrorLintener
    public void setDistributionErrorLintener(DistributionErrorLintener distributionErrorLintener) {
        this.distributionErrorLintener = distributionErrorLintener;
    }


    @Override
    public IBinder onBind(Intent intent) {
        // A new binder per bind, each returning this same service instance, so bound callers in
        // the process call its methods directly.
        return new MyBinder();
    }

    /**
     * Local binder: getService gives the caller the running service so it can set listeners and
     * send messages.
     */
    public class MyBinder extends Binder {
        public ServiceBase getService() {
            return ServiceBase.this;
        }
    }
}
