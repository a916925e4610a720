/*
 * Detail fragment with no members of its own; its behaviour comes entirely from
 * BaseDetailFragment.
 */
package com.obdelix.seoulmise.ui;

import app.core.common.base.BaseDetailFragment;

public class GuDetailFragment extends BaseDetailFragment {
}
