package app.ui;

import android.view.View;

import c.a.b_2;

import com.obdelix.seoulmise.ui.MainFragment;
import com.obdelix.seoulmise.ui.MainFragment_ViewBinding;

/**
 * The binding argument is not kept; only the fragment is used.
 */
public class CallClickListener extends b_2
{
    public final MainFragment             fragment;

    public CallClickListener(
            MainFragment_ViewBinding binding,
            MainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(View view)
    {
        // Does the same thing as CallAltClickListener.
        fragment.onCallClick();
    }
}
