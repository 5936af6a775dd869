/*
 * Filled by Gson from a reply's JSON, as LoginActivity.replyMessage does.
 */
package com.dorrolia.base.bean;

/**
 * The common part of every reply: code (see ECode), msg for the user and desc (an Error code).
 */
public class Result {
	public int code;
	public String msg;
	public String desc;
}
