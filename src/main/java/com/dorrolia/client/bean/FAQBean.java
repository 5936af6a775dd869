/*
 * Gson fills the private list; getFaqs is null without a faqs key.
 */
package com.dorrolia.client.bean;

import java.util.List;

/**
 * Gson form of the asset "faqs".
 */
public class FAQBean {
	private List<Faq> faqs;

	public List<Faq> getFaqs() {
		return faqs;
	}
}
