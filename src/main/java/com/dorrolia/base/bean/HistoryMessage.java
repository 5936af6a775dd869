package com.dorrolia.base.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Select;

import java.util.List;

/**
 * ActiveAndroid model stored in the HistoryMessage table that holds a message's text, a time
 * string and a type code; readAll loads at most 100 rows, newest first.
 */
@Table(name = "HistoryMessage")
public class HistoryMessage extends Model {

	@Column
	public String MessageContent;
	@Column
	public String	MessageTime;
	@Column
	public int MessageType;

	
	// 读取全部
	public static List<HistoryMessage> readAll() {
		// MessageTime is a String column, so "newest" follows the text order of the stored values,
		// not a parsed time.
		List<HistoryMessage> hms = new Select()
		.from(HistoryMessage.class)
		.orderBy("MessageTime DESC")
		.limit(100)
		.execute();
		
		return hms;
	}

}
