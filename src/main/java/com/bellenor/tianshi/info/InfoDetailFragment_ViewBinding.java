/*
 * Binds InfoDetailFragment's two TextViews from the layout by id in the constructor and clears
 * them in unbind; findRequiredViewAsType throws if a view is missing or has another type.
 */
package com.bellenor.tianshi.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class InfoDetailFragment_ViewBinding<T extends InfoDetailFragment> implements Unbinder {
  protected T target;

  public InfoDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTime1Tv = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime1Tv'", TextView.class);
    target.mMsg1Tv = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mMsg1Tv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTime1Tv = null;
    target.mMsg1Tv = null;

    this.target = null;
  }
}
