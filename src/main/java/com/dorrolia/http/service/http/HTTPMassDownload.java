/*
 * Reuses the queue and worker of its parent and overrides only delivery. It calls onFileDownloaded
 * directly on the worker thread, not posted to the main thread.
 */
package com.dorrolia.http.service.http;

import java.io.IOException;
import java.io.InputStream;

/**
 * The same queue and worker as HttpServiceImpl, for file downloads: results go to
 * onFileDownloaded.
 */
public class HTTPMassDownload extends HttpServiceImpl
{
	@Override
	protected void deliver(HttpRequesterIntf requester, Object tag, InputStream is) throws IOException
	{
		requester.onFileDownloaded(tag, is);
	}
}
