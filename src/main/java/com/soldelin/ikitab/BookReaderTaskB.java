/*
 * A Runnable holding the SyncRunnable given at construction in reader.
 */
package com.soldelin.ikitab;

class BookReaderTaskB implements Runnable {

	final SyncRunnable reader;
	BookReaderTaskB (SyncRunnable r) { reader = r; }
	
	public void run() {
	}
}
