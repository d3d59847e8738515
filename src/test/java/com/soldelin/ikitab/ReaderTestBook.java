package com.soldelin.ikitab;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import bookservice.BookService;
import com.arabic.text.ArabicNormalizer;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * A three-chapter Arabic book unzipped where the library puts it, its text in presentation forms as
 * the reader's search and dictionary match it, with printed-page markers; and the reader opened on it.
 */
class ReaderTestBook {

    static final int BOOK_ID = 7;

    static String shape(String text) {
        return ArabicNormalizer.normalize(text);
    }

    static final String[] CHAPTERS = {
        "<h1>" + shape("كتاب الاختبار") + "</h1>",
        "<p>realpage0001 " + shape("هذا كتاب جميل.") + "</p><p>realpage0002 " + shape("وهذا كتاب آخر عن بيت الجد.") + "</p>",
        "<p>realpage0003 " + shape("قرأت كتاب الجد في المساء.") + "</p>",
    };

    /** Opens the reader on the book (the library hands it over through the app) and waits for chapter 0. */
    static ActivityController<BookReader> open() throws Exception {
        BookService.start();
        iKitabApp app = (iKitabApp) RuntimeEnvironment.getApplication();
        write(new File(app.getFilesDir(), "BookUnZipDir"));
        app.setArabicUi(true);
        app.setSelectedBook(new Book(BOOK_ID, "Test book", "Author", null));
        ActivityController<BookReader> reader = Robolectric.buildActivity(BookReader.class).setup();
        waitForLoad(null);
        // The chapter-length pass (loadAllActivity) it starts is not run here.
        while (shadowOf(reader.get()).getNextStartedActivity() != null) {
        }
        return reader;
    }

    /** Waits until the reader's web view got a page other than before (its last loadDataWithBaseURL). */
    static void waitForLoad(Object before) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Object now = shadowOf(BookReader.webView).getLastLoadDataWithBaseURL();
            if (now != null && now != before) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no chapter loaded");
    }

    static Object lastLoad() {
        return shadowOf(BookReader.webView).getLastLoadDataWithBaseURL();
    }

    private static void write(File root) throws IOException {
        put(new File(root, "META-INF/container.xml"), "<?xml version=\"1.0\"?><container version=\"1.0\""
            + " xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\"><rootfiles><rootfile"
            + " full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
        StringBuilder manifest = new StringBuilder("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>");
        StringBuilder spine = new StringBuilder();
        StringBuilder nav = new StringBuilder();
        for (int i = 0; i < CHAPTERS.length; i++) {
            manifest.append("<item id=\"c" + i + "\" href=\"chapter_" + i + ".htm\" media-type=\"application/xhtml+xml\"/>");
            spine.append("<itemref idref=\"c" + i + "\"/>");
            nav.append("<navPoint id=\"n" + i + "\" playOrder=\"" + (i + 1) + "\"><navLabel><text>" + shape("الفصل " + i)
                + "</text></navLabel><content src=\"chapter_" + i + ".htm\"/></navPoint>");
            put(new File(root, "OEBPS/chapter_" + i + ".htm"), "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\"><head><title>c</title></head><body>" + CHAPTERS[i] + "</body></html>");
        }
        put(new File(root, "OEBPS/content.opf"), "<?xml version=\"1.0\" encoding=\"utf-8\"?><package"
            + " xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><manifest>" + manifest + "</manifest><spine toc=\"ncx\">"
            + spine + "</spine></package>");
        put(new File(root, "OEBPS/toc.ncx"), "<?xml version=\"1.0\" encoding=\"utf-8\"?><ncx"
            + " xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\"><navMap>" + nav + "</navMap></ncx>");
    }

    private static void put(File file, String text) throws IOException {
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            out.write(text);
        }
    }

    /** The web view shadow that also keeps every javascript: URL the reader sends to the page, and has a zoom. */
    @Implements(android.webkit.WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void loadUrl(String url) {
            scripts.add(url);
            super.loadUrl(url);
        }

        /** The page zoom, 1 as BTWebView's initial scale of 100 gives it on a device. */
        @Implementation
        protected float getScale() {
            return 1f;
        }
    }
}
