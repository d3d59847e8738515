/*
 * Declares one refresh() callback that implementing classes provide.
 */
package com.soldelin.ikitab;

public interface Refreshable {
	public void refresh();
}
