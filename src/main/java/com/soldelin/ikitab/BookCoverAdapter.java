/*
 * Adapter that turns each Book in a list into an ImageView showing a cover read from local
 * storage. Its four constructors take different host activities. Each one stores its host, keeps a
 * LayoutInflater and loads a default cover from the no-image.gif asset, or from the unknown_cover
 * resource if that asset cannot be opened. The two sample-style hosts set sampleMode. In getView,
 * sampleMode selects that host's file-name helper and folder fields; otherwise iKitabLibrary's
 * helper and the library or loadBooksActivity paths are used.
 */
package com.soldelin.ikitab;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class BookCoverAdapter extends ArrayAdapter{
	   private Bitmap defaultCover;
	      private final LayoutInflater inflater;
	      private ArrayList books;
	      /**
	       * True only for the loadBooksActivityTest and sampleBooksActivity constructors; getView
	       * uses it to decide whose folder fields build the cover path.
	       */
	      private Boolean sampleMode = false;
	      /**
	       * Each constructor sets exactly one of these host fields and leaves the others null;
	       * getView tests for null to choose between them.
	       */
	      private iKitabLibrary library;
	      private loadBooksActivity loadActivity;
	      private loadBooksActivityTest loadTestActivity;
	      private sampleBooksActivity sampleActivity;
	       
	      /**
	       * Constructor for the library host; sampleMode stays false, so cover paths come from
	       * storageRoot and userId.
	       */
	      public BookCoverAdapter(iKitabLibrary context, int resource, ArrayList books) {
	    	 super(context, resource, books);
	         // Cache the LayoutInflate to avoid asking for a new one each time.
	    	 sampleMode = false;
	         inflater = LayoutInflater.from(context);
	         library = context;
	         this.books = books;
	         // If the asset cannot be opened, the IOException switches to the bundled resource;
	         // the finally block closes the stream whether or not decoding succeeds.
	         try{
	    	   InputStream coverStream = library.getAssets().open("no-image.gif");
	    	   try{
	    		   defaultCover = ((BitmapDrawable) Drawable.createFromStream(coverStream, null)).getBitmap();
	    	   }
	    	   finally{
	    		   coverStream.close();
	    	   }
	         }
	         catch(IOException e){
	        	   defaultCover = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown_cover);
	         }     
	       }

	      /**
	       * Constructor for the non-sample loader; library stays null, so getView builds paths
	       * from filesPath and userName.
	       */
	      public BookCoverAdapter(loadBooksActivity context, int resource, ArrayList books) {
		    	 super(context, resource, books);
		         // Cache the LayoutInflate to avoid asking for a new one each time.
		    	 sampleMode = false;
		         inflater = LayoutInflater.from(context);
		         loadActivity = context;
		         this.books = books;
		         try{
		         InputStream coverStream = loadActivity.getAssets().open("no-image.gif");
		         try{
		         	defaultCover = ((BitmapDrawable) Drawable.createFromStream(coverStream, null)).getBitmap();
		         }
		         finally{
		         	coverStream.close();
		         }
		         }
		         catch(IOException e){
		        	   defaultCover = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown_cover);
		         }     
		    }
	      
	      
	      /**
	       * Constructor for the test loader; sampleMode is true and sampleActivity stays null, so
	       * getView builds paths from filesDir and accountId.
	       */
	      public BookCoverAdapter(loadBooksActivityTest context, int resource, ArrayList books) {
		    	 super(context, resource, books);
		         // Cache the LayoutInflate to avoid asking for a new one each time.
		    	 sampleMode = true;
		         inflater = LayoutInflater.from(context);
		         loadTestActivity = context;
		         this.books = books;
		         try{
		         InputStream coverStream = loadTestActivity.getAssets().open("no-image.gif");
		         try{
		         	defaultCover = ((BitmapDrawable) Drawable.createFromStream(coverStream, null)).getBitmap();
		         }
		         finally{
		         	coverStream.close();
		         }
		         }
		         catch(IOException e){
		        	   defaultCover = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown_cover);
		         }     
		    }

	      /**
	       * Constructor for the sample host; sampleMode is true and cover paths come from
	       * filesDirPath and libraryId.
	       */
	      public BookCoverAdapter(sampleBooksActivity context, int resource, ArrayList books) {
		    	 super(context, resource, books);
		         // Cache the LayoutInflate to avoid asking for a new one each time.
		    	  sampleMode = true;
			         inflater = LayoutInflater.from(context);
			         sampleActivity = context;
			         this.books = books;
			         try{
			         InputStream coverStream = sampleActivity.getAssets().open("no-image.gif");
			         try{
			         	defaultCover = ((BitmapDrawable) Drawable.createFromStream(coverStream, null)).getBitmap();
			         }
			         finally{
			         	coverStream.close();
			         }
			         }
			         catch(IOException e){
			        	   defaultCover = BitmapFactory.decodeResource(context.getResources(), R.drawable.unknown_cover);
			         }     
		    }

	       
	      /**
	       * Reuses a recycled view or creates one, builds the cover file path for the book at
	       * position and sets the drawable loaded from that path.
	       */
	      @Override
	      public View getView(int position, View view, ViewGroup parent) {

	         ListRowHolder holder;
	               // A holder is created only when there is no view to recycle. The ImageView is
	               // the whole row view and carries its holder as its tag, so a recycled view
	               // arrives with its holder attached.
	               if (view == null) {
	                     ListRowHolder newHolder = new ListRowHolder();
	                     newHolder.icon = new ImageView(getContext());
	                     view = newHolder.icon;
	                     view.setTag(newHolder);
	               }

	               holder = (ListRowHolder) view.getTag();
	               Book b = (Book) books.get(position);
	    			holder.title  = String.valueOf(b.getId());
	      			holder.subtitle = b.getTitle();
	      			
	    			String extractedFileName = "";
	    			String location = "";
	    			String imagePath = "";
	    			
	    			if(sampleMode == true){
		    			extractedFileName = sampleBooksActivity.fileNameFromUrl(b.getFileName());
		    			// The folder name is the item format up to its last dot: "abc.xyz" gives
		    			// "abc". A format with no dot makes lastIndexOf return -1, and substring
		    			// then throws.
		    			String folderName = b.getItemFormat().substring(0, b.getItemFormat().lastIndexOf("."));
		    			// Prefers the sample host when one was given; otherwise it uses the test
		    			// loader's fields.
		    			location = sampleActivity != null ? sampleActivity.filesDirPath+"/"+sampleActivity.libraryId
		    					: loadTestActivity.filesDir+"/"+loadTestActivity.accountId;
		    			// The path layout is files folder/id/folder/file name taken from the URL.
		    			imagePath = location+"/"+folderName+"/"+extractedFileName;
	    			}
	    			else{			    			
		    			extractedFileName = iKitabLibrary.fileNameFromUrl(b.getFileName());
						String folderName = b.getItemFormat().substring(0, b.getItemFormat().lastIndexOf("."));
						// Prefers the library host, otherwise loadBooksActivity. For example, root
						// "/data/x", id "7", format "abc.xyz" and file "c.jpg" give
						// "/data/x/7/abc/c.jpg".
						location = library != null ? library.storageRoot+"/"+library.userId
								: loadActivity.filesPath+"/"+loadActivity.userName;
	    				imagePath = location+"/"+folderName+"/"+extractedFileName;
						
	    			}
	    			// createFromPath returns null when the file cannot be decoded, and setting
	    			// null leaves the ImageView without an image.
	    			Drawable imageDrawable = Drawable.createFromPath(imagePath);
	    			holder.icon.setImageDrawable(imageDrawable);
	               return view;
	       }
}
