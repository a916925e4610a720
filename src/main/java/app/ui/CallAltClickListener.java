package app.ui;

import android.view.View;

import c.a.b_2;

import com.obdelix.seoulmise.ui.MainFragment;
import com.obdelix.seoulmise.ui.MainFragment_ViewBinding;

/**
 * Same action as CallClickListener, for a second view.
 */
public class CallAltClickListener extends b_2
{
    public final MainFragment             fragment;

    public CallAltClickListener(
            MainFragment_ViewBinding binding,
            MainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void a(View view)
    {
        // Both listeners call this same method.
        fragment.onCallClick();
    }
}
