package com.lanrito.androidwebviewselection;

/**
 * Runnable that shows the popover for the current selection
 */
class RetryLookupTask implements Runnable {

    final PopoverMenuListener owner;

    RetryLookupTask(PopoverMenuListener inst) {
        owner = inst;
    }

    @Override
    public void run() {
        // selectedWord and currentRect are read when the task runs, so the latest selection is shown.
        owner.webView.showPopover(owner.webView.selectedWord, owner.webView.currentRect);
    }
}
