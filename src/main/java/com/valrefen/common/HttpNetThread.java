/*
 * Fetches one byte range of a URL into a RandomAccessFile on its own thread, starting at the
 * pointer the caller set before start and spanning block bytes. The file is closed at the end and
 * the volatile finished flag is set afterwards, also after failures, which are only printed.
 */
package com.valrefen.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载文件的一段：从out的当前位置起，最多block个字节
 */
public class HttpNetThread extends Thread {
	private URL url;
	private RandomAccessFile out;
	private long block;
	private volatile boolean finished = false;

	public HttpNetThread(URL url, RandomAccessFile out, long block, int threadNo) {
		super("HttpNetThread-" + threadNo);
		this.url = url;
		this.out = out;
		this.block = block;
	}

	public void run() {
		try {
			long start = out.getFilePointer();
			HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
			// A pointer of 16384 and a block of 8192 request bytes=16384-24575.
			urlcon.setRequestProperty("Range", "bytes=" + start + "-" + (start + block - 1));
			InputStream in = urlcon.getInputStream();
			try {
				byte[] buffer = new byte[8192];
				long remaining = block;
				int len;
				// Capping each read at what is left keeps a server that ignores Range from writing
				// past the block.
				while (remaining > 0 && (len = in.read(buffer, 0, (int) Math.min(buffer.length, remaining))) != -1) {
					out.write(buffer, 0, len);
					remaining -= len;
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			finished = true;
		}
	}

	public boolean isFinished() {
		return finished;
	}
}
