/*
 * addPost wraps the URL and body into an HttpRequest, queues it with its requester and returns
 * that request as a tag. One daemon worker, started by start(), takes entries in order and runs
 * each as a GET or POST over HttpURLConnection. It reads the whole body, and deliver() posts it to
 * the requester on the main thread. Failures become onError calls with an HttpErrorString code.
 * stop() interrupts the worker and logout() empties the queue; the queue itself outlives a stop,
 * so entries left in it run after the next start.
 */
package com.dorrolia.http.service.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorrolia.http.util.HttpErrorString;
import com.dorrolia.http.util.Util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends queued requests one at a time on a worker thread. The HttpRequest that addPost returns is
 * the tag handed back to the requester.
 */
public class HttpServiceImpl implements HttpServiceIntf
{
	/** A queued request and whom to answer. */
	static class Entry
	{
		HttpRequesterIntf requester;
		HttpRequest request;
	}

	protected Context context;
	protected LinkedBlockingQueue<Entry> queue = new LinkedBlockingQueue<Entry>();
	protected Thread worker;

	public void init(Context ctx)
	{
		context = ctx;
	}

	public Object addPost(HttpRequesterIntf requester, String[] req, InputStream is, String reqType, String svrType)
	{
		HttpRequest r = new HttpRequest();
		r.req = req;
		r.is = is;
		r.reqType = reqType;
		r.svrType = svrType;
		// req needs at least two elements: index 1 picks the method, and a one-element array
		// throws here.
		r.forcePost = req[1] != null;
		Entry e = new Entry();
		e.requester = requester;
		e.request = r;
		queue.add(e);
		// The returned request is the tag. execute passes this same object to onReponse or
		// onError, so callers match replies by identity.
		return r;
	}

	public void start()
	{
		worker = new Thread("HttpService")
		{
			@Override
			public void run()
			{
				while (!isInterrupted())
				{
					Entry e;
					try
					{
						// take blocks while the queue is empty; an interrupt from stop ends the
						// wait and the thread.
						e = queue.take();
					}
					catch (InterruptedException ex)
					{
						return;
					}
					try
					{
						execute(e);
					}
					catch (RuntimeException ex)
					{
						// a failing requester must not end the worker
						Log.e("HttpService", ex.toString());
					}
				}
			}
		};
		// Marked as a daemon, so the worker does not keep the process alive.
		worker.setDaemon(true);
		worker.start();
	}

	public void stop()
	{
		if (worker != null)
		{
			worker.interrupt();
			// Dropping the reference lets start create a fresh thread. Calling start twice without
			// stop in between would leave two workers taking from the same queue.
			worker = null;
		}
	}

	/**
	 * Drops the requests still waiting, which belong to the account logging out.
	 */
	public void logout()
	{
		// An entry the worker has already taken still runs.
		queue.clear();
	}

	protected void execute(Entry e)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) new URL(e.request.req[0]).openConnection();
			// Connect timeout is 15 s and read timeout 30 s. A timeout throws
			// SocketTimeoutException, a kind of InterruptedIOException, so it is reported as
			// InterruptedError.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (e.request.forcePost)
			{
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				OutputStream os = conn.getOutputStream();
				os.write(e.request.req[1].getBytes("UTF-8"));
				os.close();
			}
			// An HTTP error status makes getInputStream throw an IOException, which is reported as
			// IOError.
			InputStream in = conn.getInputStream();
			byte[] data = Util.readDataFromIS(in);
			in.close();
			// The body is copied into memory before finally disconnects, so the stream handed on
			// stays readable after the connection is gone.
			deliver(e.requester, e.request, new ByteArrayInputStream(data));
		}
		catch (MalformedURLException ex)
		{
			e.requester.onError(e.request, HttpErrorString.MalformedURLError);
		}
		catch (InterruptedIOException ex)
		{
			e.requester.onError(e.request, HttpErrorString.InterruptedError);
		}
		catch (IOException ex)
		{
			e.requester.onError(e.request, HttpErrorString.IOError);
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * Hands a finished reply to its requester on the main thread, where the requester has stored
	 * the tag that addPost returned by then (and where its toasts can show).
	 */
	protected void deliver(final HttpRequesterIntf requester, final Object tag, final InputStream is) throws IOException
	{
		new Handler(Looper.getMainLooper()).post(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					requester.onReponse(tag, is);
				}
				catch (IOException ex)
				{
					Log.e("HttpService", ex.toString());
				}
			}
		});
	}
}
