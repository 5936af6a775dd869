/*
 * Holds the request class, URL and response type that UrlMapInfo stores for one message code.
 */
package com.dorrolia.http.util;

import java.lang.reflect.Type;

public class UrlParamter {
	
	public Class classRq;
	public String url;
	public Type classRs;
	public UrlParamter(Class classRq,String url,Type classRs){
		this.classRq = classRq;
		this.url = url;
		this.classRs = classRs;
	}
}
