/*
 * Shows the first screen: picks a layout from the screen size class, stores the device id, a key,
 * the Arabic flag and a category on the shared iKitabApp, then either wires the sign-in form or,
 * when a user is already saved, ends itself and opens iKitabLibrary after making that user's
 * folder. The form's listeners receive this activity and its views; onCreateDialog builds each
 * numbered alert requested through showDialog, in an Arabic or English variant chosen by the app's
 * Arabic flag. onCreate creates the progress dialog before either branch, which onPause relies on
 * when it dismisses it.
 */
package com.soldelin.ikitab;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.arabic.text.ArabicNormalizer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Random;

public class iKitab extends Activity{
	/**
	 * Same object as this, set in onCreate; onCreateDialog hands it to AlertDialog.Builder, so it
	 * must be set before any dialog is built.
	 */
	private Context context;
	/**
	 * Created in onCreate as non-cancelable with a sign-in message; nothing in this class shows
	 * it, it is only dismissed in onPause.
	 */
	ProgressDialog progressDialog;
	/**
	 * Set to true in onCreate and not read in this class.
	 */
	boolean loaded;
	/**
	 * Static, so one value is shared across instances; this class neither reads nor changes it.
	 */
	static boolean initialized = false;
	/**
	 * A second reference to this activity, set in onCreate.
	 */
	Activity activity;
	
	/**
	 * Returns n characters, each picked by nextInt from the 36-character set of digits and
	 * lowercase letters, with a fresh Random per call; n of 0 or less gives an empty string. For n
	 * = 4 the loop runs four times and yields a string such as "q7za".
	 */
	static String randomString (int n){
		Random rand = new Random();
		StringBuilder sb = new StringBuilder();
		String chars = "0123456789qwertyuiopasdfghjklzxcvbnm";
		for (int i=0;i<n;i++)
			sb.append (chars.charAt(rand.nextInt (chars.length())));
		return sb.toString();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this precedes the layout
        // switch below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        Configuration config = getResources().getConfiguration();

        int screenLayout=1;
        try {
            // The screenLayout field is read by reflection; on any exception the value stays 1,
            // which masks to the small size class and so falls to the normal layout.
            Field f = config.getClass().getDeclaredField("screenLayout");
            screenLayout = f.getInt(config);
            System.out.println("iKitab screenLayout "+screenLayout );
        } catch (Exception e){
            
            System.out.println("screenLayout not known");
        }

        // The mask keeps only the size bits, dropping the other flags packed into the same int.
        int screenType = screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        System.out.println("iKitab screenType "+screenType);
        // Large and extra-large screens share startup_page; small, normal and undefined sizes use
        // startip_page_normal.
        switch (screenType) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE: {
                setContentView (R.layout.startup_page);
                break;
            }
            case Configuration.SCREENLAYOUT_SIZE_XLARGE: {
            	setContentView (R.layout.startup_page);
                 break;
            }
            default: {
            	setContentView (R.layout.startip_page_normal);
            }
        }
        
    	// Both fields point at this activity; context is needed later by onCreateDialog.
    	context = this;
        activity = this;
        loaded = true;
        
		// The device id string is stored through setServerUrl, so getServerUrl later returns this
		// id.
		String deviceId = new DeviceIdProvider (getBaseContext()).getDeviceId().toString();
		((iKitabApp)getApplication()).setServerUrl (deviceId);
		((iKitabApp) getApplication()).setLocale("YOUR_APP_KEY");
		
		/******* Arabic activation *******/
		boolean arabicUi=true;
		((iKitabApp)getApplication()).setArabicUi(arabicUi);
		((iKitabApp)getApplication()).setCategory("00");
		
		// Root layout of the form, handed to each listener along with the fields it gets.
		View startUp = findViewById(R.id.startup_rel);
		
        ////////////// PROGRESS DIALOG CREATED //////////////////
        
