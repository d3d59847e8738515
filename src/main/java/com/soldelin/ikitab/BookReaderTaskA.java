/*
 * A Runnable that keeps the SyncRunnable passed to its constructor.
 */
package com.soldelin.ikitab;

class BookReaderTaskA implements Runnable {

	final  SyncRunnable reader;	
	
	BookReaderTaskA (SyncRunnable r) { reader = r; }
	
	public void run() {
	}
}
