/*
 * OrderBooksRunnable posts this when the host cannot be resolved. It uses the same dialog ids as
 * ShowConnectionErrorRunnable, so both failures look alike to the user.
 */
package com.soldelin.ikitab;

class ShowNetworkErrorRunnable implements Runnable {
    final OrderBooksRunnable task;

    ShowNetworkErrorRunnable(OrderBooksRunnable orderBooksRunnable) {
        this.task = orderBooksRunnable;
    }

    /**
     * Shows the network error dialog for the current UI language.
     */
    @Override
    public void run() {
        if (((iKitabApp) this.task.library.getApplication()).getArabicUi()) {
            this.task.library.showDialog(1);
        } else {
            this.task.library.showDialog(23);
        }
        // Restoring the category undoes the shelf's category choice made before the failed load.
        this.task.library.restoreSelectedCategory();
    }
}
