package com.soldedor;

import android.content.Context;

/**
 * Prepares the dictionary when the reader's web view is built: opening a helper copies the bundled
 * dictionary into the app's databases folder.
 */
public class DictionarySetup {

	public DictionarySetup(Context context) {
		new DictionaryDbHelper(context).closeHelper();
	}
}
