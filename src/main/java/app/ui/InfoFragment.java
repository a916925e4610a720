package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.obdelix.seoulmise.MainActivity;
import com.obdelix.seoulmise.R;

import app.util.Logger;

/**
 * Shows the info preference screen with a toolbar whose home button is enabled.
 */
public class InfoFragment extends d.e.a.a.a.a.c_2
{
    @Override
    public void a(Bundle bundle, String rootKey)
    {
        // The activity is cast but unused; the cast still fails if the host is not MainActivity.
        MainActivity        activity       = (MainActivity) c();
        a(com.obdelix.seoulmise.R.xml.info, rootKey);
    }

    @Override
    public void a(Menu menu, MenuInflater inflater)
    {
    }

    @Override
    public boolean b(MenuItem item)
    {
        Logger.log("item.getItemId(): " + item.getItemId());
        boolean b = false;

        // The home item is reported as handled, but nothing else happens here.
        if (item.getItemId() == android.R.id.home)
        {
            b = true;
        }

        return b;
    }

    @Override
    public void a(View view, Bundle bundle)
    {
        super.a(view, bundle);
        Toolbar toolbar = view.findViewById(R.id.app_bar);
        ((b.b.a.m) c()).a(toolbar);
        toolbar.setTitle("정보");
        // Get the ActionBar here to configure the way it behaves.
        ((b.b.a.m) c()).d().c(true);
        Logger.log("start");
    }
}
