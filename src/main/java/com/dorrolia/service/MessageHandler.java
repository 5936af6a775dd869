/*
 * A single callback that takes a socket event's raw arguments.
 */
package com.dorrolia.service;

/**
 * Receives the arguments of a socket event that MessageCenter dispatches by tag.
 */
public interface MessageHandler {
	void sendSocketMessage(Object... args);
}
