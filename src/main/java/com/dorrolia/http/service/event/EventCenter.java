/*
 * Maps each event name to the list of objects registered for it, creating the list on the first
 * registration for that name.
 */
package com.dorrolia.http.service.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the listeners registered for each event name.
 */
public class EventCenter
{
	protected Map<String, List<Object>> listeners = new HashMap<String, List<Object>>();

	public synchronized void registerListener(Object listener, String event)
	{
		List<Object> list = listeners.get(event);
		if (list == null)
		{
			list = new ArrayList<Object>();
			listeners.put(event, list);
		}
		// There is no duplicate check: registering one listener twice for an event puts it in the
		// list twice.
		list.add(listener);
	}
}
