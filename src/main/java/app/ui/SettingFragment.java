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

import androidx.appcompat.widget.Toolbar;
import androidx.preference.Preference;

import b.p.w;

import com.obdelix.seoulmise.MainActivity;
import com.obdelix.seoulmise.R;

import app.util.AppVersion;

public class SettingFragment
        extends d.e.a.a.a.a.c_2
{
    public MainActivity activity;

    @Override
    public void a(View view, Bundle bundle)
    {
        super.a(view, bundle);

        Toolbar toolbar = view.findViewById(R.id.app_bar);
        ((b.b.a.m) c()).a(toolbar);
        g(true);
        toolbar.setTitle("앱정보");
        // Get the ActionBar here to configure the way it behaves.
        ((b.b.a.m) c()).d().c(true);

        // 버전 넣기
        w   screen = X;
        Preference versionPf = screen == null ? null : screen.a("pf_version");
        Context    context   = c();
        // The version is read once and kept in the static field; a failed lookup leaves it unset
        // and it is tried again next time.
        if (AppVersion.version == null || AppVersion.version.isEmpty())
        {
            try
            {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                AppVersion.version = pi.versionName;
            }
            catch (Exception ignored)
            {

            }
        }
        // Throws if the screen or the pf_version preference is missing.
        versionPf.a((CharSequence) AppVersion.version);

        // 버스 앱 링크 넣기
        screen = X;
        Preference smbPf = screen == null ? null : screen.a("pf_smb");
        // Throws if pf_smb is missing from the layout.
        smbPf.setOnPreferenceClickListener(new OpenAppClickListener(this));
    }

    @Override
    public void a(Bundle bundle, String rootKey)
    {
        // Set here because the menu handler and launchApp use it later.
        activity = (MainActivity) c();
        a(com.obdelix.seoulmise.R.xml.setting,rootKey);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater)
    {
    }


    @Override
    public boolean b(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Home navigates back, unlike InfoFragment, where it does nothing.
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
            // getLaunchIntentForPackage returns null when the package is not installed; starting
            // that fails and leads to the catch.
            a(activity.getPackageManager().getLaunchIntentForPackage(packageName));
        }
        catch (Exception e)
        {
            // 앱 실행 시도 실패
            // 플레이 스토어로 링크
            a(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
