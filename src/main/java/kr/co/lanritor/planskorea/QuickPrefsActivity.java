/*
 * Shows the push settings screen from XML. Whenever any preference on it is clicked, the push
 * checkbox's current state is written to shared preferences before the default click handling
 * runs.
 */
package kr.co.lanritor.planskorea;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.util.Log;

/**
 * Push notification settings; stores the push checkbox state as "push" (Y/N) in "preflogin".
 */
public class QuickPrefsActivity extends PreferenceActivity
{
	CheckBoxPreference check;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_push);
    }
    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
            Preference preference)
    {
    	// The checkbox is looked up again on each click, and the write below happens for every
    	// clicked preference, not only this checkbox.
    	check = (CheckBoxPreference) findPreference("push_check");
    	
        final SharedPreferences pref = getSharedPreferences("preflogin", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
        if (check.isChecked()) {
			editor.putString("push", "Y");
		} else {
			editor.putString("push", "N");
		}
		
        Log.d("PreferenceScreen", "data:+"+  check.isChecked()+":"+preference.getKey()+  " "+  findPreference("psTest_Intent"));
        // commit writes synchronously, so the stored flag is in place before the click is passed
        // on.
        editor.commit();
        
        if ("psTest_Intent".equals(preference.getKey()))
        {
            Log.d("PreferenceScreen", "list:+");
       }
     
        // Passing to super keeps the default handling of the clicked preference.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
