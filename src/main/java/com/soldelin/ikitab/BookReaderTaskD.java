/*
 * A Runnable that keeps its constructor's SyncRunnable in reader.
 */
package com.soldelin.ikitab;

class BookReaderTaskD implements Runnable {


	final SyncRunnable reader;
	BookReaderTaskD (SyncRunnable r) { reader = r; }

	public void run() {
	}
}
