/*
 * Debounced click handler, built alongside a MainFragment view binding, that forwards each
 * accepted click on its view to the fragment's onCallClick.
 */
package app.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.obdelix.seoulmise.ui.MainFragment;
import com.obdelix.seoulmise.ui.MainFragment_ViewBinding;

public class CallAltClickListener extends DebouncingOnClickListener
{
    public final MainFragment             fragment;

    public CallAltClickListener(
            MainFragment_ViewBinding binding,
            MainFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view)
    {
        fragment.onCallClick();
    }
}
