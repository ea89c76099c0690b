/*
 * An abstract base activity that runs a fixed setup in onCreate. It sets the layout from
 * getLayoutResId, binds views, records itself as the top activity, registers with EventBus if it
 * implements IEventBus, applies the light status bar, creates the disposable container, and then
 * calls initViews. onDestroy undoes this in order: it unregisters, unbinds, and clears the tracked
 * disposables. Subclasses supply the layout id and may override initViews, which runs after the
 * views are bound.
 */
package com.fennovo.baselibrary.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennovo.baselibrary.event.IEventBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    private CompositeDisposable mCompositeDisposable ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Binding must come after setContentView, because ButterKnife looks up views in the
        // content view that has just been set.
        unbinder = ButterKnife.bind(this);

        ApplicationDelegate.getInstance().setTopActivity(this);

        // EventBus register fails for a class with no @Subscribe methods, so any subclass marked
        // IEventBus needs at least one.
        if(this instanceof IEventBus){
            EventBus.getDefault().register(this);
        }

        setLightStatusBar();

        // Created before initViews, so subscriptions added from initViews are kept and disposed
        // on destroy.
        mCompositeDisposable = new CompositeDisposable() ;

        initViews();
    }

    protected abstract int getLayoutResId();


    protected void initViews(){

    }

    /**
     * Only on API 23 and above: it ORs in the light-status-bar flag so the icons are drawn dark,
     * and paints the bar white. On older versions nothing changes.
     */
    public void setLightStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            getWindow().getDecorView().setSystemUiVisibility(flag);
            getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * This only clears the flag. The status bar colour stays white as setLightStatusBar left it.
     */
    public void cancelLightStatusBar() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flag = getWindow().getDecorView().getSystemUiVisibility();
            flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs again on resume, so coming back to this activity from another one makes it the
        // top activity once more.
        ApplicationDelegate.getInstance().setTopActivity(this);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {

        if(this instanceof IEventBus){
            EventBus.getDefault().unregister(this);
        }

        unbinder.unbind();
        if( mCompositeDisposable != null ) {
            // clear disposes every added subscription but leaves the container usable, unlike
            // dispose.
            mCompositeDisposable.clear();
        }

        super.onDestroy();
    }


    /**
     * A disposable added before onCreate creates the container is not tracked and will not be
     * disposed in onDestroy.
     */
    public void addSubscription(Disposable disposable ){
        if( mCompositeDisposable != null ) {
            mCompositeDisposable.add(disposable);
        }
    }
}
