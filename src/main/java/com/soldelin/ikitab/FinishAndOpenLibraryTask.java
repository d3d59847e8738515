/*
 * Ends a sign-out on the thread that runs it. It hides the sign-out progress dialog, finishes the
 * library activity and clears the current user from iKitabApp. It then starts the iKitab activity
 * in a new, cleared task. The activity and dialog come through the SignOutTask3's parent library.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class FinishAndOpenLibraryTask implements Runnable {

    final SignOutTask3 task;

    FinishAndOpenLibraryTask(SignOutTask3 tsk) {
        super();
        task = tsk;
    }

    public void run() {
        task.parent.library.signOutProgressDialog.hide();
        task.parent.library.activity.finish();
        ((iKitabApp) (task.parent.library.getApplication())).clearCurrentUser();
        Intent iKitabIntent = new Intent(task.parent.library.activity, iKitab.class);
        // a task of its own: the store library that opened My Library goes too
        iKitabIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        task.parent.library.startActivityForResult(iKitabIntent, 0);
    }
}
