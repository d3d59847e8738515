/*
 * Prints a SOAP fault line to standard output, then shows dialog 2, the same dialog a parse error
 * shows.
 */
package com.soldelin.ikitab;

class OrderBooksSoapFaultRunnable implements Runnable {
	final FetchNextBookRunnable owner;
	
	OrderBooksSoapFaultRunnable(FetchNextBookRunnable owner) {
		this.owner = owner;
	}
	
	public void run() {
		System.out.println("SoapFault performOrderBooksWebService sync error");
		owner.activity.showDialog(2);
	}

}
