/*
 * Finishes the activity held in the sample books activity's activity field and clears the
 * application's current user. It then starts the iKitab activity with request code 0 from the
 * sample books activity.
 */
package com.soldelin.ikitab;

import android.content.Intent;

class StartIKitabRunnable implements Runnable {
    final sampleBooksActivity activity;

    StartIKitabRunnable(sampleBooksActivity sampleBooksactivity) {
        activity = sampleBooksactivity;
    }

    public void run() {
        activity.activity.finish();
        ((iKitabApp)activity.getApplication()).clearCurrentUser();
        Intent registrationIntent = new Intent(activity.activity, iKitab.class);
        activity.startActivityForResult(registrationIntent, 0);
    }
}
