/*
 * Filled by Gson; getResultVo returns null when the reply has no resultVo.
 */
package com.dorrolia.client.bean;

import com.dorrolia.http.entity.Order;

import java.util.List;

/**
 * Gson form of the 100045 reply: the result flag and the orders.
 */
public class AllOrderInfoBean {
	public String result;
	public List<Order> resultVo;

	public List<Order> getResultVo() {
		return resultVo;
	}
}
