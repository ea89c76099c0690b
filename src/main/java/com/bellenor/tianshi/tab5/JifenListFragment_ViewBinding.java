/*
 * Connects JifenListFragment's views. The constructor assigns the tv_jifen text view to mJifenTv
 * and routes clicks on toolbar_right_tv to onRightClick. That view is kept in view2131231243 so
 * unbind can detach the listener.
 */
package com.bellenor.tianshi.tab5;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class JifenListFragment_ViewBinding<T extends JifenListFragment> implements Unbinder {
  protected T target;

  private View view2131231243;

  public JifenListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mJifenTv = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'mJifenTv'", TextView.class);
    view2131231243 = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onRightClick'");
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // re-enabled, so a quick double tap calls onRightClick once.
    view2131231243.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mJifenTv = null;

    // Removing the listener drops the view's hold on target, which the anonymous listener
    // captures.
    view2131231243.setOnClickListener(null);
    view2131231243 = null;

    this.target = null;
  }
}
