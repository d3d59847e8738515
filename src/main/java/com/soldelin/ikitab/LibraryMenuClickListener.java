/*
 * Handles a choice in the settings menu. Positions 0 (sign out) and 1 (change password) show a
 * dialog whose id depends on whether the UI is Arabic. Position 2 switches the UI language, 3
 * opens a contact mail chooser, and 4 closes the menu. Switching flips the app's Arabic flag, then
 * rebuilds, in the new language, the category spinner, four progress dialog messages, and the
 * lists of the settings, book-options and search dialogs. Each rebuilt list keeps its item order,
 * so positions still match what the listeners for those dialogs handle.
 */
package com.soldelin.ikitab;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.arabic.text.ArabicNormalizer;

/** A callback class for receiving notifications from the
 * library menu*/
class LibraryMenuClickListener implements AdapterView.OnItemClickListener
{
	final iKitabLibrary holder;

	LibraryMenuClickListener(iKitabLibrary holder)
	{
		this.holder = holder;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id)
	{
		// The settings dialog is closed before any action, for every position.
		holder.settingsDialog.dismiss();
		System.out.println("the position is: " + position);
		new AlertDialog.Builder(holder.context);
		if(position==0)//sign out
		{
			// Each action has one dialog id per language, chosen from the app's current Arabic
			// flag.
			if(((iKitabApp)holder.getApplication()).getArabicUi())
				holder.showDialog(4);
			else
				holder.showDialog(25);
		}
		else if(position==1)//change password
		{
			if(((iKitabApp)holder.getApplication()).getArabicUi())
				holder.showDialog(5);
			else
				holder.showDialog(26);
		}
		else if(position==2)//change language
		{
		
			//make change the lang
			boolean lang;
			// The new flag is the opposite of the current one: an Arabic UI becomes English, and
			// English becomes Arabic.
			if(((iKitabApp) holder.getApplication()).getArabicUi())
				lang = false;
				else
					lang=true;
			System.out.println("lang is " + lang);
			((iKitabApp) holder.getApplication()).setArabicUi(lang);
			((iKitabApp) holder.getApplication()).getArabicUi();
			// This toast is kept when the new UI is Arabic and replaced when it is English. It is
			// shown only after the dialogs are updated.
			Toast toast = Toast.makeText(holder, "\u0627\u0644\u0644\u063a\u0629 \u0627\u0644\u0639\u0631\u0628\u064a\u0629",
					Toast.LENGTH_LONG);

			Spinner spinner = (Spinner) holder.findViewById(R.id.category_spinner);
			// Create an ArrayAdapter using the string array and a   default spinner layout
			ArrayAdapter<CharSequence> adapter;
			// The Arabic category list is loaded first and swapped for categories_array_eng when
			// the new UI is English. Either way the stored category index is selected again.
			adapter = ArrayAdapter.createFromResource(holder, R.array.categories_array, R.layout.spinner_item);
			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(R.layout.spinner_item_list);
			// Apply the adapter to the spinner
			spinner.setAdapter(adapter);
			System.out.println("loading spinner");
			// getCategory() must hold a decimal integer, or parseInt throws NumberFormatException.
			spinner.setSelection(Integer.parseInt(((iKitabApp) holder.getApplication()).getCategory()));
			if(!((iKitabApp) holder.getApplication()).getArabicUi())
			{
				//change the progress msg if needed
				{
					// The refresh dialog reuses the loading message.
					holder.openProgressDialog.setMessage(holder.getString(R.string.open_in_progress_eng));
					holder.signOutProgressDialog.setMessage(holder.getString(R.string.signout_in_progress_eng));
					holder.loadingProgressDialog.setMessage(holder.getString(R.string.loading_in_progress_eng));
					holder.refreshProgressDialog.setMessage(holder.getString(R.string.loading_in_progress_eng));

					toast = Toast.makeText(holder, "English Language",
							Toast.LENGTH_LONG);
					adapter = ArrayAdapter.createFromResource(holder, R.array.categories_array_eng, R.layout.spinner_item);
					// Specify the layout to use when the list of choices appears
					adapter.setDropDownViewResource(R.layout.spinner_item_list);
					// Apply the adapter to the spinner
					spinner.setAdapter(adapter);
					System.out.println("loading spinner");
					spinner.setSelection(Integer.parseInt(((iKitabApp) holder.getApplication()).getCategory()));
				}
			}//not arabic
			else
			{
				// Arabic messages pass through ArabicNormalizer.normalize before they are set.
				holder.signOutProgressDialog.setMessage(ArabicNormalizer.normalize(holder.getString(R.string.signout_in_progress)));

				holder.openProgressDialog.setMessage(ArabicNormalizer.normalize(holder.getString(R.string.open_in_progress)));
				holder.loadingProgressDialog.setMessage(ArabicNormalizer.normalize(holder.getString(R.string.loading_in_progress)));
				holder.refreshProgressDialog.setMessage(ArabicNormalizer.normalize(holder.getString(R.string.loading_in_progress)));
			}

			// The toast text is enlarged to 30 by treating the toast's view as a LinearLayout
			// whose first child is the TextView.
			TextView v = (TextView) ((LinearLayout) toast.getView()).getChildAt(0);
			v.setTextSize(30);
			toast.show();

			parent.getChildAt((int)id);

			//change the text in the menu
			String[] menuItems = {"Sign Out","Change Password", "Change Language", "Contact Us", "dismiss"};

			// The label order sign out, change password, change language, contact us, dismiss
			// matches positions 0 to 4 handled above.
			if(((iKitabApp) holder.getApplication()).getArabicUi())
			{

				menuItems[0]="\u062A\u0633\u062C\u064A\u0644 "+ //Sign Out
				"\u0627\u0644\u062E\u0631\u0648\u062C";

				menuItems[1]="\u062A\u063A\u064A\u064A\u0631 " + //Change PassWord
				"\u0643\u0644\u0645\u0629 \u0627\u0644\u0633\u0631";

				menuItems[2]="\u062A\u063A\u064A\u064A\u0631 " + //Change Language
				"\u0627\u0644\u0644\u063A\u0629";
				menuItems[3]="\u0627\u0644\u0627\u062A\u0635\u0627\u0644 \u0628\u0646\u0627";//Contact uS
				menuItems[4]="\u0631\u062C\u0648\u0639"; //dismiss
			}

			ArrayAdapter<String> menuAdapter;


			// A new adapter replaces the settings list's labels, so the next opening shows the new
			// language.
			menuAdapter = new ArrayAdapter<String>(holder,
					R.layout.setting_layout, menuItems);
			ListView listView1 = (ListView) holder.settingsDialog.findViewById(R.id.listView1);
			listView1.setAdapter(menuAdapter);
			listView1.setFadingEdgeLength(5);

			//change the text in the menu
			String[] bookDialogMenu = {"Delete Book from Library",
			"Report a Problem", "dismiss"};
			// The order delete, report, dismiss matches positions 0 to 2 in
			// BookOptionsClickListener.
			if(((iKitabApp) holder.getApplication()).getArabicUi())
			{
				bookDialogMenu[0]="\u062D\u0630\u0641 " + //delete book
								"\u0627\u0644\u0643\u062a\u0627\u0628";
				bookDialogMenu[1]="\u0627\u0644\u062A\u0628\u0644\u064A\u063A \u0639\u0646 " + //report probelm
								"\u0645\u0634\u0643\u0644\u0629";
				bookDialogMenu[2]="\u0631\u062c\u0648\u0639"; //dismiss
				
			}
			
						 

			ArrayAdapter<String> bookOptionsMenuAdapter;


			bookOptionsMenuAdapter = new ArrayAdapter<String>(holder,
					R.layout.setting_layout, bookDialogMenu);
			// The book-options labels go on deleteDialog's listView1.
			ListView listView2 = (ListView) holder.deleteDialog.findViewById(R.id.listView1);
			listView2.setAdapter(bookOptionsMenuAdapter);
			listView2.setFadingEdgeLength(5);


			//change the text in the menu
			String[] searchDialogMenu = {"Search for book in Library",
			"Search in books' content", "dismiss"};
			
			// The order book search, content search, dismiss matches positions 0 to 2 in
			// SearchMenuClickListener.
			if(((iKitabApp) holder.getApplication()).getArabicUi())
			{
				searchDialogMenu[0]="\u0628\u062D\u062B \u0639\u0646 " + //Ssearch for book
								"\u0643\u062A\u0627\u0628 \u0641\u064A " +//in 
								"\u0627\u0644\u0645\u0643\u062A\u0628\u0629"; //library
				searchDialogMenu[1]="\u0628\u062D\u062B \u0641\u064A " + //Search in
				"\u0645\u0636\u0645\u0648\u0646 \u0627\u0644\u0643\u062A\u0628";//books content
				searchDialogMenu[2]="\u0631\u062C\u0648\u0639"; //dismiss
			}

			ArrayAdapter<String> searchDialogMenuAdapter;


			searchDialogMenuAdapter = new ArrayAdapter<String>(holder,
					R.layout.setting_layout, searchDialogMenu);
			ListView listView3 = (ListView) holder.searchDialog.findViewById(R.id.listView1);
			listView3.setAdapter(searchDialogMenuAdapter);
			listView3.setFadingEdgeLength(5);
		}
		else if(position==3)
		{
			//email
			Intent i = new Intent(Intent.ACTION_SEND);
			// The contact mail has an empty body. A toast replaces the chooser when no app can
			// handle it.
			i.setType("message/rfc822");
			i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
			i.putExtra(Intent.EXTRA_SUBJECT, "SDL client");
			i.putExtra(Intent.EXTRA_TEXT   , "");
			try {
				holder.startActivity(Intent.createChooser(i, "Send mail..."));
			} catch(ActivityNotFoundException ex) {
				Toast.makeText(holder, 
						"There are no email clients installed.", Toast.LENGTH_SHORT).show();
			}
		}else if(position==4){
			holder.settingsDialog.dismiss();
		}
	}
}
