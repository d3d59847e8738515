/*
 * Calls FileDownloader.downloadFile with the given username and password on the running thread,
 * then, once that call returns, posts a refresh to libraryView so the book list redraws on the UI
 * thread.
 */
package com.soldelin.ikitab;

class SaveLoginRunnable implements Runnable {
	final loadBooksActivityTest owner;
	private final String userName;
	private final String password;
	
	SaveLoginRunnable(loadBooksActivityTest owner, String userName, String password) {
		this.owner = owner;
		this.userName = userName;
		this.password = password;
	}
	
	public void run() {
		FileDownloader.downloadFile(userName, password);
		owner.libraryView.post(new SaveLoginRefreshRunnable(this));
	}
	
}
