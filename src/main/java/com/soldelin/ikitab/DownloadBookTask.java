/*
 * Downloads a book from a URL to a local file on an AsyncTask worker and shows percent progress in
 * the library's download progress dialog. When the file exists afterwards, it starts a thread that
 * unzips and opens it. The raw AsyncTask overrides adapt Object arguments to the typed helper
 * methods. The calls run in this order: onPreExecute shows dialog 7 or 24, doInBackground copies
 * the bytes, onProgressUpdate moves the bar, and onPostExecute dismisses the dialog and checks for
 * the file.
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

class DownloadBookTask extends AsyncTask {

    final iKitabMyLibrary library;

    DownloadBookTask(iKitabMyLibrary lib) {
        super();
        library = lib;
    }

    /**
     * Expects f_url[0] to be the source URL and f_url[1] the destination path; it always returns
     * null, and its result is not used.
     */
    protected String downloadInBackground(String... f_url) {
        System.out.println("doInBackground");
        int count;
        String filePath = f_url[1];
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(f_url[0]);
            URLConnection conection = url.openConnection();
            conection.connect();
            // getting file length
            int lenghtOfFile = conection.getContentLength();
            // input stream to read file - with 8k buffer
            input = new BufferedInputStream(url.openStream());

            // Output stream to write file
            output = new FileOutputStream(filePath);

            byte data[] = new byte[1024];
            long total = 0;

            while ((count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                if (lenghtOfFile > 0) {
                    // total is a long, so total * 100 cannot overflow int. Example: 51200 of
                    // 102400 bytes gives 5120000 / 102400 = 50. When the length is unknown (-1) or
                    // 0, no progress is published.
                    publishProgress(new String[]{"" + (int) ((total * 100) / lenghtOfFile)});
                }

                // writing data to file
                output.write(data, 0, count);
            }

            // flushing output
            output.flush();

            // closing streams
            output.close();
            input.close();

        } catch (Exception e) {
            System.out.println("doInBackground Exception caught");
            // Any failure removes the partial file, so the exists check in onDownloadFinished will
            // not try to open a truncated book.
            new File(filePath).delete();
        } finally {
            // Closes whichever streams were opened, whatever the outcome, and ignores errors while
            // closing.
            try {
                if (output != null) output.close();
            } catch (Exception e) {
            }
            try {
                if (input != null) input.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    protected void onDownloadFinished(String result) {
        library.downloadProgressDialog.setProgress(0);
        // Dismisses the same dialog id that onPreExecute chose from the same Arabic UI setting.
        library.dismissDialog(((iKitabApp) (library.getApplication())).getArabicUi() ? 7 : 24);

        String pathPrefix = library.filesDir + "/" + library.userId;
        // The path is rebuilt from library.selectedBook rather than the downloaded path. For
        // "book.epub" it gives filesDir/userId/book/book.epub. The item format must contain a dot,
        // or substring is given -1 and throws.
        String fileName = library.selectedBook.getItemFormat().substring(0, library.selectedBook.getItemFormat().lastIndexOf("."));
        String targetFilepath = pathPrefix + "/" + fileName + "/" + library.selectedBook.getItemFormat();
        //this is where the downloaded book should be
        File file = new File(targetFilepath);
        // If the download failed and the file was deleted, nothing more happens after the dialog
        // closes.
        if (file.exists()) {
            library.openProgressDialog.show();
            Thread unzipandopen = new Thread(new UnzipDownloadedBookThread(this, targetFilepath, pathPrefix, fileName));
            unzipandopen.start();
        }
    }

    protected void onDownloadProgress(String... progress) {
        library.downloadProgressDialog.setProgress(Integer.parseInt(progress[0]));
    }

    @Override
    protected Object doInBackground(Object... f_url) {
        // execute(url, path) on this raw task passes an Object array: copy it into a String array.
        return downloadInBackground(java.util.Arrays.copyOf(f_url, f_url.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object result) {
        onDownloadFinished((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (((iKitabApp) (library.getApplication())).getArabicUi()) {
            library.showDialog(7);
        } else {
            library.showDialog(24);
        }
    }

    @Override
    protected void onProgressUpdate(Object... progress) {
        // publishProgress is given a new String[], so the varargs array is a String[] at runtime
        // and this cast holds.
        onDownloadProgress((String[]) progress);
    }
}
