package com.soldelin.ikitab;

/**
 * Runs performOpenBook on whichever thread executes this runnable.
 */
class LoadBooksTestTaskRunnable implements Runnable {
	final loadBooksActivityTest owner;
	
	LoadBooksTestTaskRunnable(loadBooksActivityTest owner) {
		this.owner = owner;
	}
	
	public void run() {
		owner.performOpenBook();
	}
	
}
