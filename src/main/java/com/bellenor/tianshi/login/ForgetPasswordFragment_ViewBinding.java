package com.bellenor.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;
import com.bellenor.tianshi.common.BaseSmsFragment_ViewBinding;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> extends BaseSmsFragment_ViewBinding<T> {
  private View mNextBtnView;

  private View mNextBtn2View;

  public ForgetPasswordFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mView1 = Utils.findRequiredView(source, R.id.layout_1, "field 'mView1'");
    target.mView2 = Utils.findRequiredView(source, R.id.layout_2, "field 'mView2'");
    target.mXieyiView = Utils.findRequiredView(source, R.id.layout_xieyi, "field 'mXieyiView'");
    target.mPass1Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_1, "field 'mPass1Ed'", EditText.class);
    target.mPass2Ed = Utils.findRequiredViewAsType(source, R.id.ed_pass_2, "field 'mPass2Ed'", EditText.class);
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
    view = Utils.findRequiredView(source, R.id.btn_next_2, "field 'mNextBtn2' and method 'onNext2Click'");
    target.mNextBtn2 = Utils.castView(view, R.id.btn_next_2, "field 'mNextBtn2'", Button.class);
    mNextBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNext2Click();
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPasswordFragment target = this.target;
    super.unbind();

    target.mView1 = null;
    target.mView2 = null;
    target.mXieyiView = null;
    target.mPass1Ed = null;
    target.mPass2Ed = null;
    target.mNextBtn = null;
    target.mNextBtn2 = null;

    mNextBtnView.setOnClickListener(null);
    mNextBtnView = null;
    mNextBtn2View.setOnClickListener(null);
    mNextBtn2View = null;
  }
}
