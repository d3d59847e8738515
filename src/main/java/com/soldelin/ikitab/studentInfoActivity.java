/*
 * A student sign-in form. onCreate picks a layout by screen size and sets Arabic-normalized hints
 * on six fields, switching them to English strings when the app's Arabic UI flag is off. It hands
 * the fields and the form view to SignInClickListener2. onCreateDialog builds dialogs 1 to 7, each
 * in an English left-aligned or Arabic right-aligned form chosen by the same flag.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;

import java.lang.reflect.Field;

public class studentInfoActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Configuration config = getResources().getConfiguration();
		// Starts at 1 so a failed reflection lookup falls to the normal layout, since 1 is neither
		// 3 nor 4.
		int screenSize = 1;
		try {
			// The field is read by reflection; if it is missing or unreadable, the catch leaves
			// screenSize at 1.
			Field f = config.getClass()
					.getDeclaredField("screenLayout");
			// The mask keeps only the size bits. A large screen yields SCREENLAYOUT_SIZE_LARGE (3)
			// and an extra-large one yields SCREENLAYOUT_SIZE_XLARGE (4); both select
			// student_info.
			screenSize = (f.getInt(config))
					& Configuration.SCREENLAYOUT_SIZE_MASK;
		} catch (Exception e) {
			System.out.println("error screenLayout");
		}

		// screen size constants switches
		if (screenSize == 3 || screenSize == 4)
			setContentView(R.layout.student_info);
		else
			setContentView(R.layout.student_file_normal);
		System.out.println("screenType: " + screenSize);
		
		// onCreateDialog builds its dialogs with context, so this must be set before any
		// showDialog call.
		context = this;
		activity = this;
		// The whole form view, passed to the click listener together with the fields.
		final View signin = findViewById(R.id.student_info);
		// Not cancelable, so the back key cannot close it; onPause dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signin_in_progress)));
		// Get your domId from resource Id.
		
		EditText nameET = (EditText) findViewById(R.id.nameET);
		// Hints are set in Arabic first; the block below overwrites each one when the Arabic UI
		// flag is off.
		nameET.setHint(ArabicNormalizer.normalize(getString( R.string.name_placeholder)));
		EditText schoolET = (EditText) findViewById(R.id.schoolET);
		schoolET.setHint(ArabicNormalizer.normalize(getString( R.string.school_placeholder)));
		EditText levelET = (EditText) findViewById(R.id.levelET);
		levelET.setHint(ArabicNormalizer.normalize( getString(R.string.grade_placeholder) ));
		EditText sectionET = (EditText) findViewById(R.id.sectionET);
		sectionET.setHint(ArabicNormalizer.normalize(getString(R.string.section_placeholder)));
		EditText passwordET = (EditText) findViewById(R.id.passwordET);
		passwordET.setHint(ArabicNormalizer.normalize(getString(R.string.password_placeholder)));
		EditText confirmPasswordET = (EditText) findViewById(R.id.confirmPasswordET);
		confirmPasswordET.setHint(ArabicNormalizer.normalize(getString(R.string.conf_password_placeholder)));
		
		// A false flag means English: each hint is replaced by its _eng string with no
		// normalization.
		if(!((iKitabApp) getApplication()).getArabicUi()){
			nameET.setHint(getString(R.string.name_placeholder_eng));
			schoolET.setHint(getString(R.string.school_placeholder_eng));
			levelET.setHint(getString(R.string.grade_placeholder_eng));
			levelET.setHint(getString(R.string.grade_placeholder_eng));
			sectionET.setHint(getString(R.string.section_placeholder_eng));
			passwordET.setHint(getString(R.string.password_placeholder_eng));
			confirmPasswordET.setHint(getString(R.string.conf_password_placeholder_eng));
		}

		final Button createAcctButton = (Button) findViewById(R.id.createAcctButton);
		// The button text stays Arabic-normalized in both modes, because the English block above
		// does not touch it.
		createAcctButton.setText(ArabicNormalizer.normalize(getString(R.string.signin)));
		// Set its click listener.
		createAcctButton.setOnClickListener(new SignInClickListener2(this,
				nameET, schoolET, levelET, sectionET, passwordET, confirmPasswordET, signin));
		
	}


	/**
	 * The platform calls this the first time showDialog is used with an id. Ids outside 1 to 7
	 * match no case and return an empty dialog from the bare builder.
	 */
	protected Dialog onCreateDialog(int id) {
		// Built on the context field that onCreate sets.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		switch (id) {

		// Missing fields. The English branch uses plain strings with left gravity; the Arabic
		// branch normalizes each string and uses right gravity.
		case 1:
			// Create a dialog and set the message and negative
			// button.
			System.out.println("inside DIALOG_MISSING_FIELDS");

			// A TextView is used as the body so its gravity can follow the language.
			TextView tw1 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
			tw1.setText(getString(R.string.enter_fields_eng));
			tw1.setGravity(Gravity.LEFT);
			builder.setTitle(getString(R.string.missing_fields_eng));
			builder.setView(tw1);
			// Each language branch gets a separate dismiss listener class.
			builder.setNegativeButton(getString(R.string.OK_string_eng),
					new StudentInfoDismissListenerSeven(this));}
			else{
				tw1.setText( ArabicNormalizer.normalize(getString(R.string.enter_fields)));
				tw1.setGravity(Gravity.RIGHT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields) ));
				builder.setView(tw1);
				builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string) ),
						new StudentInfoDismissListenerEight(this));}

			break;

		// Invalid credentials dialog.
		case 2:

			// Create a dialog and set the message and negative
			// button.
			System.out.println("inside DIALOG_INVALID_CREDENTIALS");
			TextView tw2 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				// The English message here passes through ArabicNormalizer, while the title and
				// button stay plain.
				tw2.setText(ArabicNormalizer.normalize( getString(R.string.verify_credentials_eng) ) );
				tw2.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.login_fail_eng));
				builder.setView(tw2);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new StudentInfoDismissListenerNine(this));}
			else{			
			tw2.setText(ArabicNormalizer.normalize(getString(R.string.verify_credentials) ));
			tw2.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.login_fail) ));
			builder.setView(tw2);
			builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string) ),
					new StudentInfoDismissListenerTen(this));}
			break;
		// Login limit reached. Its English title and button text also pass through
		// ArabicNormalizer, while the English message does not.
		case 3:

			// Create a dialog and set the message and negative
			// button.
			System.out.println("inside DIALOG_LOGIN_LIM_REACHED");
			TextView tw3 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				tw3.setText( getString(R.string.login_limit_eng) );
				tw3.setGravity(Gravity.LEFT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.login_fail_eng) ));
				builder.setView(tw3);
				builder.setNegativeButton(ArabicNormalizer.normalize( getString(R.string.OK_string_eng) ),
						new StudentInfoDismissListenerEleven(this));}
			else{
			tw3.setText(ArabicNormalizer.normalize( getString(R.string.login_limit) ));
			tw3.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize(getString(R.string.login_fail) ));
			builder.setView(tw3);
			builder.setNegativeButton(ArabicNormalizer.normalize( getString(R.string.OK_string) ),
					new StudentInfoDismissListenerTwelve(this));}
			break;

		// Connection failed dialog, with the same branch pattern as case 1.
		case 4:

			// Create a dialog and set the message and negative
			// button.
			System.out.println("inside DIALOG_CONNECTION_FAILED");
			TextView tw4 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				tw4.setText( getString(R.string.check_conn_eng));
				tw4.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.conn_fail_eng));
				builder.setView(tw4);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new StudentInfoDismissListenerThirteen(this));}
			else{
			tw4.setText(ArabicNormalizer.normalize( getString(R.string.check_conn)) );
			tw4.setGravity(Gravity.RIGHT);
			builder.setTitle(ArabicNormalizer.normalize( getString(R.string.conn_fail)) );
			builder.setView(tw4);
			builder.setNegativeButton(ArabicNormalizer.normalize( getString(R.string.OK_string)),
					new StudentInfoDismissListenerFourteen(this));}
			break;

		// Web service error dialog.
		case 5:

			// Create a dialog and set the message and negative
			// button.
			System.out.println("inside DIALOG_WS_ERROR");
			TextView tw5 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				tw5.setText( getString(R.string.signin_error_occured_eng));
				tw5.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.try_later_eng));
				builder.setView(tw5);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new StudentInfoDismissListenerOne(this));}
			else{
				tw5.setText(ArabicNormalizer.normalize(getString(R.string.signin_error_occured) ));
				tw5.setGravity(Gravity.RIGHT);
				builder.setTitle(ArabicNormalizer.normalize(getString(R.string.try_later)));
				builder.setView(tw5);
				builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string) ),
						new StudentInfoDismissListenerTwo(this));}
			break;

		// Demo account dialog; it shares the login failure title with cases 2 and 3.
		case 6:
			// Demo account dialog.
			TextView tw6 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				tw6.setText( getString(R.string.pass_demo_eng));
				tw6.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.login_fail_eng));
				builder.setView(tw6);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new StudentInfoDismissListenerThree(this));}
			else{
				tw6.setText( ArabicNormalizer.normalize(getString(R.string.pass_demo)) );
				tw6.setGravity(Gravity.RIGHT);
				builder.setTitle(ArabicNormalizer.normalize( getString(R.string.login_fail)) );
				builder.setView(tw6);
				builder.setNegativeButton( ArabicNormalizer.normalize(getString(R.string.OK_string) ),
						new StudentInfoDismissListenerFour(this));}
			break;
		// Passwords-not-identical dialog, titled with the confirm password string.
		case 7:
			// Passwords not identical dialog.
			TextView tw7 = new TextView(this);
			if(! ((iKitabApp) getApplication()).getArabicUi()){
				tw7.setText( getString(R.string.pass_unidentical_eng));
				tw7.setGravity(Gravity.LEFT);
				builder.setTitle(getString(R.string.conf_pass_eng));
				builder.setView(tw7);
				builder.setNegativeButton(getString(R.string.OK_string_eng),
						new StudentInfoDismissListenerFive(this));}
			else{
				tw7.setText( ArabicNormalizer.normalize(getString(R.string.pass_unidentical)) );
				tw7.setGravity(Gravity.RIGHT);
				builder.setTitle(ArabicNormalizer.normalize( getString(R.string.conf_pass)) );
				builder.setView(tw7);
				builder.setNegativeButton( ArabicNormalizer.normalize(getString(R.string.OK_string) ),
						new StudentInfoDismissListenerSix(this));}
			break;
		}

		// The platform keeps the created dialog for each id, so text chosen by the language flag
		// stays fixed after the first showing.
		final AlertDialog alertDialog = builder.create();

		return alertDialog;
	}

	/**
	 * Created in onCreate and dismissed in onPause; it is package-visible, so other classes in the
	 * package can reach it.
	 */
	ProgressDialog progressDialog;

	/**
	 * Only prints the position and id, joined with no separator, so position 2 with id 2 prints as
	 * 22.
	 */
	public void onItemSelected(AdapterView<?> adapterView, View view,
			int position, long id) {
		System.out.print("selected item arg2 " + position + id);

	}

	public void onNothingSelected(AdapterView<?> arg0) {
	}

	private Context context;
	/**
	 * Same instance as context, exposed to the package.
	 */
	Activity activity;

	/**
	 * Dismisses the progress dialog whenever the activity is paused; it always exists by then,
	 * because onCreate runs first.
	 */
	public void onPause() {
		super.onPause();
		progressDialog.dismiss();
	}

}
