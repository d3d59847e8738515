/*
 * Keeps the OPF spine's itemrefs in reading order, so a list index is a chapter's spine index.
 * indexOfItemRef returns the first case-sensitive match or -1, and getItemRef returns null for an
 * index out of range instead of throwing.
 */
package com.soldelin.sdl.epub;

import java.util.ArrayList;

public class Spine {
	private ArrayList itemRefs;

	public Spine() {
		itemRefs = new ArrayList();
	}

	public int getSize() {
		return itemRefs.size();
	}
	
	public int indexOfItemRef(String idRef) {
		for (int i = 0; i < itemRefs.size(); ++i) {
			SpineItemRef itemRef = (SpineItemRef)itemRefs.get(i);
			if (itemRef.getIdRef().equals(idRef)) {
				return i;
			}
		}
		
		return -1;
	}
	
	public SpineItemRef getItemRef(int index) {
		if (index < 0 || index >= itemRefs.size())
			return null;
		return (SpineItemRef)itemRefs.get(index);
	}

	public void addItemRef(SpineItemRef itemRef) {
		itemRefs.add(itemRef);
	}
}
