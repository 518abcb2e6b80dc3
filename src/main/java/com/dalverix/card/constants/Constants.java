/*
 * Holds message prefixes meant to have a saved record's id appended; the private constructor
 * throws, so the class is never instantiated.
 */
package com.dalverix.card.constants;

public final class Constants {

	public static final String SUCCESS_MESSAGE = "Organization saved successfully with Id: ";
	public static final String SUCCESS_MESSAGE_CANDIDATE = "Candidate saved successfully with Id: ";

	private Constants() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}

}
