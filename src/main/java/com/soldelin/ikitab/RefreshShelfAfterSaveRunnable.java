/*
 * SaveSettingRunnable posts this after its download. It tells the library's mAdapter3 that its
 * data changed, so the shelf redraws.
 */
package com.soldelin.ikitab;

class RefreshShelfAfterSaveRunnable implements Runnable {
    final SaveSettingRunnable saveTask;

    RefreshShelfAfterSaveRunnable(SaveSettingRunnable saveSettingRunnable) {
        this.saveTask = saveSettingRunnable;
    }

    @Override
    public void run() {
        this.saveTask.library.mAdapter3.notifyDataSetChanged();
    }
}
