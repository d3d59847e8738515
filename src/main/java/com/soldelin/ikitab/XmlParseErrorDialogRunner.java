/*
 * Reports an XmlPullParserException from device registration: logs it, then shows dialog 2 on the
 * registration activity when the Arabic UI is on, otherwise dialog 24.
 */
package com.soldelin.ikitab;

class XmlParseErrorDialogRunner implements Runnable {
    XmlParseErrorDialogRunner(DeviceRegistrationTask registrationTask) {
        outer = registrationTask;
    }

    @Override
    public void run() {
        System.out.println("XmlPullParserException");
        
        if(((iKitabApp)outer.listener.activity.getApplication()).getArabicUi()){
			outer.listener.activity.showDialog(2);
		}
		else{
			outer.listener.activity.showDialog(24);
		}
    }

    final DeviceRegistrationTask outer;
}
