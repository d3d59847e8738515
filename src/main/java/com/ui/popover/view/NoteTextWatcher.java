/*
 * Keeps popover.searchText in step with an edited text field. Both before and after each change,
 * it copies the field's full text into searchText, so the old text is held briefly and
 * afterTextChanged's write leaves the new text.
 */
package com.ui.popover.view;

import android.text.Editable;
import android.text.TextWatcher;

class NoteTextWatcher implements TextWatcher {
	final PopoverView popover;

	NoteTextWatcher(PopoverView popover) {
		this.popover = popover;
	}

	@Override
	public void afterTextChanged(Editable es) {
		popover.searchText = es.toString();
		String newCont = es.toString();
		System.out.println("after newCont: " + newCont);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		popover.searchText = s.toString();
		String newCont = s.toString();
		System.out.println("before newCont: " + newCont);

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
