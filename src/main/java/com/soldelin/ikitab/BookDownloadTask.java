/*
 * Downloads a book file from a URL to a local path on a background thread, reports percent
 * progress, then unpacks the book and opens the reader. doInBackground gets the URL and the output
 * path and hands them to downloadBook as strings. Progress strings go through onProgressUpdate to
 * the activity's downloadProgress bar, and onPostExecute runs onDownloadComplete on the UI thread.
 * The task reads shared state on the owning activity, so pendingEntry, filesDirPath and libraryId
 * must be set before it runs. Dialog 7 is shown in onPreExecute and dismissed when the download
 * completes.
 */
package com.soldelin.ikitab;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

class BookDownloadTask extends
        AsyncTask {

    final sampleBooksActivity activity;

    /**
     * Expects params[0] to be the URL and params[1] the output file path. Copies in 1024-byte
     * chunks and always returns null, so completion carries no result. On any exception both
     * streams are closed and the output file is deleted, so a failed download leaves nothing for
     * the existence check in onDownloadComplete to find.
     */
    protected String downloadBook(String... params) {
        System.out.println("doInBackground");
        int count;
        final int BUFFER = 1024;
        BufferedInputStream in = null;
        OutputStream out = null;
        String outputFile = params[1];
        try {
            URL bookURL = new URL(params[0]);
            URLConnection bookConnection = bookURL.openConnection();
            bookConnection.connect();
            // URLConnection.getContentLength returns -1 when the server gives no length, which the
            // guard below treats as unknown.
            int fileLength = bookConnection.getContentLength();
            in = new BufferedInputStream(bookURL.openStream());
            out = new FileOutputStream(outputFile);

            byte data[] = new byte[BUFFER];

            long total = 0;

            while ((count = in.read(data)) != -1) {
                total += count;
                // Percent done as text, e.g. 51200 of 204800 bytes gives "25"; total*100 is kept
                // in long. An unknown or zero length publishes no progress.
                if (fileLength > 0)
                    publishProgress(new String[]{""+(int)((total*100)/fileLength)});
                out.write(data, 0, count);
            }

            out.flush();
            out.close();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("doInBackground Exception caught");
            try { if (out != null) out.close(); } catch (Exception ignored) {}
            try { if (in != null) in.close(); } catch (Exception ignored) {}
            // Remove the partially written file
            File zombieFile = new File(outputFile);
            zombieFile.delete();
        }
        return null;
    }

    /**
     * Rebuilds the same target path the click listener passed to the download:
     * filesDirPath/libraryId/<format without extension>/<format>. For example "novel.epub" gives
     * folder "novel". If the file is there, unzipping and opening run on a new thread behind
     * openProgress; if not, nothing further happens.
     */
    protected void onDownloadComplete(String result) {
        activity.downloadProgress.setProgress(0);
        activity.dismissDialog(7);
        String bookDir;
        String bookPath;
        Book entry = activity.pendingEntry;
        bookDir = activity.filesDirPath+"/"+activity.libraryId;
        // An item format with no dot makes lastIndexOf return -1, and substring then throws.
        String bookFolder = entry.getItemFormat().substring(0,entry.getItemFormat().lastIndexOf("."));
        bookPath = bookDir+"/"+bookFolder+"/"+entry.getItemFormat();
        File localFile = new File(bookPath);
        if(localFile.exists()){
            activity.openProgress.show();
            new Thread(new UnzipDownloadedBookRunnable(this, bookPath, bookDir, 
                    bookFolder)).start();

        }
    }

    protected void updateProgress(String... progress) {
        activity.downloadProgress.setProgress(Integer.parseInt(progress[0]));
    }

    BookDownloadTask(sampleBooksActivity sampleBooksactivity) {
        super();
        activity = sampleBooksactivity;
    }

    @Override
    protected Object doInBackground(Object... aobj){
        // AsyncTask's raw Object varargs are copied into a String[]; any non-String argument makes
        // Arrays.copyOf throw ArrayStoreException.
        return downloadBook(java.util.Arrays.copyOf(aobj, aobj.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object obj){
        onDownloadComplete((String)obj);
    }

    @Override
    protected void onPreExecute(){
        super.onPreExecute();
        activity.showDialog(7);
    }

    @Override
    protected void onProgressUpdate(Object aobj[]){
        updateProgress((String[])aobj);
    }
}
