/*
 * Names for reply codes; compare getCode() with a reply's code, e.g. 1001 for TOKEN_NOT_FOUND.
 */
package com.dorrolia.base;

/**
 * Reply codes the app checks in a reply's "code".
 */
public enum ECode {
	SUCCESS(0),
	TOKEN_NOT_FOUND(1001),	// 没有这个token
	TOKEN_NOT_VAILD(1002);	// token不属于该用户

	private final int code;

	ECode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
