/*
 * OrderBooksRunnable posts this when the response cannot be parsed as XML. It logs, shows dialog 2
 * for an Arabic UI or 24 otherwise, and restores the selected category, just as
 * ShowSoapFaultRunnable does.
 */
package com.soldelin.ikitab;

class ShowParserErrorRunnable implements Runnable {
    final OrderBooksRunnable task;

    ShowParserErrorRunnable(OrderBooksRunnable orderBooksRunnable) {
        this.task = orderBooksRunnable;
    }

    @Override
    public void run() {
        System.out.println("XmlPullParserException performOrderBooksWebService sync error");
        if (((iKitabApp) this.task.library.getApplication()).getArabicUi()) {
            this.task.library.showDialog(2);
        } else {
            this.task.library.showDialog(24);
        }
        this.task.library.restoreSelectedCategory();
    }
}
