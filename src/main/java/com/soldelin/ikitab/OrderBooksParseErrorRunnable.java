/*
 * Prints an XML parse error line to standard output, then shows dialog 2 on the owning fetch
 * runnable's activity.
 */
package com.soldelin.ikitab;

class OrderBooksParseErrorRunnable implements Runnable {
	final FetchNextBookRunnable owner;
	
	OrderBooksParseErrorRunnable(FetchNextBookRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		System.out.println("XmlPullParserException performOrderBooksWebService sync error");
		owner.activity.showDialog(2);
	}

}
