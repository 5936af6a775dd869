/*
 * Read-only holder; Gson sets the private fields, as no setters exist.
 */
package com.dorrolia.client.bean;

/**
 * One question of the asset "faqs" with its answer.
 */
public class Faq {
	private String question;
	private String answer;

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}
}
