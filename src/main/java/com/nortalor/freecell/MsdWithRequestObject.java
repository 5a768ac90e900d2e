/*
 * Holds a JSON string and its digest so that Gson can serialize both as one object.
 */
package com.nortalor.freecell;

public class MsdWithRequestObject {

	public void setMsd(String msd) {
		this.msd = msd;
	}
	String msd;

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	String json;
	public String getMsd() {
		return msd;
	}
}
