/*
 * ButterKnife binding for MainFragment. The constructor looks up the two progress bars, the
 * district title and the city and district info panels, and stores them in the fragment's public
 * fields. It also attaches click listeners to the level-select button and text.
 * MainFragment.onCreateView triggers this through ButterKnife.bind. unbind nulls those fields and
 * detaches the listeners, so fragment code must not touch them afterwards.
 */
package com.obdelix.seoulmise.ui;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.obdelix.seoulmise.R;

import app.ui.CallAltClickListener;
import app.ui.CallClickListener;

public class MainFragment_ViewBinding implements Unbinder {
    public MainFragment target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners.
     */
    public View levelSelectButton;
    public View levelSelectText;

    public MainFragment_ViewBinding(MainFragment target, View source) {
        this.target = target;
        target.mPrg_seoulLoading = Utils.findRequiredViewAsType(source, R.id.dust_prg_seoulLoading, "field 'mPrg_seoulLoading'", ProgressBar.class);
        target.mTx_guTitle = Utils.findRequiredViewAsType(source, R.id.dust_gu_title, "field 'mTx_guTitle'", TextView.class);
        target.mPrg_mapLoading = Utils.findRequiredViewAsType(source, R.id.dust_prg_mapLoading, "field 'mPrg_mapLoading'", ProgressBar.class);
        target.view_info_all = Utils.findRequiredView(source, R.id.main_info_all, "field 'view_info_all'");
        target.view_info_gu = Utils.findRequiredView(source, R.id.main_info_gu, "field 'view_info_gu'");

        // The button and the text are both bound under the method name onCallClick, each with its
        // own listener built from this binding and the fragment.
        View view = Utils.findRequiredView(source, R.id.main_ibt_levelselect, "method 'onCallClick'");
        levelSelectButton = view;
        view.setOnClickListener(new CallClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.main_tv_levelselect, "method 'onCallClick'");
        levelSelectText = view;
        view.setOnClickListener(new CallAltClickListener(this, target));
    }

    @Override
    public void unbind() {
        MainFragment target = this.target;
        // A second unbind finds target already cleared and throws instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPrg_seoulLoading = null;
        target.mTx_guTitle = null;
        target.mPrg_mapLoading = null;
        target.view_info_all = null;
        target.view_info_gu = null;

        // Listeners are removed before the references are dropped, so clicks after unbind do not
        // reach the fragment.
        levelSelectButton.setOnClickListener(null);
        levelSelectButton = null;
        levelSelectText.setOnClickListener(null);
        levelSelectText = null;
    }
}
