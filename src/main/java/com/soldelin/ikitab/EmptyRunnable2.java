/*
 * Runnable that keeps a sync task reference and does nothing when run.
 */
package com.soldelin.ikitab;

class EmptyRunnable2 implements Runnable {
    final BookSyncTask parent;
    
    EmptyRunnable2(BookSyncTask b) {
        parent = b;
    }
         
    @Override
    public void run() {
    }                 
}
