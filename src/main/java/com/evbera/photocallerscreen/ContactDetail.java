/*
 * Holds one contact as shown in the list: id and number as strings, a display name and an optional
 * photo bitmap, each with a getter and setter. ContactsListAdapter reads the name, number and
 * photo to fill a row.
 */
package com.evbera.photocallerscreen;

import android.graphics.Bitmap;

public class ContactDetail {

	private String Contact_id;
	private String Contact_number;
	private String Contact_name;
	/**
	 * May be null; the adapter then shows a bundled default drawable in its place.
	 */
	private Bitmap Contact_photo;

	public ContactDetail(String Contact_id, String Contact_name,
			String Contact_number, Bitmap Contact_photo) {
		super();
		this.Contact_id = Contact_id;
		this.Contact_name = Contact_name;
		this.Contact_number = Contact_number;
		this.Contact_photo = Contact_photo;
	}

	public String getContact_id() {
		return Contact_id;
	}

	public String getContact_number() {
		return Contact_number;
	}

	public String getContact_name() {
		return Contact_name;
	}

	public Bitmap getContact_photo() {
		return Contact_photo;
	}

	public void setContact_id(String contact_id) {
		Contact_id = contact_id;
	}

	public void setContact_number(String contact_number) {
		Contact_number = contact_number;
	}

	public void setContact_name(String contact_name) {
		Contact_name = contact_name;
	}

	public void setContact_photo(Bitmap contact_photo) {
		Contact_photo = contact_photo;
	}

}
