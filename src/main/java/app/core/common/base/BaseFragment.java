package app.core.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.obdelix.seoulmise.R;

/**
 * A screen of the app: inflates its layout and binds its views with ButterKnife.
 */
public abstract class BaseFragment extends Fragment {

  public AppCompatActivity baseActivity;
  public View rootView;
  public Unbinder unbinder;

  public abstract int getLayoutId();

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    baseActivity = (AppCompatActivity) context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(getLayoutId(), container, false);
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (unbinder != null) {
      unbinder.unbind();
      unbinder = null;
    }
  }

  /**
   * Shows that screen in place of this one; back returns here.
   */
  public void showFragment(Fragment fragment, String tag) {
    baseActivity.getSupportFragmentManager().beginTransaction()
        .replace(R.id.container, fragment, tag)
        .addToBackStack(tag)
        .commit();
  }

  /**
   * A view with android:onClick="onClickEvent" was tapped.
   */
  public void onClickEvent(View view) {
  }
}
