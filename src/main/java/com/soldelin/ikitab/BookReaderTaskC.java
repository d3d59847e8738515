/*
 * A Runnable storing the SyncRunnable passed in as its final reader.
 */
package com.soldelin.ikitab;

class BookReaderTaskC implements Runnable {

	final SyncRunnable reader;
	BookReaderTaskC (SyncRunnable r) { reader = r; }

	public void run() {
	}
}
