package com.e.pw;

import com.soldelin.ikitab.Book;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.a.a.g;
import org.a.a.h;
import org.a.a.j;
import org.a.b.a_2;
import org.xmlpull.v1.XmlPullParserException;

public class BookSyncClient{
	
	private String userId;
	
	private String result;
	
	private ArrayList books;
	
	private int bookCount;
	
	public BookSyncClient(String userId) {
		books = new ArrayList();
		this.userId = userId;
	}
	
	
	public String getResult() {
		return result;
	}
	
	public ArrayList getBooks() {
		return books;
	}

	
	public void syncBookedBooks() throws IOException, XmlPullParserException
    {
		 String NAMESPACE = "http://tempuri.org/";
		 String URL = "http://bookservice.example/Websr_students/";  
		 String METHOD_NAME = "syncbookedbooks";
		 String SOAP_ACTION = "http://tempuri.org/syncbookedbooks";
		 
		 h request = new h(NAMESPACE, METHOD_NAME);
		 
		 g propertyInfo = new g();//Create Property Info
		 propertyInfo.a("userid"); //Set Property Name
		 propertyInfo.b((Object) userId); 
		 propertyInfo.a(String.class);
		 request.a(propertyInfo);


		 // SOAP 1.1 envelope
		 j envelope = new j(110);
		 envelope.p = true;
		 envelope.a(request);
		
		 
		 a_2 transport = new a_2(URL);
		
		 transport.a(SOAP_ACTION, envelope);
		 
		 h response = (h) envelope.a();
		 bookCount = response.a_();
		 
		 for (int i = 0; i < bookCount; i++) {
			 h book = (h) response.a_(i);
			 
			 // the entry holds the book password, so only its position is logged
	         System.out.println("bookProperties " + i);
	         
		     Integer bookId = Integer.parseInt(book.d("id").toString());
		     Integer autoSubId = Integer.parseInt(book.d("idautosub").toString());
		     
		     // an entry with id 0 ends the list
		     if(bookId == 0) {
		    	 break;
		     }

        	 String title = book.d("title").toString();
	         String author = book.d("author").toString();
	         String password = book.d("password").toString();
	         String thumbLink = book.d("ImagePath").toString();
	         String downloadUrl = book.d("Url").toString();
	         String type = book.d("itemformat").toString();
	         String returnDateString = book.d("rdate").toString();
	         
	         DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	         String category = book.d("category").toString();
	         
	         
	         Date returnDate = null;
	         try {
	        	 returnDate = dateFormat.parse(returnDateString);
	         } catch (ParseException e) {
				e.printStackTrace();
	         }
	         
	         // to determine whether book is rtl or ltr
	         Integer bookLang = Integer.parseInt(book.d("lang").toString());
	         boolean isRtl = false;
	         if(bookLang == 1 ||
	        	bookLang == 2 ||
	        	bookLang == 6 ||
	        	bookLang == 7 ||
	        	bookLang == 8) {
        	 
	        	 isRtl = true;
	         }
	         
	         String epubLocation = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
	         
	         
	         // creating book object from book properties
	         Book currentBook;
	             
             currentBook = new Book(bookId, autoSubId, title, author, password,
            		 thumbLink, returnDate, isRtl, type, downloadUrl, userId, epubLocation, category);
             
             books.add(currentBook);
		 }
		 
    }

}
