/*
 * A checked exception for push-socket failures that can carry an underlying cause, such as the
 * connect error.
 */
package com.dorrolia.protocol.socket;

/**
 * Raised when the push socket cannot connect or reports an error.
 */
public class SocketIOException extends Exception {

	public SocketIOException(String message) {
		super(message);
	}

	public SocketIOException(String message, Throwable cause) {
		super(message, cause);
	}
}
