/*
 * On each message it copies the activity's progress into the progress dialog. Once progress
 * reaches spineCount, it dismisses that dialog and sets the loading thread's running value to 0.
 */
package com.soldelin.ikitab;

import android.os.Handler;
import android.os.Message;

class LoadAllProgressHandler extends Handler {

    final loadAllActivity activity;

    LoadAllProgressHandler(loadAllActivity act) {
        super();
        activity = act;
    }

    public void handleMessage(Message message) {
        // Read the current progress from the activity
        // and update the progress bar.
        int progress = activity.getProgress();
        activity.progressDialog.setProgress(progress);
        // Only exact equality ends loading, so a progress count that passed spineCount without
        // equalling it would leave the dialog open.
        if (progress == activity.spineCount) {
            activity.dismissDialog(activity.progressDialogId);
            System.out.println("dismissed dialog");
            activity.loadingThread.setRunning(0);
        }
    }
}
