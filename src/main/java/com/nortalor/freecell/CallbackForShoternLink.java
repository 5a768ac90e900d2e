/*
 * Listener that receives a request result delivered as a plain string.
 */
package com.nortalor.freecell;

public interface CallbackForShoternLink {

	public void responseRecieved(String response);
}
