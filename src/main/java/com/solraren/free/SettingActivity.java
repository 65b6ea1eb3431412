/*
 * Shows a preference screen whose two checkboxes copy "flipAnimation" and "showNotification" into
 * the "settings" preferences, which MainActivity reads on resume. Rate and feedback items get
 * click callbacks that only print a line.
 */
package com.solraren.free;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class SettingActivity extends PreferenceActivity
  implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener
{
  private Preference feedbackPref;
  private CheckBoxPreference flipAnimationPref;
  private Preference ratePref;
  private SharedPreferences prefs;
  private CheckBoxPreference notificationPref;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The preference hierarchy comes from this resource id and must define the four keys looked up
    // below, or the casts and listener calls fail.
    addPreferencesFromResource(R.anim.abc_fade_in);
    flipAnimationPref = ((CheckBoxPreference)findPreference("flipAnimation"));
    notificationPref = ((CheckBoxPreference)findPreference("showNotification"));
    ratePref = findPreference("rate");
    feedbackPref = findPreference("feedBack");
    flipAnimationPref.setOnPreferenceChangeListener(this);
    notificationPref.setOnPreferenceChangeListener(this);
    ratePref.setOnPreferenceClickListener(this);
    feedbackPref.setOnPreferenceClickListener(this);
  }
  
  @Override
  protected void onPause()
  {
    super.onPause();
  }
  
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // Each checkbox change is written into the "settings" file with commit, the file MainActivity
    // reads on resume.
    if (preference.getKey().equals("flipAnimation"))
    {
      prefs = getSharedPreferences("settings", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("flipAnimation", ((Boolean)newValue).booleanValue());
      editor.commit();
      return true;
    }
    if (preference.getKey().equals("showNotification"))
    {
      prefs = getSharedPreferences("settings", MODE_PRIVATE);
      SharedPreferences.Editor editor = prefs.edit();
      editor.putBoolean("showNotification", ((Boolean)newValue).booleanValue());
      editor.commit();
      return true;
    }
    // Returning true for every key lets each checkbox keep its new value.
    return true;
  }
  
  @Override
  public boolean onPreferenceClick(Preference preference)
  {
    if (preference.getKey().equals("exit")) {
      System.out.println("prefer  exit click");
    } else if (preference.getKey().equals("rate")) {
      System.out.println("preference  rate click");
    } else if (preference.getKey().equals("feedBack")) {
      System.out.println("preference  feedBack click");
    }
    // Returning false leaves the click to the default handling.
    return false;
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
  }
}
