/*
 * Wraps a success string; being Serializable, it can be put in an Intent or Bundle.
 */
package com.eltatix.eltatix.requests.responses;

import java.io.Serializable;

public class SuccessRepsonse implements Serializable {

	public String getSuccess() {
		return success;
	}

	String success;
}
