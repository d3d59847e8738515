/*
 * LoadBookRunnable posts this when the loaded book matches no book in borrowedArray. It logs, then
 * shows dialog 19 for an Arabic UI or 40 otherwise.
 */
package com.soldelin.ikitab;

class ShowIoErrorDialogRunnable implements Runnable {
    final LoadBookRunnable loader;

    ShowIoErrorDialogRunnable(LoadBookRunnable loadBookRunnable) {
        this.loader = loadBookRunnable;
    }

    @Override
    public void run() {
        System.out.println("IOException");
        if (((iKitabApp) this.loader.library.getApplication()).getArabicUi()) {
            this.loader.library.showDialog(19);
        } else {
            this.loader.library.showDialog(40);
        }
    }
}
