/*
 * Holds the ChangePasswordTask2 that posts it to libraryLayout. It reaches the activity and the
 * Arabic UI setting through that task's listener.library.
 */
package com.soldelin.ikitab;

class ShowServerErrorDialogA implements Runnable {

    final ChangePasswordTask2 task;

    ShowServerErrorDialogA(ChangePasswordTask2 tsk) {
        super();
        task = tsk;
    }

    /**
     * Posted when org.ksoap2.SoapFault is thrown; Arabic UI shows 10, otherwise 27.
     */
    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(10);
        } else {
            task.listener.library.showDialog(27);
        }

    }
}
