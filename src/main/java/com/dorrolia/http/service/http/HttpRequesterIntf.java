/*
 * Callbacks for a request's outcome: a response stream, error text or a downloaded file stream,
 * each with a tag.
 */
package com.dorrolia.http.service.http;

import java.io.IOException;
import java.io.InputStream;

public interface HttpRequesterIntf
{
	public void onReponse(Object tag, InputStream is) throws IOException;

	public void onError(Object tag, String error);

	public void onFileDownloaded(Object tag, InputStream is) throws IOException;
}
