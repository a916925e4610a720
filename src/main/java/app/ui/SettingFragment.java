/*
 * Preference screen for app settings and info. onCreatePreferences records the MainActivity and
 * loads the settings XML; onViewCreated then installs the toolbar, shows the app version and links
 * the bus-app preference. The version is cached in AppVersion.version, so the package manager is
 * queried only while that value is null or empty. The home arrow calls MainActivity.goBack, and
 * launchApp opens an installed app or, failing that, its Play Store page.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceScreen;

import com.obdelix.seoulmise.MainActivity;
import com.obdelix.seoulmise.R;

import app.util.AppVersion;

public class SettingFragment
        extends PreferenceFragmentCompat
{
    /**
     * Set in onCreatePreferences; onOptionsItemSelected and launchApp both rely on it.
     */
    public MainActivity activity;

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);

        Toolbar toolbar = view.findViewById(R.id.app_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        setHasOptionsMenu(true);
        toolbar.setTitle("앱정보");
        // Get the ActionBar here to configure the way it behaves.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 버전 넣기
        PreferenceScreen screen = getPreferenceScreen();
        // The setting XML must define pf_version and pf_smb, because the preferences found here
        // are used below without null checks.
        Preference versionPf = screen == null ? null : screen.findPreference("pf_version");
        Context    context   = getActivity();
        if (AppVersion.version == null || AppVersion.version.isEmpty())
        {
            try
            {
                // A lookup failure is ignored and leaves AppVersion.version as it was, so the
                // summary shows that value.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                AppVersion.version = pi.versionName;
            }
            catch (Exception ignored)
            {

            }
        }
        versionPf.setSummary(AppVersion.version);

        // 버스 앱 링크 넣기
        screen = getPreferenceScreen();
        Preference smbPf = screen == null ? null : screen.findPreference("pf_smb");
        smbPf.setOnPreferenceClickListener(new OpenAppClickListener(this));
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey)
    {
        activity = (MainActivity) getActivity();
        setPreferencesFromResource(R.xml.setting,rootKey);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home navigates back, as in InfoFragment.
                activity.goBack();
                return true;
            default:
                return false;
        }
    }

    public void launchApp(String packageName)
    {
        try
        {
            // getLaunchIntentForPackage gives null when the package is not installed;
            // startActivity then throws, and the catch opens the store page instead.
            startActivity(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        }
        catch (Exception e)
        {
            // 앱 실행 시도 실패
            // 플레이 스토어로 링크
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
