/*
 * Holds the ChangePasswordTask2 that posts it. It uses the same dialog pair as the SoapFault case,
 * so SOAP and parser failures look alike.
 */
package com.soldelin.ikitab;

class ShowServerErrorDialogB implements Runnable {

    final ChangePasswordTask2 task;

    ShowServerErrorDialogB(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    /**
     * Posted when org.xmlpull.v1.XmlPullParserException is thrown; Arabic UI shows 10, otherwise 27.
     */
    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(10);
        } else {
            task.listener.library.showDialog(27);
        }

    }
}
