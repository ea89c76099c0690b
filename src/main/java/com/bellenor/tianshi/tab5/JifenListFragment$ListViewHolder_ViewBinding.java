/*
 * Connects a JifenListFragment.ListViewHolder to its row. The constructor looks up the title, time
 * and score text views in source by id and assigns them to the holder, and unbind sets them back
 * to null.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class JifenListFragment$ListViewHolder_ViewBinding<T extends JifenListFragment.ListViewHolder> implements Unbinder {
  protected T target;

  public JifenListFragment$ListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTv'", TextView.class);
    target.mScoreTv = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScoreTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; after this.target is cleared, a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mScoreTv = null;

    this.target = null;
  }
}
