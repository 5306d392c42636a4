// Stand-in for Google Play billing's IabResult: a response code, 0 for success.
package com.es.billing.google;

public class IabResult {
	private final int response;

	IabResult(int response) { this.response = response; }
	public boolean isSuccess() { return response == 0; }
	public boolean isFailure() { return !isSuccess(); }
	public String toString() { return "IabResult " + response; }
}
