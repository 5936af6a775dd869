/*
 * The contract of the request queue: addPost queues a request, start and stop run or halt the
 * sending, and logout drops pending work.
 */
package com.dorrolia.http.service.http;

import java.io.InputStream;

/**
 * Queues requests and answers each one through its requester, with the tag addPost returned.
 */
public interface HttpServiceIntf
{
	/**
	 * req is {url, body}: a null body is sent as GET, any other as POST.
	 */
	public Object addPost(HttpRequesterIntf requester, String[] req, InputStream is, String reqType, String svrType);

	public void start();

	public void stop();

	public void logout();
}
