/*
 * Connects a MapSelectFragment to its layout: the map view, result list and search box are stored
 * in the fragment's fields, and the toolbar's right text view calls select() through a debounced
 * click listener. unbind() nulls those fields, removes the listener and drops the fragment. It may
 * be called only once, since a second call finds target already null and throws.
 */
package com.bellenor.tianshi.tab4;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.bellenor.tianshi.R;

public class MapSelectFragment_ViewBinding<T extends MapSelectFragment> implements Unbinder {
  protected T target;

  private View view2131231243;

  public MapSelectFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", MapView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchEd = Utils.findRequiredViewAsType(source, R.id.ed_search, "field 'mSearchEd'", EditText.class);
    // The toolbar's right text acts as the confirm button, and its view is kept so that unbind()
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'select'");
    view2131231243 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMapView = null;
    target.mRecyclerView = null;
    target.mSearchEd = null;

    view2131231243.setOnClickListener(null);
    view2131231243 = null;

    this.target = null;
  }
}
