/*
 * Orders NavPoints by ascending playOrder; compare casts both arguments, so objects of any other
 * type throw ClassCastException.
 */
package com.soldelin.sdl.epub;

import java.util.Comparator;

public class NavPointComparator implements Comparator{
	public int compareByPlayOrder(NavPoint np1, NavPoint np2) {
		return np1.getPlayOrder().compareTo(np2.getPlayOrder());
	}
	
	public int compare(Object f1, Object f2) {
		return compareByPlayOrder((NavPoint)f1, (NavPoint)f2);
	}

}
