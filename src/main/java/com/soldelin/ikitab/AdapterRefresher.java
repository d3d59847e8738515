/*
 * Runnable that tells the host's mAdapter4 that its data changed, so its views redraw.
 */
package com.soldelin.ikitab;

class AdapterRefresher implements Runnable{
	final iKitabLibrary library;
	
	AdapterRefresher(iKitabLibrary host){
		library = host;
	}

	@Override
	public void run(){
		
		library.mAdapter4.notifyDataSetChanged();

	}
}
