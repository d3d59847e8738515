package com.soldelin.ikitab;

/**
 * The signed-in user: the e-mail typed at sign-in and the user id the service returned. The id is
 * also the name of the user's folder under the app's files directory.
 */
public class BookInfo {
	private final String email;
	private final String userId;

	public BookInfo(String email, String userId) {
		this.email = email;
		this.userId = userId;
	}

	/** The e-mail. */
	public String getEmail() {
		return email;
	}

	/** The user id. */
	public String getUserId() {
		return userId;
	}

	/** The user id, as the change-password forms send it. */
	public String getToken() {
		return userId;
	}

	/** The user id, as the book screens use it for the folder and the password change. */
	public String getUserName() {
		return userId;
	}

	/** The e-mail, shown after "signed in as". */
	public String getUsername() {
		return email;
	}

	/** Nothing is kept beyond the e-mail and id the sign-in returned, so there is nothing to reload. */
	public void refresh() {
	}
}
