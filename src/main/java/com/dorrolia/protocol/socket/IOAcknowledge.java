/*
 * Callback with one variadic method, handed in with each message by IOCallback.
 */
package com.dorrolia.protocol.socket;

public interface IOAcknowledge {
    public void ack(Object... args);
}
