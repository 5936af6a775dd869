/*
 * Defines event types as static nested classes. Six of them have no fields and only signal that
 * some category of data changed. HistoryMessageReceivedEvent carries one message, and
 * OrderChangedEvent carries an order together with a change type.
 */
package com.dorrolia.base;

import com.dorrolia.base.bean.HistoryMessage;
import com.dorrolia.base.bean.SDOrder;

public class EventBase
{
	public static class NetworkChangedEvent
	{
		public NetworkChangedEvent()
		{
		}
	}
	

	public static class AccountChangedEvent
	{
		public AccountChangedEvent()
		{
		}
	}
	

	public static class ConstDataChangedEvent
	{
		public ConstDataChangedEvent()
		{
		}
	}
	

	public static class CityDataChangedEvent
	{
		public CityDataChangedEvent()
		{
		}
	}
	

	public static class OrderListChangedEvent
	{
		public OrderListChangedEvent()
		{
		}
	}
	
	public static class  HistoryMessageListChangedEvent
	{
		public HistoryMessageListChangedEvent()
		{
		}
	}
	
	public static class HistoryMessageReceivedEvent
	{
		public HistoryMessage msg;
		
		public HistoryMessageReceivedEvent(HistoryMessage msg)
		{
			this.msg = msg;
		}
	}
	
	public static class OrderChangedEvent
	{
		/**
		 * Meant to hold EventType_Created (1), EventType_Changed (2) or EventType_Cancelled (3).
		 * The constructor copies its int argument here as given, without checking that it is one
		 * of these.
		 */
		public int type;
		static public final int EventType_Created = 1;
		static public final int EventType_Changed = 2;
		static public final int EventType_Cancelled = 3;
		public SDOrder order;
		
		public OrderChangedEvent(SDOrder order, int EventType)
		{
			this.order = order;
			this.type = EventType;
		}
	}
}
