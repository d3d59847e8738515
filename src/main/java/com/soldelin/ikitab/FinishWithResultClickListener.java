/*
 * Click handler that finishes the library activity with RESULT_OK and a "myLib" extra. When the
 * library's exitBlocked flag is set, the click is ignored.
 */
package com.soldelin.ikitab;

import android.content.Intent;
import android.view.View;

class FinishWithResultClickListener implements View.OnClickListener {
	final iKitabMyLibrary library;

	FinishWithResultClickListener(iKitabMyLibrary iKitabMyLibrary) {
		library = iKitabMyLibrary;
	}

	public void onClick(View view) {

		if (!library.exitBlocked) {
			Intent data = new Intent();
			data.putExtra("myLib", "string");
			library.setResult(library.activity.RESULT_OK, data);
			library.activity.finish();
		}

	}

}
