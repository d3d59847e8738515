/*
 * Fetches a user's booked books from a SOAP service and turns each returned entry into a Book. The
 * constructor stores the user id and an empty list. syncBookedBooks sends that id as the only
 * request property, walks the child objects of the response, and appends one Book per entry to
 * that same list. getBooks then hands the list out as it is. The call blocks until the service
 * answers, and network or XML failures reach the caller as IOException or XmlPullParserException.
 */
package com.e.pw;

import com.soldelin.ikitab.Book;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class BookSyncClient{
	
	private String userId;
	
	private String result;
	
	/**
	 * Grows across calls: syncBookedBooks only appends, so a second sync adds its entries after
	 * the ones already here.
	 */
	private ArrayList books;
	
	/**
	 * Number of entries in the last response, counted before the loop; it includes an id-0 entry
	 * and anything after it.
	 */
	private int bookCount;
	
	public BookSyncClient(String userId) {
		books = new ArrayList();
		this.userId = userId;
	}
	
	
	public String getResult() {
		return result;
	}
	
	/**
	 * Returns the live list, not a copy, so callers see later appends.
	 */
	public ArrayList getBooks() {
		return books;
	}

	
	public void syncBookedBooks() throws IOException, XmlPullParserException
    {
		 String NAMESPACE = "http://tempuri.org/";
		 String URL = "http://bookservice.example/Websr_students/";  
		 String METHOD_NAME = "syncbookedbooks";
		 String SOAP_ACTION = "http://tempuri.org/syncbookedbooks";
		 
		 SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		 
		 PropertyInfo propertyInfo = new PropertyInfo();//Create Property Info
		 propertyInfo.setName("userid"); //Set Property Name
		 propertyInfo.setValue(userId); 
		 propertyInfo.setType(String.class);
		 request.addProperty(propertyInfo);


		 // SOAP 1.1 envelope
		 SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
		 // Makes ksoap2 encode the request in the form .NET web services expect.
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(request);
		
		 
		 HttpTransportSE transport = new HttpTransportSE(URL);
		
		 transport.call(SOAP_ACTION, envelope);
		 
		 // The response is expected to be a complex object whose children are the book entries; a
		 // primitive answer makes this cast throw ClassCastException.
		 SoapObject response = (SoapObject) envelope.getResponse();
		 bookCount = response.getPropertyCount();
		 
		 for (int i = 0; i < bookCount; i++) {
			 SoapObject book = (SoapObject) response.getProperty(i);
			 
			 // the entry holds the book password, so only its position is logged
	         System.out.println("bookProperties " + i);
	         
		     // A non-numeric id or idautosub throws NumberFormatException, which is not caught
		     // here; it ends the sync with the books read so far left in the list.
		     Integer bookId = Integer.parseInt(book.getProperty("id").toString());
		     Integer autoSubId = Integer.parseInt(book.getProperty("idautosub").toString());
		     
		     // an entry with id 0 ends the list
		     if(bookId == 0) {
		    	 break;
		     }

        	 String title = book.getProperty("title").toString();
	         String author = book.getProperty("author").toString();
	         String password = book.getProperty("password").toString();
	         String thumbLink = book.getProperty("ImagePath").toString();
	         String downloadUrl = book.getProperty("Url").toString();
	         String type = book.getProperty("itemformat").toString();
	         String returnDateString = book.getProperty("rdate").toString();
	         
	         // Return dates are read in day/month/four-digit-year order.
	         DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	         String category = book.getProperty("category").toString();
	         
	         
	         // A date that doesn't fit the pattern leaves returnDate null, and the book is still
	         // added.
	         Date returnDate = null;
	         try {
	        	 returnDate = dateFormat.parse(returnDateString);
	         } catch (ParseException e) {
				e.printStackTrace();
	         }
	         
	         // to determine whether book is rtl or ltr
	         Integer bookLang = Integer.parseInt(book.getProperty("lang").toString());
	         boolean isRtl = false;
	         // Language codes 1, 2, 6, 7 and 8 mark a right-to-left book; any other code means
	         // left-to-right.
	         if(bookLang == 1 ||
	        	bookLang == 2 ||
	        	bookLang == 6 ||
	        	bookLang == 7 ||
	        	bookLang == 8) {
        	 
	        	 isRtl = true;
	         }
	         
	         // Keeps the text after the last slash as the local file name: a URL ending in
	         // /files/book.epub gives book.epub. A URL with no slash gives the whole string,
	         // because lastIndexOf returns -1 and -1 + 1 is 0.
	         String epubLocation = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
	         
	         
	         // creating book object from book properties
	         Book currentBook;
	             
             currentBook = new Book(bookId, autoSubId, title, author, password,
            		 thumbLink, returnDate, isRtl, type, downloadUrl, userId, epubLocation, category);
             
             books.add(currentBook);
		 }
		 
    }

}
