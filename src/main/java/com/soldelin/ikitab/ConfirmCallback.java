/*
 * Callback with one method for a confirmed outcome and one for cancellation.
 */
package com.soldelin.ikitab;

public interface ConfirmCallback {
	void confirm();
	void cancel();
}
