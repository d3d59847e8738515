/*
 * Reports an IOException from device registration: logs it, then shows dialog 1 on the
 * registration activity when the Arabic UI is on, otherwise dialog 23.
 */
package com.soldelin.ikitab;

class IoErrorDialogRunner implements Runnable {
    IoErrorDialogRunner(DeviceRegistrationTask registrationTask) {
        outer = registrationTask;
    }

    @Override
    public void run() {
        System.out.println("IOException");
        if(((iKitabApp)outer.listener.activity.getApplication()).getArabicUi()){
			outer.listener.activity.showDialog(1);
		}
		else{
			outer.listener.activity.showDialog(23);
		}
    }

    final DeviceRegistrationTask outer;
}
