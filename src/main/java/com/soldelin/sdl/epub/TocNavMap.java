/*
 * Collects NavPoints both in a list, in insertion order, and in a map keyed by playOrder, where a
 * repeated playOrder replaces the map entry but both entries stay in the list. EpubBook.getToc
 * calls sortNavPoints before returning, which puts the list in reading order.
 */
package com.soldelin.sdl.epub;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class TocNavMap {
	private Map navPointMap;
	private ArrayList navPoints;
	
	/**
	 * Scans the list in its current order and URL-decodes each src. It returns the first entry
	 * whose decoded src equals the argument or starts with it, so "ch1.xhtml" matches
	 * "ch1.xhtml#sec2". Entries without a src are skipped, and a null argument throws.
	 */
	public NavPoint findNavPointByContent(String content) {
		Iterator itor = navPoints.iterator();
		while (itor.hasNext()) {
			NavPoint tEntry = (NavPoint)itor.next();
			if (tEntry.getContent() == null) {
				continue;
			}
			String tContent = URLDecoder.decode(tEntry.getContent());
			if(content.equals(tContent)){
				return tEntry;
			}
			else if (tContent.startsWith(content)) {
				return tEntry;
			}
		}
		
		return null;
	}
	
	public TocNavMap() {
		navPointMap = new HashMap();
		navPoints = new ArrayList();
	}

	public void sortNavPoints() {
		Collections.sort(navPoints, new NavPointComparator());
	}

	public void addNavPoint(NavPoint navPoint) {
		navPointMap.put(navPoint.getPlayOrder(), navPoint);
		navPoints.add(navPoint);
	}
	
	/**
	 * Returns the internal list itself, so a caller's changes alter this map's contents.
	 */
	public ArrayList getNavPoints() {
		return navPoints;
	}
}
