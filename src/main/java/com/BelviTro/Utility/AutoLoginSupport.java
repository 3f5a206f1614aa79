/*
 * Saves, loads and clears four login values (login name, SSID, ID and password) in the app's
 * default SharedPreferences, using the same four keys in each method. getlogin copies the stored
 * values into static fields of ConstentMessages, so other code reads the login from there after it
 * runs.
 */
package com.BelviTro.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import content.ConstentMessages;

public class AutoLoginSupport 
{ 
	//class to store and get login details
	
	Context context;
	public AutoLoginSupport(Context c)
	{
		context=c;
	}
	/**
	 * commit writes synchronously, so the values are saved before this returns.
	 */
	public void storeLogin(String LoginName, String SSID,String MYID,String Password)
	{
	SharedPreferences app_preferences =PreferenceManager.getDefaultSharedPreferences(context);
	SharedPreferences.Editor editor=app_preferences.edit();
	editor.putString("LoginName",LoginName);
	editor.putString("SSID",SSID);
	editor.putString("MYID",MYID);
	editor.putString("Password",Password);
	editor.commit();
	}
	
	public boolean getlogin()
	{
		// return true if there is LOgin INfo exist
		SharedPreferences app_preferences =PreferenceManager.getDefaultSharedPreferences(context);
		ConstentMessages.LoginName=app_preferences.getString("LoginName","");
		ConstentMessages.SSID=app_preferences.getString("SSID","");
		ConstentMessages.My_Id=app_preferences.getString("MYID","");
		ConstentMessages.MyPassword=app_preferences.getString("Password","");
		// True only when all four values are non-empty; missing keys read as "", so a first run or
		// a deleted login gives false.
		return ConstentMessages.LoginName.length()>0 && ConstentMessages.SSID.length()>0 && ConstentMessages.My_Id.length()>0 && ConstentMessages.MyPassword.length()>0;
	}
	
	public void deleteLoginInfo()
	{
		//delete Login INfo
		SharedPreferences app_preferences =PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor=app_preferences.edit();
		// Keys are overwritten with "" instead of removed, which getlogin treats the same as
		// absent.
		editor.putString("LoginName","");
		editor.putString("SSID","");
		editor.putString("MYID","");
		editor.putString("Password","");
		editor.commit();
	}

}
