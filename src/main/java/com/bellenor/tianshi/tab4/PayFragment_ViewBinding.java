/*
 * Binds PayFragment's three checkboxes and its price text, and wires the clicks: layout_1,
 * layout_2 and layout_3 call onLayoutClick with the clicked view, and btn_action calls onAction.
 * Each clicked view is stored so that unbind can clear its listener. unbind may run only once.
 */
package com.bellenor.tianshi.tab4;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class PayFragment_ViewBinding<T extends PayFragment> implements Unbinder {
  protected T target;

  /**
   * These fields hold the clicked views so that unbind can remove their listeners.
   */
  private View view2131230998;

  private View view2131230999;

  private View view2131231000;

  private View view2131230783;

  public PayFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mCheckBox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'mCheckBox1'", CheckBox.class);
    target.mCheckBox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'mCheckBox2'", CheckBox.class);
    target.mCheckBox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'mCheckBox3'", CheckBox.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.tv_pay_count, "field 'mPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_1, "method 'onLayoutClick'");
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onLayoutClick picks the payment type by its id.
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_2, "method 'onLayoutClick'");
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_3, "method 'onLayoutClick'");
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action, "method 'onAction'");
    view2131230783 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCheckBox1 = null;
    target.mCheckBox2 = null;
    target.mCheckBox3 = null;
    target.mPriceTv = null;

    // The listeners are cleared before the views are released, dropping their references to the
    // fragment.
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230999.setOnClickListener(null);
    view2131230999 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
    view2131230783.setOnClickListener(null);
    view2131230783 = null;

    this.target = null;
  }
}
