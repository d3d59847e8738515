/*
 * Handles a dialog click by building a SoapRequest2 from the activity's user id and the selected
 * book's user id. It then runs a DeviceRegistrationTask on a new thread, so the network call stays
 * off the UI thread.
 */
package com.soldelin.ikitab;

import android.content.DialogInterface;
import com.e.pw.SoapRequest2;

class DeviceRegistrationListener implements DialogInterface.OnClickListener {

    final iKitabLibrary activity;

    DeviceRegistrationListener(iKitabLibrary activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((iKitabApp) activity.getApplication()).getServerUrl();
        SoapRequest2 request = new SoapRequest2(activity.userId, activity.selectedBook.getUserId());

        Thread t =  new Thread(new DeviceRegistrationTask(this, request));
        t.start();
    }
}
