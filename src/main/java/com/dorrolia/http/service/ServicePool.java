/*
 * Lazily creates one shared ServicePool that owns the event center, the HTTP service and the
 * mass-download service. init must run first; until then stop and logout call through null fields,
 * and the getters return null.
 */
package com.dorrolia.http.service;

import android.content.Context;

import com.dorrolia.http.service.event.EventCenter;
import com.dorrolia.http.service.http.HTTPMassDownload;
import com.dorrolia.http.service.http.HttpServiceImpl;
import com.dorrolia.http.service.http.HttpServiceIntf;

public class ServicePool
{
	protected static ServicePool instance = null;

	protected HttpServiceIntf httpIntf = null;
	protected HTTPMassDownload hmd;

	protected EventCenter eventCenter = null;

	protected ServicePool()
	{
	}

	public static ServicePool getinstance()
	{
		if (instance == null)
			instance = new ServicePool();
		return instance;
	}

	public void stop()
	{
		httpIntf.stop();
		hmd.stop();
	}

	/**
	 * True once init has set eventCenter, which happens before either service is created or
	 * started.
	 */
	public boolean isInitReady()
	{
		return eventCenter != null;
	}

	public void init(Context ctx) throws Exception
	{
		eventCenter = new EventCenter();
		HttpServiceImpl hsi = new HttpServiceImpl();
		hsi.init(ctx);
		// Registers the HTTP service as a listener for connection-error events before it is
		// started.
		eventCenter.registerListener(hsi, "com.newsmartapp.http.ConnectionError");
		hsi.start();
		httpIntf = hsi;

		hmd = new HTTPMassDownload();
		hmd.init(ctx);
		hmd.start();
	}

	public HttpServiceIntf getHttpService()
	{
		return httpIntf;
	}

	public EventCenter getEventCenter()
	{
		return eventCenter;
	}

	public HttpServiceIntf getMassDownloadService()
	{
		return hmd;
	}

	public void logout()
	{
		httpIntf.logout();
	}
}
