/*
 * Opens the log file once, in append mode, and writes timestamped lines to it until close.
 */
package com.dorrolia.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * 连接日志：每行带时间，追加写入临时目录下的 dorrolia_connection.log
 */
public class ConnectionLog {
	private String mPath;
	private Writer mWriter;

	public ConnectionLog() throws IOException {
		File file = new File(System.getProperty("java.io.tmpdir"), "dorrolia_connection.log");
		mPath = file.getAbsolutePath();
		mWriter = new FileWriter(file, true);
	}

	public String getPath() {
		return mPath;
	}

	/**
	 * Synchronized so that lines from different threads do not interleave; the flush after each
	 * line puts it in the file right away.
	 */
	public synchronized void println(String message) throws IOException {
		mWriter.write(DateUtil.dateFormatter(System.currentTimeMillis()) + " " + message + "\n");
		mWriter.flush();
	}

	public void close() throws IOException {
		mWriter.close();
	}
}
