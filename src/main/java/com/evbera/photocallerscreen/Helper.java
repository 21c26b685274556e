/*
 * Holds one static phone-number string, visible to this package and to subclasses.
 */
package com.evbera.photocallerscreen;

public class Helper {

	protected static String callNumber;
}
