/*
 * Per-row view holder with an icon, a title, a subtitle and a 64-character CharArrayBuffer.
 */
package com.soldelin.ikitab;

import android.database.CharArrayBuffer;
import android.widget.ImageView;

class ListRowHolder {
	final CharArrayBuffer buffer = new CharArrayBuffer(64);
	ImageView icon;
	String title;
	String subtitle;
}
