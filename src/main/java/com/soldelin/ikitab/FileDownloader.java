package com.soldelin.ikitab;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class FileDownloader {
	/**
	 * Reads the whole response into memory before creating the file. A malformed URL is an
	 * IOException too, so every failure is printed and swallowed, and the caller gets no signal.
	 */
	public static void downloadFile(String fileUrl, String fileName){
		try {

			URL url = new URL(fileUrl);
			File file = new File(fileName);

			long startTime = System.currentTimeMillis();
			URLConnection ucon = url.openConnection();

			// Define InputStreams to read from the URLConnection.
			InputStream is = ucon.getInputStream();
			BufferedInputStream bis = new BufferedInputStream(is);

			// Read bytes to the Buffer until there is nothing more to read(-1).
			ByteArrayBuffer baf = new ByteArrayBuffer(5000);
			int current = 0;
			// Reads byte by byte. BufferedInputStream keeps this from going to the connection for
			// each byte.
			try {
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
			} finally {
				bis.close();
			}

			/* Write the bytes read to the file. */
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(baf.toByteArray());
				fos.flush();
			} finally {
				fos.close();
			}
			// Whole seconds only, so 1999 ms prints 1.
			System.out.println("DownloadManager download ready in"
					+ ((System.currentTimeMillis() - startTime) / 1000)
					+ " sec");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
