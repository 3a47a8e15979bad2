/*
 * Plain holder for one named phone number with a date-time string and an integer id, reachable
 * both as public fields and through getters and setters.
 */
package com.bridatix.nathtelex;

public class Contact {
    
    public int _id;
    public String _name;
    public String _phone_number;
    public String _datetime;
     
    // Empty constructor
    public Contact(){
         
    }
    // constructor
    public Contact(int id, String name, String _phone_number, String _datetime){
        this._id = id;
        this._name = name;
        this._phone_number = _phone_number;
        this._datetime = _datetime;
    }
     
    // constructor
    public Contact(String name, String _phone_number, String _datetime){
        this._name = name;
        this._phone_number = _phone_number;
        this._datetime = _datetime;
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
    // getting date & time
    public String getDatetime(){
        // Returned exactly as stored; no date format is checked or parsed here.
        return this._datetime;
    }
     
    // setting date & time
    public void setDatetime(String datetime){
        this._datetime = datetime;
    }
}
