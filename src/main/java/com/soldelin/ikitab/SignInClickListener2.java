/*
 * Validates the student form and, when it passes, sends a SaveStudentRequest on a new thread
 * through SignInTask2. The checks run in order: empty field, password mismatch, demo password,
 * then no network. Each failure shows its own numbered dialog. The button is disabled and the
 * progress dialog shown before the thread starts. The runnables that SignInTask2 posts back reach
 * the activity through this listener.
 */
package com.soldelin.ikitab;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.e.pw.SaveStudentRequest;

class SignInClickListener2 implements View.OnClickListener {
	final studentInfoActivity activity;

	private final EditText nameInput;
	private final EditText familyNameInput;
	private final EditText emailInput;
	private final EditText phoneInput;
	private final EditText passwordInput;
	private final EditText confirmPasswordInput;
	/**
	 * The view whose thread receives the result runnables posted by SignInTask2.
	 */
	private final View signInView;

	SignInClickListener2(final studentInfoActivity activity, final EditText nameInput,
			final EditText familyNameInput, final EditText emailInput, final EditText phoneInput,
			final EditText passwordInput, final EditText confirmPasswordInput,
			final View signInView) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.familyNameInput = familyNameInput;
		this.emailInput = emailInput;
		this.phoneInput = phoneInput;
		this.passwordInput = passwordInput;
		this.confirmPasswordInput = confirmPasswordInput;
		this.signInView = signInView;
	}

	public void onClick(final View view) {
		final Button button = (Button) view;
		
		System.out.println("signin clicked");
		
		final String name = nameInput.getText().toString();
		final String familyName = familyNameInput.getText().toString();
		final String email = emailInput.getText().toString();
		final String phone = phoneInput.getText().toString();
		final String password = passwordInput.getText().toString();
		final String confirmPassword = confirmPasswordInput.getText().toString();
		
		
		// equalsIgnoreCase("") matches only the empty string, so a field holding only spaces
		// passes this check.
		if (name.equalsIgnoreCase("") || familyName.equalsIgnoreCase("") || email.equalsIgnoreCase("") ||
				phone.equalsIgnoreCase("") || password.equalsIgnoreCase("") || confirmPassword.equalsIgnoreCase("")) {
			activity.showDialog(1);
		} else {
			if(!password.equals(confirmPassword)){
				activity.showDialog(7);
			}else if(password.regionMatches(true, 0, "demo", 0, 4)){
				activity.showDialog(6);
			}else{
				if (!((iKitabApp)activity.getApplication()).isNetworkAvailable()) {
					activity.showDialog(4);
				} else {
					((Button) view).setEnabled(false);
					activity.progressDialog.show();
					BookInfo cu = ((iKitabApp)activity.getApplication()).loadCurrentUser();
					System.out.print("user id is "+cu.getUserId());
					// The current user's id is sent as the last field of the save request.
					SaveStudentRequest saveStudent = new SaveStudentRequest(name, familyName,
							email, phone, password,cu.getUserId());
					new Thread(new SignInTask2(SignInClickListener2.this, saveStudent, signInView, button))
							.start();
				}
			}			
		}
	}
}