		progressDialog = new ProgressDialog(context);
		// The back key cannot dismiss it; onPause holds the only dismissal in this class.
		progressDialog.setCancelable(false);
        // The Arabic text is set first and replaced below when the Arabic flag is off; in onCreate
        // every label goes through ArabicNormalizer, English ones included.
        progressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signin_in_progress)));
        
        
        /**################  English  #####################**/
        if(!((iKitabApp)getApplication()).getArabicUi())
        	progressDialog.setMessage(ArabicNormalizer.normalize(getString(R.string.signin_in_progress_eng)));

		// Non-null only when an e-mail was saved earlier; null leads to the sign-in form,
		// otherwise the saved user goes straight to the library.
		BookInfo cu = ((iKitabApp)getApplication()).loadCurrentUser();
		if (cu == null){
			final TextView signinPromptTV = (TextView) findViewById(R.id.signinPromptTV);
			signinPromptTV.setText(ArabicNormalizer.normalize(getString(R.string.signin_prompt)));
			final EditText editEmail = (EditText) findViewById(R.id.emailET);
			editEmail.setHint(ArabicNormalizer.normalize(getString(R.string.email_placeholder)));
			final EditText editPass = (EditText) findViewById(R.id.passwordET);
			editPass.setHint(ArabicNormalizer.normalize(getString(R.string.password_placeholder)));
			
			
			//#############################ENGLISH####################################//
			if(!((iKitabApp)getApplication()).getArabicUi()){
				signinPromptTV.setText(ArabicNormalizer.normalize(getString(R.string.signin_prompt_eng)));
				editEmail.setHint(ArabicNormalizer.normalize(getString(R.string.email_placeholder_eng)));
				editPass.setHint(ArabicNormalizer.normalize(getString(R.string.password_placeholder_eng)));
			}
			// Touching the password field hands the e-mail field, root view and password field to
			// EmailSendTouchListener.
			editPass.setOnTouchListener (
				new EmailSendTouchListener (this, editEmail, startUp,editPass)
			);
			// Sets counters 0 to 26 to 1, matching the 27-slot array in iKitabApp; it runs only
			// when no user is saved, and each call commits to shared preferences separately.
			for (int dbi=0;dbi<27;dbi++)
				((iKitabApp)getApplication()).setCounterAt(1, dbi);
			System.out.println("reset counter to 1");
			
			// Button labels follow the same pattern: Arabic first, with English replacing it when
			// the flag is off.
			final Button signinBtn = (Button) findViewById(R.id.signinBut);
			signinBtn.setText(ArabicNormalizer.normalize(getString(R.string.signin)));
			//#########################ENGLISH########################################//
			if(!((iKitabApp)getApplication()).getArabicUi())
				signinBtn.setText(ArabicNormalizer.normalize(getString(R.string.signin_eng)));
			
			// SignInClickListener receives both fields and the root view.
			signinBtn.setOnClickListener (
				new SignInClickListener (this, editEmail, editPass, startUp)
			);
			
			final Button recoverPassBut = (Button) findViewById(R.id.recoverPassBut);
			recoverPassBut.setText(ArabicNormalizer.normalize(getString(R.string.recoverPass)));
			//#########################ENGLISH########################################//
			if(!((iKitabApp)getApplication()).getArabicUi())
				recoverPassBut.setText(ArabicNormalizer.normalize(getString(R.string.recoverPass_eng)));
			
			
			// Only the e-mail field and root view are passed here; the password field is not.
			recoverPassBut.setOnClickListener (
					new SendMailClickListener (this, editEmail, startUp)
				);
		}
		else {
			// finish() does not end this method: the folder is still created and iKitabLibrary
			// started after it, and this activity then closes.
			finish();
			String theIDxy = getFilesDir().getAbsolutePath();
			// The folder path is the internal files directory plus the saved user id, so id 42
			// gives <files>/42; a user saved without an id gives a folder named null, and mkdirs
			// also creates missing parents.
			String newxyzID = theIDxy + "/" + cu.getUserId();
			File enddd = new File(newxyzID);
			if(!enddd.exists()){
				enddd.mkdirs();
			}
			((iKitabApp)getApplication()).setCurrentUser(cu);
			Intent intent = new Intent(this, iKitabLibrary.class);
			// Started with request code 0; this class defines no onActivityResult.
			startActivityForResult(intent, 0);
		}
	}
	/**
	 * Android calls this the first time each id is shown through showDialog and reuses that dialog
	 * on later calls until removeDialog, so the language read here stays fixed for that id. Each
	 * variant sets a title, a TextView body and one negative button; Arabic variants normalize
	 * their strings and align right, English variants use plain strings.
	 */
	@Override
	protected Dialog onCreateDialog (int id){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// An id with no case, such as 12, matches nothing and yields an empty dialog with no
		// title, text or button.
		switch (id){

			// The English OK button uses DialogHelpListener and the Arabic one DialogBackListener;
			// every id below likewise pairs two different listener classes.
			case 1:{ // missing fields
				System.out.println("inside DIALOG_MISSING_FIELDS");
					TextView tv = new TextView(this);
					//###################ENGLISH#############################//
					if(!((iKitabApp)getApplication()).getArabicUi()){
						tv.setText(getString(R.string.enter_fields_eng));
						tv.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.missing_fields_eng));
						builder.setView(tv);
						builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogHelpListener(this));
					}
					else{
						tv.setText(ArabicNormalizer.normalize(getString(R.string.enter_fields)));
						tv.setGravity(Gravity.RIGHT);
						builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_fields)));
						builder.setView(tv);
						builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogBackListener(this));
					}
				break;
			}

			// Each case ends in break, so only one variant is added to the builder.
			case 11:{ // missing password only
				System.out.println("inside DIALOG_MISSING_PASS_ONLY");
				TextView tv = new TextView(this);
				//###################ENGLISH#############################//
				if(!((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(getString(R.string.enter_pass_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.missing_pass_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogIgnoreListener(this));
				}
				else{
					tv.setText(ArabicNormalizer.normalize(getString(R.string.enter_pass)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_pass)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogCloseListener(this));
				}
				break;
			}

			case 10:{ // missing e-mail only
				System.out.println("inside DIALOG_MISSING_MAIL_ONLY");
					TextView tv = new TextView(this);
					//###################ENGLISH#############################//
					if(!((iKitabApp)getApplication()).getArabicUi()){
						tv.setText(getString(R.string.enter_mail_eng));
						tv.setGravity(Gravity.LEFT);
						builder.setTitle(getString(R.string.missing_mail_eng));
						builder.setView(tv);
						builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogExitListener(this));
					}
					else{
						tv.setText(ArabicNormalizer.normalize(getString(R.string.enter_mail)));
						tv.setGravity(Gravity.RIGHT);
						builder.setTitle(ArabicNormalizer.normalize(getString(R.string.missing_mail)));
						builder.setView(tv);
						builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogLaterListener(this));
					}
				break;
			}

			case 3:{ // login limit reached
				System.out.println("inside DIALOG_LOGIN_LIM_REACHED");
				TextView tv = new TextView(this);
				//###################ENGLISH#############################//
				if(!((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(getString(R.string.login_limit_eng));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(getString(R.string.login_fail_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new NoOpDialogListener3(this));
				}
				else{
					tv.setText(ArabicNormalizer.normalize(getString(R.string.login_limit)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.login_fail)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NoOpDialogListener4(this));
				}
				break;
			}
			
			// From here on each case tests the Arabic flag first, unlike cases 1, 10, 11 and 3,
			// which test its negation.
			case 2: { // invalid credentials
				System.out.println("inside DIALOG_INVALID_CREDENTIALS");
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.verify_credentials)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.login_fail)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NoOpDialogListener1(this));
				}
				else{
					tv.setText(getString(R.string.verify_credentials_eng));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(getString(R.string.login_fail_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new NoOpDialogListener2(this));
				}
				break;
			}
			case 4:{ // connection failed
				System.out.println("inside DIALOG_CONNECTION_FAILED");

				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.check_conn)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.conn_fail)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NoOpDialogListener5(this));
					
				}
				else{
					tv.setText(getString(R.string.check_conn_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.conn_fail_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new NoOpDialogListener6(this));
				}
				break;
			}

			case 5: { // web service error
				System.out.println("inside DIALOG_WS_ERROR");
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.signin_error_occured)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.try_later)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NoOpDialogListener7(this));
				}
				else{
					tv.setText(getString(R.string.signin_error_occured_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.try_later_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new NoOpDialogListener8(this));
				}
				break;
			}
			
			case 6:{ // e-mail already used
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.used_mail)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.already_used)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new NoOpDialogListener9(this));
				}
				else{
					tv.setText(getString(R.string.used_mail_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.already_used_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new NoOpDialogListener10(this));
				}
				break;
			}
		
			case 7:{ // expired version
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.expired_version)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.invalid_version)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogOkListener(this));
				}
				else{
					tv.setText(getString(R.string.expired_version_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.invalid_version_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogCancelListener(this));
				}
				break;
			}
			
			case 8:{ // invalid e-mail
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.invalid_mail_text)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.invalid_mail)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogNeutralListener(this));
				}
				else{
					tv.setText(getString(R.string.invalid_mail_text_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.invalid_mail_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogRetryListener(this));
				}
				break;
			}
			case 9:{ // e-mail sent
				TextView tv = new TextView(this);
				if(((iKitabApp)getApplication()).getArabicUi()){
					tv.setText(ArabicNormalizer.normalize(getString(R.string.sent_mail_text)));
					tv.setGravity(Gravity.RIGHT);
					builder.setTitle(ArabicNormalizer.normalize(getString(R.string.sent_mail)));
					builder.setView(tv);
					builder.setNegativeButton(ArabicNormalizer.normalize(getString(R.string.OK_string)), new DialogDismissListener(this));
				}
				else{
					tv.setText(getString(R.string.sent_mail_text_eng));
					tv.setGravity(Gravity.LEFT);
					builder.setTitle(getString(R.string.sent_mail_eng));
					builder.setView(tv);
					builder.setNegativeButton(getString(R.string.OK_string_eng), new DialogSkipListener(this));
				}
				break;
			}
			
			
		}
		// Returns a dialog for every id, unmatched ones included, so this method never returns
		// null.
		return builder.create();
	}
	@Override
	public void onPause(){
		// The progress dialog is dismissed each time the activity leaves the foreground, whether
		// or not it is showing.
		super.onPause();
		//clearing out dialog
		progressDialog.dismiss();
	}
}
