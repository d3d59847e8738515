/*
 * Calls FileDownloader.downloadFile with the given name and value on the thread that runs it. When
 * that call returns, it posts RefreshShelfAfterSaveRunnable to libraryLayout, so the shelf adapter
 * is notified on the UI thread.
 */
package com.soldelin.ikitab;

class SaveSettingRunnable implements Runnable {
    final iKitabLibrary library;
    private final String name;
    private final String value;

    SaveSettingRunnable(iKitabLibrary iKitabLibrary, String str, String str2) {
        this.library = iKitabLibrary;
        this.name = str;
        this.value = str2;
    }

    @Override
    public void run() {
        FileDownloader.downloadFile(this.name, this.value);
        this.library.libraryLayout.post(new RefreshShelfAfterSaveRunnable(this));
    }
}
