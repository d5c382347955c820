/*
 * Checked exception that wraps a BillingResult built from a response code and message. The message
 * becomes the exception's own message, and an optional cause is chained.
 */
package com.solrivo.android.main.utility.purchaseutil;

public final class IabException extends Exception {
    /**
     * Package-private so code in this package can read the response code directly.
     */
    BillingResult result;

    private IabException(BillingResult r) {
        this(r, null);
    }
	
	public IabException(int response, String message) {
        this(new BillingResult(response, message));
    }

    private IabException(BillingResult r, Exception cause) {
        super(r.message, cause);
        this.result = r;
    }

    public IabException(int response, String message, Exception cause) {
        this(new BillingResult(response, message), cause);
    }
}
