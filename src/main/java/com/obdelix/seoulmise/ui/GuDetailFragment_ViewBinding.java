/*
 * ButterKnife binding for GuDetailFragment. The constructor looks up the district title and six
 * pollutant TextViews in the given root view. unbind then drops the reference to the fragment.
 * Each lookup uses Utils.findRequiredViewAsType, so the layout must contain every id with a
 * TextView there, or binding fails at construction.
 */
package com.obdelix.seoulmise.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.obdelix.seoulmise.R;

public class GuDetailFragment_ViewBinding implements Unbinder {
  public GuDetailFragment target;

  public GuDetailFragment_ViewBinding(GuDetailFragment target, View source) {
    this.target = target;
    // The quoted text names the field in the exception ButterKnife throws when the view is absent
    // or of another type.
    TextView textGuTitile = Utils.findRequiredViewAsType(source, R.id.text_gu_titile, "field 'textGuTitile'", TextView.class);
    TextView allinfoPm10 = Utils.findRequiredViewAsType(source, R.id.allinfo_pm10, "field 'allinfoPm10'", TextView.class);
    TextView allinfoPm25 = Utils.findRequiredViewAsType(source, R.id.allinfo_pm25, "field 'allinfoPm25'", TextView.class);
    TextView allinfoOzon = Utils.findRequiredViewAsType(source, R.id.allinfo_ozon, "field 'allinfoOzon'", TextView.class);
    TextView allinfoNitrogen = Utils.findRequiredViewAsType(source, R.id.allinfo_nitrogen, "field 'allinfoNitrogen'", TextView.class);
    TextView allinfoCarbon = Utils.findRequiredViewAsType(source, R.id.allinfo_carbon, "field 'allinfoCarbon'", TextView.class);
    TextView allinfoSulfur = Utils.findRequiredViewAsType(source, R.id.allinfo_sulfur, "field 'allinfoSulfur'", TextView.class);
  }

  @Override
  public void unbind() {
    // A binding can be cleared only once; a second call finds target already null and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
