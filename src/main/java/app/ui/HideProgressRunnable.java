/*
 * Hides the district loading spinner of the loader's fragment unless that view is null;
 * GuDataLoader posts it to the fragment's handler after every run.
 */
package app.ui;

import android.view.View;

public class HideProgressRunnable implements Runnable
{
    public final GuDataLoader loader;

    public HideProgressRunnable(GuDataLoader loader)
    {
        this.loader = loader;
    }

    @Override
    public void run()
    {
        if (loader.fragment.mPrg_seoulLoading != null)
        {
            loader.fragment.mPrg_seoulLoading.setVisibility(View.GONE);
        }
    }
}
