/*
 * Binds InfoFragment's nine TextViews, a time, message and count for each of three rows, and
 * attaches click listeners to three row layouts. Each listener forwards the tapped view to
 * gotoMsgList, which tells the rows apart by id. The constructor needs the inflated source view;
 * unbind undoes both steps, clearing the fields and detaching the listeners.
 */
package com.bellenor.tianshi.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InfoFragment_ViewBinding<T extends InfoFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listeners set on these layouts.
   */
  private View layout1View;
  private View layout2View;
  private View layout3View;

  public InfoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTime1Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'mTime1Tv'", TextView.class);
    target.mTime2Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'mTime2Tv'", TextView.class);
    target.mTime3Tv = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'mTime3Tv'", TextView.class);
    target.mMsg1Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_1, "field 'mMsg1Tv'", TextView.class);
    target.mMsg2Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_2, "field 'mMsg2Tv'", TextView.class);
    target.mMsg3Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg_3, "field 'mMsg3Tv'", TextView.class);
    target.mCount1Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_1, "field 'mCount1Tv'", TextView.class);
    target.mCount2Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_2, "field 'mCount2Tv'", TextView.class);
    target.mCount3Tv = Utils.findRequiredViewAsType(source, R.id.tv_count_3, "field 'mCount3Tv'", TextView.class);
    layout1View = Utils.findRequiredView(source, R.id.layout_1, "method 'gotoMsgList'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap does not open
    // the list twice.
    layout1View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked layout, whose id gotoMsgList switches on to pick the type.
        target.gotoMsgList(p0);
      }
    });
    layout2View = Utils.findRequiredView(source, R.id.layout_2, "method 'gotoMsgList'");
    layout2View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsgList(p0);
      }
    });
    layout3View = Utils.findRequiredView(source, R.id.layout_3, "method 'gotoMsgList'");
    layout3View.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMsgList(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime1Tv = null;
    target.mTime2Tv = null;
    target.mTime3Tv = null;
    target.mMsg1Tv = null;
    target.mMsg2Tv = null;
    target.mMsg3Tv = null;
    target.mCount1Tv = null;
    target.mCount2Tv = null;
    target.mCount3Tv = null;

    // Listeners are detached before the view references are dropped, so the layouts no longer hold
    // callbacks into target.
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
    layout3View.setOnClickListener(null);
    layout3View = null;

    this.target = null;
  }
}
