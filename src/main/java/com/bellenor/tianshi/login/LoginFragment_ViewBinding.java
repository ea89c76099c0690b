/*
 * Connects a LoginFragment to its inflated layout. The constructor looks up each view by id under
 * source, casts it into the fragment's public fields, and attaches debounced click listeners that
 * call the fragment's login, forgot-password, register and code-login handlers. The four clicked
 * views are kept so that unbind can detach their listeners. unbind then nulls the fragment fields
 * and the target, and a second call throws.
 */
package com.bellenor.tianshi.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bellenor.tianshi.R;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Set to null in unbind; a null target marks the binding as already released.
   */
  protected T target;

  private View btnLoginView;

  private View forgetPassView;

  private View registerView;

  private View toolbarRightView;

  public LoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, and the
    // quoted field name appears in the message, so layout ids and field types must stay in step.
    target.mPhoneNumEd = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'mPhoneNumEd'", EditText.class);
    target.mPasswordEd = Utils.findRequiredViewAsType(source, R.id.ed_pass, "field 'mPasswordEd'", EditText.class);
    // The login button is both a field and a click source, so it is found once, cast into
    // mLoginBtn and kept in btnLoginView.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'mLoginBtn' and method 'onLoginButtonClick'");
    target.mLoginBtn = Utils.castView(view, R.id.btn_login, "field 'mLoginBtn'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession, so a fast double tap
    // does not call onLoginButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'mCheckBox'", CheckBox.class);
    target.mXieyiTv = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'mXieyiTv'", TextView.class);
    // The forgot-password and register views bind only a click handler, with no field.
    view = Utils.findRequiredView(source, R.id.tv_forget_pass, "method 'onForgetPassClick'");
    forgetPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPassClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onRegisterClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_right_tv, "method 'onLogin2Click'");
    toolbarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogin2Click();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mPhoneNumEd = null;
    target.mPasswordEd = null;
    target.mLoginBtn = null;
    target.mCheckBox = null;
    target.mXieyiTv = null;

    // Removing the listeners drops the views' references to the fragment, which each anonymous
    // listener captured as target.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    forgetPassView.setOnClickListener(null);
    forgetPassView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    toolbarRightView.setOnClickListener(null);
    toolbarRightView = null;

    this.target = null;
  }
}
