package com.dorrolia.http.service.http;

import java.io.InputStream;

/**
 * Plain field holder for one request, visible only inside this package.
 */
class HttpRequest
{
	public String reqType;
	public String svrType;
	public boolean forcePost;
	public String[] req;
	public InputStream is;
}
