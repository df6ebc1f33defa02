package ixretix.apps.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app password and its enabled flag in the private "IXRETIX" preferences file.
 */
public class ApplicationSettings {
	Application app;
	public ApplicationSettings(Application app)
	{
		this.app = app;
	}
	private boolean isPasswordEnabled;
	private String password;
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	/**
	 * Returns true only when both keys are present. Otherwise the fields keep their earlier
	 * values.
	 */
	public boolean readData()
	{
		boolean found = false; 
    	SharedPreferences prefs = app.getSharedPreferences("IXRETIX", Context.MODE_PRIVATE);
    	if (prefs!=null)
    	{
    		if (prefs.contains("Password"))
    		{
    			password = prefs.getString("Password","" );
    			
    			// Settings count as found only when both values are stored
    			if (prefs.contains("PasswordEnabled"))
    			{
    				isPasswordEnabled = prefs.getBoolean("PasswordEnabled",false );
    				found = true;
    			}
    		}
    	}
    	return found;
	}
	
	public void saveData()
	{
		SharedPreferences.Editor prefs = app.getSharedPreferences("IXRETIX", Context.MODE_PRIVATE).edit();
    	prefs.putString("Password", password);
    	prefs.putBoolean("PasswordEnabled", isPasswordEnabled);
    	// commit writes to storage synchronously, so this blocks the calling thread until the
    	// write is done.
    	prefs.commit();
    	
	}
	
	public void clear()
	{
		SharedPreferences.Editor prefs = app.getSharedPreferences("IXRETIX", Context.MODE_PRIVATE).edit();
		// Removes every key in "IXRETIX", not only the two written here. The fields in memory are
		// left unchanged.
		prefs.clear();	
    	prefs.commit();
	}
	public boolean isPasswordEnabled() {
		return isPasswordEnabled;
	}
	public void setPasswordEnabled(boolean isPasswordEnabled) {
		this.isPasswordEnabled = isPasswordEnabled;
	}
	
}
