/*
 * Runnable that calls notifyDataSetChanged on the library's picture adapter, so views bound to
 * that adapter refresh.
 */
package com.soldelin.ikitab;

class NotifyLibraryChangedRunnable implements Runnable {

    final iKitabMyLibrary library;

    NotifyLibraryChangedRunnable(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    public void run() {
        library.pictureAdapter.notifyDataSetChanged();
    }
}
