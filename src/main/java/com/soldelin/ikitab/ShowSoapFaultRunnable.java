/*
 * OrderBooksRunnable posts this on a SOAP fault. It logs, shows dialog 2 for an Arabic UI or 24
 * otherwise, the same as for parser errors, and then restores the library's selected category.
 */
package com.soldelin.ikitab;

class ShowSoapFaultRunnable implements Runnable {
    final OrderBooksRunnable task;

    ShowSoapFaultRunnable(OrderBooksRunnable orderBooksRunnable) {
        this.task = orderBooksRunnable;
    }

    @Override
    public void run() {
        System.out.println("SoapFault performOrderBooksWebService sync error");
        if (((iKitabApp) this.task.library.getApplication()).getArabicUi()) {
            this.task.library.showDialog(2);
        } else {
            this.task.library.showDialog(24);
        }
        this.task.library.restoreSelectedCategory();
    }
}
