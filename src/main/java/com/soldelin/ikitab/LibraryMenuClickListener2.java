/*
 * Handles a tap in the settings menu dialog and dismisses that dialog first. Rows 0 and 1 show one
 * of two numbered dialogs, chosen by the app-wide Arabic UI flag; row 3 opens a mail chooser and
 * row 4 only dismisses. Row 2 flips the Arabic UI flag on the iKitabApp and re-applies the
 * language across the activity. That covers the category spinner, four progress dialog messages,
 * the title, a confirmation toast, and the label lists of the settings, delete and search dialogs.
 * Every step rereads the flag, so all of them follow the value just stored.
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

class LibraryMenuClickListener2 implements AdapterView.OnItemClickListener {
    final iKitabMyLibrary library;

    LibraryMenuClickListener2(iKitabMyLibrary iKitabMyLibrary) {
        library = iKitabMyLibrary;
    }

    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        library.settingsDialog.dismiss();
        System.out.println("the position is: " + position);
        AlertDialog.Builder builder = new AlertDialog.Builder(library.context);
        // Dialog ids come in pairs per row, with the Arabic choice first: 4 or 21 for this row,
        // and 5 or 22 for row 1. The flag is read at tap time.
        if (position == 0) {
            boolean bArabicUi = ((iKitabApp) library.getApplication()).getArabicUi();
            if (bArabicUi) {
                library.showDialog(4);
            }
            else {
                library.showDialog(21);
            }
        } else if (position == 1) {
            boolean bArabicUi = ((iKitabApp) library.getApplication()).getArabicUi();
            if (bArabicUi) {
                library.showDialog(5);
            }
            else {
                library.showDialog(22);
            }
        } else if (position == 2) {
            // The flag is inverted and stored, then read back and stored again unchanged. From
            // here on getArabicUi returns the new value, so a previous true makes the English
            // branch below run.
            boolean lang = ((iKitabApp) library.getApplication()).getArabicUi();
            System.out.println("lang is " + lang);
            boolean newvalue = !lang;
            ((iKitabApp) library.getApplication()).setArabicUi(newvalue);
            lang = ((iKitabApp) library.getApplication()).getArabicUi();
            ((iKitabApp) library.getApplication()).setArabicUi(lang);
            // The toast starts with the Arabic text and is replaced by the English one when the
            // new value is false. Only the final toast is shown.
            Toast toast = Toast.makeText(library, "اللغة العربية", Toast.LENGTH_LONG);
            Spinner s = (Spinner) library.findViewById(R.id.category_spinner);
            // The spinner first gets the Arabic categories resource and is rebuilt from
            // categories_array_eng below when the language is now English. Either way the stored
            // category string is parsed as an int and reselected, so the same category stays
            // chosen. A non-numeric stored value throws NumberFormatException.
            ArrayAdapter<CharSequence> mainAdapter = ArrayAdapter.createFromResource(library, R.array.categories_array,
                    R.layout.spinner_item);
            mainAdapter.setDropDownViewResource(R.layout.spinner_item_list);
            s.setAdapter(mainAdapter);
            System.out.println("loading spinner");
            // select the stored category index
            int index = Integer.parseInt(((iKitabApp) library.getApplication()).getCategory());
            s.setSelection(index);

            // The messages and title are set from the Arabic resources unconditionally, then
            // overwritten with the _eng resources when the flag is now false. The English
            // assignments must come after the Arabic ones to take effect.
            library.openProgressDialog.setMessage(library.getString(R.string.open_in_progress));
            library.signOutProgressDialog.setMessage(library.getString(R.string.signout_in_progress));
            library.loadingProgressDialog.setMessage(library.getString(R.string.loading_in_progress));
            library.syncProgressDialog.setMessage(library.getString(R.string.loading_in_progress));
            library.titleText.setText(ArabicNormalizer.normalize(library.getString(R.string.my_lib)));

            boolean bArabicUi = ((iKitabApp) library.getApplication()).getArabicUi();
            if (!bArabicUi) {
                library.openProgressDialog.setMessage(library.getString(R.string.open_in_progress_eng));
                library.signOutProgressDialog.setMessage(library.getString(R.string.signout_in_progress_eng));
                library.loadingProgressDialog.setMessage(library.getString(R.string.loading_in_progress_eng));
                library.syncProgressDialog.setMessage(library.getString(R.string.loading_in_progress_eng));
                library.titleText.setText(ArabicNormalizer.normalize(library.getString(R.string.my_lib_eng)));
                toast = Toast.makeText(library, "English Language", Toast.LENGTH_LONG);
                ArrayAdapter<CharSequence> mainAdapter1 = ArrayAdapter.createFromResource(library, R.array.categories_array_eng,
                        R.layout.spinner_item);
                mainAdapter1.setDropDownViewResource(R.layout.spinner_item_list);
                s.setAdapter(mainAdapter1);
                System.out.println("loading spinner");
                int index1 = Integer.parseInt(((iKitabApp) library.getApplication()).getCategory());
                s.setSelection(index1);
            }
            // Enlarging the text assumes the toast's view is a LinearLayout whose first child is
            // its TextView; any other layout throws ClassCastException.
            LinearLayout toastLayout = (LinearLayout) toast.getView();
            TextView toastTV = (TextView) toastLayout.getChildAt(0);
            toastTV.setTextSize(30);
            toast.show();
            View listItem = parent.getChildAt((int) id);
            // The settings labels follow the row order this listener handles: index 2 is the
            // language row, 3 the mail row and 4 dismiss. With the flag on, each English label is
            // replaced in place at the same index.
            String[] settingArray = {"Sign Out", "Change Password", "Change Language", "Contact Us", "dismiss"};
            boolean check = ((iKitabApp) library.getApplication()).getArabicUi();
            if (check) {
                settingArray[0] = "تسجيل الخروج";
                settingArray[1] = "تغيير كلمة السر";
                settingArray[2] = "تغيير اللغة";
                settingArray[3] = "الاتصال بنا";
                settingArray[4] = "رجوع";
            }
            // Setting a new adapter on the settings dialog's list makes its next showing use
            // labels in the new language.
            ArrayAdapter<String> settingsMenu = new ArrayAdapter<String>(library, R.layout.setting_layout,
                    settingArray);
            ListView lv = (ListView) library.settingsDialog.findViewById(R.id.listView1);
            lv.setAdapter(settingsMenu);
            lv.setFadingEdgeLength(5);

            // The delete dialog labels follow the rows LibraryBookClickListener2 handles: 0
            // delete, 1 problem report, 2 dismiss.
            String[] deleteArray = {"Delete Book from Library", "Inform Sample Press about a problem with the book", "dismiss"};
            if (((iKitabApp) library.getApplication()).getArabicUi()) {
                deleteArray[0] = "حذف الكتاب";
                deleteArray[1] = "اعلام دار النموذج عن خطا في هذا الكتاب";
                deleteArray[2] = "رجوع";
            }

            ArrayAdapter<String> bookMenu = new ArrayAdapter<String>(library, R.layout.setting_layout,
                    deleteArray);

            ListView lvouter1 = (ListView) library.deleteDialog.findViewById(R.id.listView1);
            lvouter1.setAdapter(bookMenu);
            lvouter1.setFadingEdgeLength(5);


            // A second adapter over the same array is set on the same list view, so it replaces
            // the adapter set just above.
            ArrayAdapter<String> bookMenu2 = new ArrayAdapter<String>(library, R.layout.setting_layout,
                    deleteArray);

            ListView lv2 = (ListView) library.deleteDialog.findViewById(R.id.listView1);
            lv2.setAdapter(bookMenu2);
            lv2.setFadingEdgeLength(5);

            // The search labels follow the rows SearchMenuClickListener2 handles: 0 title search,
            // 1 content search, 2 dismiss.
            String[] searchArray = {"Search for book in Library", "Search in books' content", "dismiss"};
            if (((iKitabApp) library.getApplication()).getArabicUi()) {
                searchArray[0] = "بحث عن كتاب في المكتبة";
                searchArray[1] = "بحث في مضمون الكتب";
                searchArray[2] = "رجوع";
            }

            ArrayAdapter<String> searchMenu = new ArrayAdapter<String>(library, R.layout.setting_layout,
                    searchArray);

            ListView sv = (ListView) library.searchDialog.findViewById(R.id.listView1);
            sv.setAdapter(searchMenu);
            sv.setFadingEdgeLength(5);


        } else if (position == 3) {
            // Row 3 builds a mail intent with an empty body. If starting the chooser throws
            // ActivityNotFoundException, a short toast is shown instead.
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setType("message/rfc822");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"info@bookstore.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "SDL client");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "");

            try {
                library.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(library, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }
        } else if (position == 4) {
            library.settingsDialog.dismiss();
        }
    }

}
