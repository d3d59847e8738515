package com.soldelin.ikitab;

import java.util.ArrayList;

import com.soldelin.sdl.epub.EpubBook;
import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.NavPoint;

/**
 * Loads the page for each TOC entry from the unzipped book and always finishes the activity, even
 * after an error.
 */
class LoadAllBooksThread extends Thread {

    final loadAllActivity activity;

    LoadAllBooksThread(loadAllActivity activ) {
        super();
        activity = activ;
    }

    public void run() {

        try {
            activity.bookIndex = ((iKitabApp) (activity.getApplication())).getTableOfContents();
            ArrayList tocList = activity.bookIndex.getNavPoints();

            String unzipDir = activity.getFilesDir().getAbsolutePath() + "/" + "BookUnZipDir";

            // A failure reading the EPUB is only printed, and the loop still runs with whatever
            // fields were already set.
            try {
                EpubBook loaderBook = new EpubBook(unzipDir);
                loaderBook.getOpfPath();
                activity.manifestIndex = loaderBook.getManifest();
                activity.spineManager = loaderBook.getSpine();
                System.out.println("SpineCount: " + activity.spineCount);
                activity.bookDirectory = loaderBook.getBaseDir();
                activity.pageLengths = new int[activity.spineCount];
            } catch (Exception e) {
                e.printStackTrace();
            }
            int max = tocList.size();
            System.out.println("max " + max);
            // Starts at 1, so TOC entry 0 is not loaded here.
            for (int i = 1; i < max; i++) {
                System.out.println("index of loop : " + i);
                //here we should get the page to load from the selected TOC entry
                NavPoint selectedNP = (NavPoint) tocList.get(i);
                System.out.println("got selectedNP");
                String targetHref = selectedNP.getContent();
                if (targetHref == null)
                    continue;
                // A content value of "ch2.xhtml#p4" becomes "ch2.xhtml" before the manifest
                // lookup.
                int fragmentLocation = targetHref.indexOf("#");
                //Look for and remove the # and everything after it
                if (fragmentLocation > -1) {
                    targetHref = targetHref.substring(0, fragmentLocation);
                }
                //at this point the targetHref is what we need to compare to the manifest item hrefs to find
                //the index of the spine according to which to display the page.
                ManifestItem targetItem = activity.manifestIndex.findItemByHref(targetHref);
                // Entries whose href has no manifest item are skipped and do not advance progress.
                if (targetItem != null) {
                    //Look up the spine position of the item's id
                    String targetId = targetItem.getId();
                    int spineIndex = activity.spineManager.indexOfItemRef(targetId);
                    activity.loadPage(spineIndex);
                    activity.progress++;
                }
            }

        } catch (Exception ex) {
            System.out.println("caught exception in load All Activity");
            ex.printStackTrace();
        } finally {
            // finish() runs on every exit path, including exceptions.
            activity.finish();
        }
    }
}
