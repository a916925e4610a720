/*
 * Preference click handler that asks SettingFragment to launch a fixed bus app package, returning
 * true to mark the click as handled.
 */
package app.ui;

import androidx.preference.Preference;

public class OpenAppClickListener implements Preference.OnPreferenceClickListener
{
    public final SettingFragment settingFragment;

    public OpenAppClickListener(SettingFragment settingFragment)
    {
        this.settingFragment = settingFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        settingFragment.launchApp("com.gangdong.seoulbus_village");
        return true;
    }
}
