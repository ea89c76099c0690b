/*
 * Binds SearchFragment's tag layout, search box, history panel and result container from the
 * inflated view. It routes taps on the cancel text to onCancel and taps on the delete icon to
 * delHistory. The two clickable views are kept so unbind can remove their listeners; unbind then
 * nulls the fragment's fields and its own target.
 */
package com.bellenor.tianshi.tab2;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchFragment_ViewBinding<T extends SearchFragment> implements Unbinder {
  protected T target;

  private View cancelClickView;

  private View delClickView;

  public SearchFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTagFlowLayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout_1, "field 'mTagFlowLayout'", TagFlowLayout.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mSearchEd'", EditText.class);
    target.mHistoryView = Utils.findRequiredView(source, R.id.layout_history, "field 'mHistoryView'");
    // mResultView is the same R.id.layout_list container into which search adds
    // ProductListFragment.
    target.mResultView = Utils.findRequiredView(source, R.id.layout_list, "field 'mResultView'");
    // This view and the delete icon have click handlers but no fragment fields, so only these
    // local references keep them available for unbind.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_del, "method 'delHistory'");
    delClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delHistory();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTagFlowLayout = null;
    target.mSearchEd = null;
    target.mHistoryView = null;
    target.mResultView = null;

    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
    delClickView.setOnClickListener(null);
    delClickView = null;

    this.target = null;
  }
}
