/*
 * Preference screen that shows app information from the info XML. It installs its own toolbar as
 * the activity's action bar with an up arrow, and handling that arrow returns through
 * MainActivity.goBack.
 */
package app.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.obdelix.seoulmise.MainActivity;
import com.obdelix.seoulmise.R;

import app.util.Logger;

public class InfoFragment extends PreferenceFragmentCompat
{
    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey)
    {
        MainActivity        activity       = (MainActivity) getActivity();
        setPreferencesFromResource(R.xml.info, rootKey);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        Logger.log("item.getItemId(): " + item.getItemId());
        // Only the home item is handled; returning false for any other item leaves it to other
        // handlers.
        boolean handled = false;

        // The home item goes back to the previous screen.
        if (item.getItemId() == android.R.id.home)
        {
            ((MainActivity) getActivity()).goBack();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        // The layout must contain app_bar; setSupportActionBar runs first so that
        // getSupportActionBar below returns the bar backed by this toolbar.
        Toolbar toolbar = view.findViewById(R.id.app_bar);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        // Without setHasOptionsMenu the fragment would not receive onOptionsItemSelected,
        // including the home arrow.
        setHasOptionsMenu(true);
        toolbar.setTitle("정보");
        // Get the ActionBar here to configure the way it behaves.
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Logger.log("start");
    }
}
