/*
 * Looks up the form's two text fields and the photo grid in the inflated layout and assigns them
 * to the fragment's fields. Taps on the action view go to onActionClick through a debouncing
 * listener. unbind clears those fields and the listener so the fragment stops holding the views; a
 * second call throws because target is nulled the first time.
 */
package com.bellenor.tianshi.tab5.renzheng;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class RenZ1Fragment_ViewBinding<T extends RenZ1Fragment> implements Unbinder {
    protected T target;

    private View actionView;


    public RenZ1Fragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mCompanyEd = Utils.findRequiredViewAsType(source, R.id.ed_company, "field 'mCompanyEd'", EditText.class);
        target.mNameEd = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'mNameEd'", EditText.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);


        // The description string appears in the error raised if the view is absent from the
        // layout.
        actionView = Utils.findRequiredView(source, R.id.tv_action, "method 'onActionClick'");

        actionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick();
            }
        });
    }


    @Override
    public void unbind() {
        T target = this.target;
        // This check is what makes a repeated unbind fail, because the last step below sets target
        // to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mCompanyEd = null;
        target.mNameEd = null;
        target.mRecyclerView = null;
        actionView.setOnClickListener(null);
        actionView = null;

        this.target = null;
    }
}
