/*
 * Holds the idref of one spine itemref, which names a manifest item's id.
 */
package com.soldelin.sdl.epub;

public class SpineItemRef {
	private String idRef;
	
	public SpineItemRef(String idRef) {
		this.idRef = idRef;
	}

	public String getIdRef() {
		return idRef;
	}
}
