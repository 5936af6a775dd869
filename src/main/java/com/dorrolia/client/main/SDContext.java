/*
 * Process-wide singleton that binds to ServiceBase and caches the service and its WebSocketClient
 * once the binding connects. Calls go in order: init with a context (done in the application's
 * onCreate), optionally setmHandler, then startAndBindService. getServer and getClient return null
 * until onServiceConnected has run, and registermHandler and sendMsgToServer dereference the
 * service, so they need a completed connection.
 */
package com.dorrolia.client.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.dorrolia.protocol.WebSocketClient;
import com.dorrolia.service.ServiceBase;

//sd维护一个全局的socket连接
public class SDContext {
	private static Context mContext;
	private static SDContext mSDContext = null;
	private WebSocketClient client;
	private ServiceBase myService;
	private Handler mHandler;

	public static SDContext getInstance() {
		// Locking on the class keeps two threads from each creating an instance on first access.
		synchronized (SDContext.class) {
			if (mSDContext == null) {
				mSDContext = new SDContext();
			}
		}
		return mSDContext;
	}

	private SDContext() {
	}

	/**
	 * Must be called before startAndBindService or endService, which pass this context on.
	 * DorroLiaClientApplication.onCreate calls it.
	 */
	public static void init(Context context) {
		mContext = context;
	}

	public void startAndBindService() {
		ServiceBase.actionStart(mContext, serviceConnection);
	}

	public void endService() {
		ServiceBase.actionStop(mContext, serviceConnection);
	}

	private ServiceConnection serviceConnection = new ServiceConnection() {

		// Nothing is cleared on disconnect, so getServer and getClient keep returning the last
		// references.
		public void onServiceDisconnected(ComponentName name) {

		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast requires the service to return a ServiceBase.MyBinder from binding.
			myService = ((ServiceBase.MyBinder) service).getService();
			if (myService != null) {
				client = myService.getWebSocketClient();
				myService.setmHandler(mHandler);
			}
			Log.d("onServiceConnected", "========================onServiceConnected=================="+myService);
		}
	};

	public ServiceBase getServer() {
		return myService;
	}

	/**
	 * Only stored; it reaches the service at the next onServiceConnected, so on an existing
	 * connection use registermHandler instead.
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	public void registermHandler(Handler handler) {
		myService.setmHandler(handler);
	}

	public void sendMsgToServer(String event, Object... args) {
		myService.sendMsgToServer(event, args);
	}

	public WebSocketClient getClient() {
		return client;
	}

}
