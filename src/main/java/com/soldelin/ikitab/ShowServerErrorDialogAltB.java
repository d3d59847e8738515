package com.soldelin.ikitab;

class ShowServerErrorDialogAltB implements Runnable {

    final ChangePasswordWithTokenTask task;

    ShowServerErrorDialogAltB(ChangePasswordWithTokenTask tsk) {
        super();
        task = tsk;
    }

    /**
     * Posted from the token task when org.xmlpull.v1.XmlPullParserException is thrown; Arabic UI shows 10, otherwise 27.
     */
    public void run() {
        if (((iKitabApp) (task.listener.library.getApplication())).getArabicUi()) {
            task.listener.library.showDialog(10);
        } else {
            task.listener.library.showDialog(27);
        }
    }
}
