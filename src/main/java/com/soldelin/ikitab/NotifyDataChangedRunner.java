/*
 * Posted by SyncRequestRunnable after the selected book joins the borrowed list: refreshes the
 * borrowed adapter, then shows dialog 45.
 */
package com.soldelin.ikitab;

class NotifyDataChangedRunner implements Runnable {
	NotifyDataChangedRunner(SyncRequestRunnable syncrequestrunnable) {
		outer = syncrequestrunnable;
	}

	@Override
	public void run() {
		outer.listener.library.mAdapterBorrowed.notifyDataSetChanged();
		outer.listener.library.showDialog(45);
	}

	final SyncRequestRunnable outer;
}
