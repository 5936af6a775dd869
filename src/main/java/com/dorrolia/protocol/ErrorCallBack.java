/*
 * Callback that reports a SocketIOException to its implementer.
 */
package com.dorrolia.protocol;

import com.dorrolia.protocol.socket.SocketIOException;

public interface ErrorCallBack {
		void CallBackError(SocketIOException e);
}
