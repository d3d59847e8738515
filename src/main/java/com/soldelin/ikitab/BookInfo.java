package com.soldelin.ikitab;

/**
 * The signed-in user: the e-mail typed at sign-in and the user id the service returned. The id is
 * also the name of the user's folder under the app's files directory.
 */
public class BookInfo {
	private final String name;
	private final String location;

	public BookInfo(String name, String location) {
		this.name = name;
		this.location = location;
	}

	/** The e-mail. */
	public String getName() {
		return name;
	}

	/** The user id. */
	public String getLocation() {
		return location;
	}

	/** The user id, as the change-password forms send it. */
	public String getToken() {
		return location;
	}

	/** The user id, as the book screens use it for the folder and the password change. */
	public String getUserName() {
		return location;
	}

	/** The e-mail, shown after "signed in as". */
	public String getUsername() {
		return name;
	}

	/** Nothing is kept beyond the e-mail and id the sign-in returned, so there is nothing to reload. */
	public void refresh() {
	}
}
