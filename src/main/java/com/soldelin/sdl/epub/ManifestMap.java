/*
 * Indexes manifest items by id, so a later item with the same id replaces the earlier one.
 */
package com.soldelin.sdl.epub;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ManifestMap {

	private Map items;

	public ManifestMap() {
		items = new HashMap<String, ManifestItem>();
	}

	public ManifestItem getItem(String id) {
		return (ManifestItem) items.get(id);
	}

	public void addItem(ManifestItem item) {
		items.put(item.getId(), item);
	}

	/**
	 * Decodes the argument, keeping it raw if decoding fails, then scans every item. It compares
	 * case-insensitively after turning "%20" into a space on both sides, so "Text/Ch%201.xhtml"
	 * matches a stored "text/ch 1.xhtml". Returns null when nothing matches.
	 */
	public ManifestItem findItemByHref(String href) {
		try {
			href = URLDecoder.decode(href,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		for (Entry<String, ManifestItem> tEntry : ((Set<Entry<String, ManifestItem>>)items.entrySet())) {
			ManifestItem tManifest = tEntry.getValue();
			if(tManifest.getHref().replaceAll("%20", " ").equalsIgnoreCase(href.replaceAll("%20", " ")))
				return tManifest;
		}
		
		return null;
	}
}
