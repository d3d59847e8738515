package com.soldelin.ikitab;

class ShowServerErrorDialogAltA implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowServerErrorDialogAltA(ChangePasswordWithTokenTask tsk) {
        super();
        task = tsk;
    }

    /**
     * Posted from the token task when org.ksoap2.SoapFault is thrown; Arabic UI shows 10, otherwise 27.
     */
    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(10);
        } else {
            task.listener.library.showDialog(27);
        }
    }
}
