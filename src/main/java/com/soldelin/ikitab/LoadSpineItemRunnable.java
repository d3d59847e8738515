/*
 * Turns one EPUB spine entry into a complete HTML page for the book reader on a background thread.
 * It resolves the entry through the spine and manifest tables and takes the chapter title from the
 * guide table. It then parses the chapter file with jsoup, appends a search script to the head and
 * cleans the body. Finally it fills a template asset's head and body placeholders, storing the
 * page in the reader's shared chapterUrl and chapterHead fields for SpineItemLoadRunnable to read.
 */
package com.soldelin.ikitab;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.regex.Matcher;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import com.arabic.text.ArabicNormalizer;
import com.html.cleaner.core.HtmlCleaner;
import com.soldelin.sdl.epub.ManifestItem;
import com.soldelin.sdl.epub.NavPoint;
import com.soldelin.sdl.epub.SpineItemRef;

/**
 * Builds the HTML page for one spine item. It always ends by posting SpineItemLoadRunnable to the
 * UI thread, even after a failure.
 */
class LoadSpineItemRunnable implements Runnable {
    final BookReader reader;
    private final int index;

    LoadSpineItemRunnable(BookReader reader_, int index_) {
        this.reader = reader_;
        this.index = index_;
    }

    @Override
    public void run() {
        System.out.println("loadSpineItemAtIndex   run");
        // Clears the title first, so a chapter with no guide entry does not keep the previous
        // chapter's title.
        reader.setChapterTitle("");
        SpineItemRef spineItem = reader.spineTable.getItemRef(index);
        // The spine entry holds only an id reference; the manifest item supplies the file path
        // relative to the book directory.
        ManifestItem manifestItem = reader.navTable.getItem(spineItem.getIdRef());
        String search_hyperlink =manifestItem.getHref();

        try {
            System.out.println("loadSpineItemAtIndex   try");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Charset used_cs = Charset.forName("UTF-8");
            OutputStreamWriter out2 = new OutputStreamWriter(out, used_cs);
            out2.write(search_hyperlink);

        } catch (UnsupportedEncodingException e1) {
            System.out.println("loadSpineItemAtIndex   catch1");
            e1.printStackTrace();
        } catch (IOException e) {
            System.out.println("loadSpineItemAtIndex   catch2");
        }
        String bodyURLString = reader.bookDir + "/" + manifestItem.getHref();

        NavPoint navItem = reader.guideTable.findNavPointByContent(manifestItem.getHref());
        if (navItem != null) {
            reader.setChapterTitle(ArabicNormalizer.normalize(navItem.getLabel()));
        }
        System.out.println("loadSpineItemAtIndex   NavigationPoint");
        
        reader.chapterUrl="file://"+bodyURLString;
        // Reset before parsing, so a failed parse loads an empty page under the new chapter's URL
        // rather than the previous chapter's markup.
        reader.chapterHead = "";
        reader.chapterBody = "";
        
        File uniFile = new File(bodyURLString);

        reader.writePagingCss();
        System.out.println("loadSpineItemAtIndex   setPagingDimensions");       
        try {
            System.out.println("loadSpineItemAtIndex   try2"); 
            // Reads the file as UTF-8; a missing or unreadable file jumps straight to the catch
            // below with chapterHead still empty.
            final Document doc = Jsoup.parse(uniFile,"UTF-8");
            System.out.println("after jsoup");
            String searchJavascript = reader.readAssetText("SearchWebView.js");
            Elements headNode = doc.getElementsByTag("head");
            String headString;
            Element he = headNode.get(0);
            System.out.println("after head");
            // Keeps only the inner markup by cutting the leading "<head>" and everything from
            // "</head>" on. For example, "<head>\n <title>A</title>\n</head>" gives "\n
            // <title>A</title>\n".
            headString = he.toString().substring("<head>".length());
            headString = headString.substring(0, headString
                    .indexOf("</head>"));
            
            System.out.println("loadSpineItemAtIndex   head"+headString);
            
            // get link css found in head tag                 
            Elements css_links = he.getElementsByTag("link");
            // For each text/css link, a leading "../" is dropped and the href is joined to the
            // book directory and URL-decoded. For example, "../css/a%20b.css" becomes bookDir +
            // "/css/a b.css".
            for (Element css_link : css_links){
                if(css_link.attr("type").equalsIgnoreCase("text/css")){
                    String css_href = css_link.attr("href");
                    if(css_href.startsWith("../"))
                        css_href = css_href.substring(3);
                    String css_href_path = URLDecoder.decode(reader.bookDir+ "/"+ css_href);
                    }
                        
                    
                    }                
            System.out.println("loadSpineItemAtIndex   decode and css done");
                
            // add java script tag 
            headString = headString + "<script type=\"text/javascript\">";
            headString = headString +searchJavascript;
            headString = headString + "</script>";
            // get body as string             
            Elements bodyNode = doc.getElementsByTag("body");
            Element be = bodyNode.get(0);
            // The body tag can carry attributes, so the cut runs to the first ">" after "<body".
            // For example, "<body class="c">x</body>" gives "x".
            String bodyString2 = be.toString().substring("<body".length());
            String bodyString3 = bodyString2.substring(bodyString2.indexOf(">")+1);
            String bodyString4 = bodyString3.substring(0,bodyString3.indexOf("</body>"));
            System.out.println("readingWV4: "+reader.webView.getWindowToken());
            HtmlCleaner cleaner = new HtmlCleaner(8);
            String body = cleaner.clean(bodyString4);
            String bodyString = body.replaceAll("\n"," ");
            System.out.println("loadSpineItemAtIndex   bodyString");
            // build html for displaying the current html
            
            //chapterHead is html_string
            reader.chapterHead= reader.readAssetText(reader.getString( R.string.template_file));
            System.out.println("loadSpineItemAtIndex   get assets: ");
            // quoteReplacement stops "$" and "\" in the chapter or script text from being read as
            // group references by replaceFirst.
            reader.chapterHead = reader.chapterHead.replaceFirst("headplaceholder", Matcher.quoteReplacement(headString));
            System.out.println("loadSpineItemAtIndex   replaceFirst head: ");
            String divString="";
            // When isBookLanguage returns false, the wrapper div is marked right-to-left;
            // otherwise the document's default direction is kept.
            if(!reader.webView.isBookLanguage())
                divString="<div id='iKitabReaderDiv' dir='rtl'>" +  bodyString+ "</div>";
            else
                divString="<div id='iKitabReaderDiv'>" +  bodyString+ "</div>";
            reader.chapterHead = reader.chapterHead.replaceFirst("bodyplaceholder",Matcher.quoteReplacement(divString));
            System.out.println("templateString: "+ reader.chapterHead);
        } catch (Exception e) {
            
            // Every exception is swallowed here. Whatever chapterUrl and chapterHead hold at this
            // point is what gets displayed.
            System.out.println("loadSpineItemAtIndex   catch exc");
        }

        // to the activity's UI thread: a post to the web view made while it is being attached is lost
        reader.runOnUiThread(new SpineItemLoadRunnable(this)); 
        }

}
