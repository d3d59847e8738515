/*
 * LoadBookRunnable posts this when the loaded book's id matches a borrowed book. It logs, then
 * shows dialog 20 for an Arabic UI or 41 otherwise.
 */
package com.soldelin.ikitab;

class ShowIoErrorRunnable implements Runnable {
    final LoadBookRunnable loader;

    ShowIoErrorRunnable(LoadBookRunnable loadBookRunnable) {
        this.loader = loadBookRunnable;
    }

    @Override
    public void run() {
        System.out.println("IOException");
        if (((iKitabApp) this.loader.library.getApplication()).getArabicUi()) {
            this.loader.library.showDialog(20);
        } else {
            this.loader.library.showDialog(41);
        }
    }
}
