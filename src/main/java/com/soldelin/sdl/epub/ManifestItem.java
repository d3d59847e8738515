/*
 * Holds one OPF manifest entry: its id, its URL-decoded href and its media type, as filled in by
 * EpubBook.getManifest.
 */
package com.soldelin.sdl.epub;

public class ManifestItem {

	private String id;
	private String href;
	private String mediaType;

	public ManifestItem(String id, String href, String mediaType) {
		this.id = id;
		this.href = href;
		this.mediaType = mediaType;
	}

	public String getId() {
		return id;
	}
	public String getHref() {
		return href;
	}

}
