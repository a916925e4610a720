package app.core.common.base;

import com.obdelix.seoulmise.R;

/**
 * A detail screen: a BaseFragment on the detail layout.
 */
public class BaseDetailFragment extends BaseFragment {

  @Override
  public int getLayoutId() {
    return R.layout.fragment_detail;
  }
}
