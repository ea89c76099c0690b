package com.bellenor.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.BaseSmsFragment_ViewBinding;

public class Login2Fragment_ViewBinding<T extends Login2Fragment> extends BaseSmsFragment_ViewBinding<T> {
  private View mNextBtnView;

  public Login2Fragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mXieyiTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.btn_next, "field 'mNextBtn'", Button.class);
    mNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextClick();
      }
    });
  }

  @Override
  public void unbind() {
    Login2Fragment target = this.target;
    super.unbind();

    target.mCheckBox = null;
    target.mXieyiTv = null;
    target.mNextBtn = null;

    mNextBtnView.setOnClickListener(null);
    mNextBtnView = null;
  }
}
