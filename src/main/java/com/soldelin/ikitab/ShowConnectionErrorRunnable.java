/*
 * OrderBooksRunnable posts this after an I/O failure. It shows dialog 1 for an Arabic UI or 23
 * otherwise, then puts back the library's selected category.
 */
package com.soldelin.ikitab;

class ShowConnectionErrorRunnable implements Runnable {
    final OrderBooksRunnable task;

    ShowConnectionErrorRunnable(OrderBooksRunnable orderBooksRunnable) {
        this.task = orderBooksRunnable;
    }

    @Override
    public void run() {
        if (((iKitabApp) this.task.library.getApplication()).getArabicUi()) {
            this.task.library.showDialog(1);
        } else {
            this.task.library.showDialog(23);
        }
        this.task.library.restoreSelectedCategory();
    }
}
