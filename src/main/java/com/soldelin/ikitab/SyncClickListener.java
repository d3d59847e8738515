package com.soldelin.ikitab;

import android.view.View;

class SyncClickListener implements View.OnClickListener {
    final iKitabLibrary library;

    SyncClickListener(iKitabLibrary iKitabLibrary) {
        this.library = iKitabLibrary;
    }

    @Override
    public void onClick(View view) {
        // isSyncing is set even without a network. The progress dialog and the load start only
        // when the network is available.
        this.library.isSyncing = true;
        if (((iKitabApp) this.library.getApplication()).isNetworkAvailable()) {
            this.library.loadingProgressDialog.show();
            this.library.loadOrderBooksFromWebService();
        }
    }
}
