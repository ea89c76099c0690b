/*
 * Binds ChangePassFragment to its inflated layout. The constructor looks up the three password
 * fields by id, assigns them to the fragment and makes a click on the action view call onSave.
 * unbind undoes this by clearing the fields and the listener, and it throws if it is called a
 * second time.
 */
package com.bellenor.tianshi.tab5.settings;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class ChangePassFragment_ViewBinding<T extends ChangePassFragment> implements Unbinder{
  protected T target;

  private View mActionView;


  public ChangePassFragment_ViewBinding(final T target, View source) {
    this.target = target;


    target.mOldPEd = Utils.findRequiredViewAsType(source, R.id.ed_old_pass,"field 'mOldPEd'",
         EditText.class);
    target.mNewPEd = Utils.findRequiredViewAsType(source, R.id.ed_new_pass,"field 'mNewPEd'",
         EditText.class);
    target.mRepeatPEd = Utils.findRequiredViewAsType(source, R.id.ed_repeat_pass,
        "field 'mRepeatPEd'", EditText.class);
    mActionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onSave'");
    // A debouncing listener is used so that rapid repeated taps do not fire onSave several times
    // in a row.
    mActionView.setOnClickListener( new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    final T target = this.target;
    if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );


    target.mOldPEd=null;
    target.mNewPEd=null;
    target.mRepeatPEd=null;

    mActionView.setOnClickListener(null);
    mActionView = null;

    this.target = null;
  }
}
