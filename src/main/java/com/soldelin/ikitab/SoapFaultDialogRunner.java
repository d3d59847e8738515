/*
 * Reports a SoapFault from device registration: logs it, then on the registration activity shows
 * dialog 2 when the Arabic UI is on, otherwise dialog 24.
 */
package com.soldelin.ikitab;

class SoapFaultDialogRunner implements Runnable {
    SoapFaultDialogRunner(DeviceRegistrationTask registrationTask) {
        outer = registrationTask;
    }

    @Override
    public void run() {
        System.out.println("SoapFault");
        
        if(((iKitabApp)outer.listener.activity.getApplication()).getArabicUi()){
			outer.listener.activity.showDialog(2);
		}
		else{
			outer.listener.activity.showDialog(24);
		}
    }

    final DeviceRegistrationTask outer;
}
