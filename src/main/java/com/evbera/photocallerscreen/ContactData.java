/*
 * Plain record for one contact: a numeric id, a name, a phone number and a path to a photo file,
 * each read and replaced through its own getter and setter.
 */
package com.evbera.photocallerscreen;

public class ContactData {
	
	//private variables
	private int _id;
	private String _name;
	private String _phone_number;
	private String _photoPath;
	
	// constructor
	public ContactData(int id, String name, String _phone_number,String _photoPath){
		this._id = id;
		this._name = name;
		this._phone_number = _phone_number;
		this._photoPath=_photoPath;
	}
	
	// constructor
	public ContactData(String name, String _phone_number,String _photoPath){
		this._name = name;
		this._phone_number = _phone_number;
		this._photoPath=_photoPath;
	}
	// getting ID
	public int getID(){
		return this._id;
	}
	
	// setting id
	public void setID(int id){
		this._id = id;
	}
	
	// getting name
	public String getName(){
		return this._name;
	}
	
	// setting name
	public void setName(String name){
		this._name = name;
	}
	
	// getting phone number
	public String getPhoneNumber(){
		return this._phone_number;
	}
	
	// setting phone number
	public void setPhoneNumber(String phone_number){
		this._phone_number = phone_number;
	}
	/**
	 * Returns the stored path as given; nothing here checks that the file exists.
	 */
	public String getPhotoPath(){
		return this._photoPath;
	}
	
	// setting photo path
	public void setPhotoPath(String _photoPath){
		this._photoPath = _photoPath;
	}
}
