/*
 * Tells the library's mAdapter3 that its data changed, so views bound to it are redrawn.
 */
package com.soldelin.ikitab;

class RefreshLibraryRunnable implements Runnable {
    final iKitabLibrary library;

    RefreshLibraryRunnable(iKitabLibrary iKitabLibrary) {
        this.library = iKitabLibrary;
    }

    @Override
    public void run() {
        this.library.mAdapter3.notifyDataSetChanged();
    }
}
