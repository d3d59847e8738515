package com.soldelin.ikitab;

class XmlParseErrorDialogRunner implements Runnable {
    XmlParseErrorDialogRunner(DeviceRegistrationTask registrationTask) {
        outer = registrationTask;
    }

    @Override
    public void run() {
        System.out.println("XmlPullParserException");
        
        // Parse errors use the same dialog pair as SOAP faults: 2 for Arabic, 24 otherwise.
        if(((iKitabApp)outer.listener.library.getApplication()).getArabicUi()){
			outer.listener.library.showDialog(2);
		}
		else{
			outer.listener.library.showDialog(24);
		}
    }

    final DeviceRegistrationTask outer;
}
