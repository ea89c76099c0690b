/*
 * An abstract fragment base providing shared lifecycle wiring, optional toolbar helpers, a
 * progress dialog and EventBus posting. onCreate keeps the host activity, registers with EventBus,
 * and creates the progress handler and the disposable container. onCreateView inflates the layout,
 * runs the onPreBindViews hook and then binds views. onViewCreated looks up the toolbar views by
 * id, wires the back clicks, and calls initViews, initToolBar and initData in that order. Every
 * toolbar setter checks its view for null, so layouts without a toolbar still work.
 */
package com.fennovo.baselibrary.base;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.network.ProgressCancelListener;
import com.fennovo.baselibrary.network.ProgressDialogHandler;
import com.fennovo.baselibrary.util.AndroidUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment implements ProgressCancelListener {
    /**
     * Static, so every subclass shares the same value: the name of BaseFragment.
     */
    public static final String TAG = BaseFragment.class.getName() ;

    private Unbinder unbinder;
    private CompositeDisposable mCompositeDisposable ;

    /**
     * Cast in onCreate, so a host that is not an AppCompatActivity throws ClassCastException
     * there.
     */
    protected AppCompatActivity mActivity;

    /**
     * Filled in onViewCreated. Each one stays null when the layout has no view with the matching
     * id.
     */
    protected  ImageView mToolbarLeftIv ;
    protected  TextView mToolbarLeftTv ;
    protected TextView mToolbarRightTv;
    protected ImageView mToolbarRightIv ;
    protected  View mToolbarDivider ;
    protected  View mTopView ;
    protected TextView mToolbarTitleTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mActivity = (AppCompatActivity) getActivity() ;
        // Registration covers the whole fragment lifetime (onCreate to onDestroy), not just the
        // view's, so events can arrive while the views are gone.
        if( this instanceof  IEventBus ) {
            EventBus.getDefault().register( this );
        }

        // This fragment is passed in as the handler's ProgressCancelListener, which is how
        // onCancelProgress gets involved.
        mProgressDialogHandler = new ProgressDialogHandler( getActivity(), BaseFragment.this, true ) ;

        //记录disposables

        mCompositeDisposable = new CompositeDisposable() ;

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With attachToRoot false, the container is used only for layout params, and the fragment
        // manager adds the view itself.
        View contentView = inflater.inflate( getLayoutResId(), container, false);

        // This runs before binding, so fields bound by ButterKnife are still unset inside
        // onPreBindViews.
        onPreBindViews( contentView );

        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    protected void onPreBindViews( View view ){

    }

    protected abstract int getLayoutResId();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The ids come from this library's R. findViewById returns null for any id the subclass
        // layout lacks.
        toolbar = view.findViewById(R.id.layout_toolbar);
        mTopView = view.findViewById(R.id.view_top);
        mToolbarLeftTv = view.findViewById(R.id.toolbar_left_tv);
        mToolbarLeftIv = view.findViewById(R.id.toolbar_left_iv);
        mToolbarTitleTv = view.findViewById(R.id.toolbar_title);
        mToolbarRightTv = view.findViewById(R.id.toolbar_right_tv);
        mToolbarRightIv = view.findViewById(R.id.toolbar_right_iv);
        mToolbarDivider = view.findViewById(R.id.toolbar_divider);
        // Both left views lead to onBackButtonClick, which finishes the host activity unless it is
        // overridden.
        if( mToolbarLeftTv != null )
            mToolbarLeftTv.setOnClickListener( mOnBackClickListener );

        if( mToolbarLeftIv != null )
            mToolbarLeftIv.setOnClickListener( mOnBackClickListener );

        // initToolBar runs after the lookups above, so toolbar setters called there find their
        // views; initData runs last.
        initViews( view );
        initToolBar();
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This releases the bound views when the view goes away; the fragment itself may live on
        // until onDestroy.
        unbinder.unbind();


    }


    public void addSubscription(Disposable disposable ){
        if( mCompositeDisposable != null ) {
            mCompositeDisposable.add(disposable);
        }
    }


    /**
     * As a field initializer, this exists from construction onward, before onViewCreated attaches
     * it.
     */
    View.OnClickListener mOnBackClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackButtonClick();
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();

        if( this instanceof  IEventBus ) {
            EventBus.getDefault().unregister( this );
        }

        if( mCompositeDisposable != null ) {
            mCompositeDisposable.clear();
        }
    }


    /**
     * The toolbar root (layout_toolbar), used by setToolbarBackground and setToolbarEnable.
     */
    protected View toolbar;

    protected void initToolBar(){

    }

    /**
     * 0 hides the image. A nonzero id shows the image and hides the left text, if there is one.
     */
    public void setToolbarLeftImage( int id ){
        if( mToolbarLeftIv != null ){
            if( id != 0 ) {
                mToolbarLeftIv.setImageResource(id);
                mToolbarLeftIv.setVisibility(View.VISIBLE);
                if( mToolbarLeftTv != null )
                    mToolbarLeftTv.setVisibility(View.GONE);
            } else
                mToolbarLeftIv.setVisibility(View.GONE);
        }
    }

    /**
     * 0 hides the text. A nonzero id shows the text and hides the left image, if there is one.
     */
    public void setToolbarLeftText( int text ){
        if( mToolbarLeftTv != null ){
            if( text != 0 ) {
                mToolbarLeftTv.setText(text);
                mToolbarLeftTv.setVisibility(View.VISIBLE);
                if( mToolbarLeftIv != null )
                    mToolbarLeftIv.setVisibility(View.GONE);
            } else
                mToolbarLeftTv.setVisibility(View.GONE);

        }
    }

    /**
     * An id of 0 leaves the title as it was. The String overload below sets any value, including
     * null or empty.
     */
    public void setToolbarTitleText( int text ){
        if( mToolbarTitleTv != null && text != 0 ){
            mToolbarTitleTv.setText( text ) ;
            mToolbarTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarTitleText( String text ){
        if( mToolbarTitleTv != null ){
            mToolbarTitleTv.setText( text ) ;
            mToolbarTitleTv.setVisibility(View.VISIBLE);
        }
    }

    public void setToolbarRightImage( int id ){
        if( mToolbarRightIv != null ){
            if( id != 0 ) {
                mToolbarRightIv.setImageResource(id);
                mToolbarRightIv.setVisibility(View.VISIBLE);
                if( mToolbarRightTv != null )
                    mToolbarRightTv.setVisibility(View.GONE);
            } else
                mToolbarRightIv.setVisibility(View.GONE);
        }
    }

    public void setToolbarRightText( int text ){
        if( mToolbarRightTv != null ){
            if( text != 0 ) {
                mToolbarRightTv.setText( text );
                mToolbarRightTv.setVisibility(View.VISIBLE);
                if( mToolbarRightIv != null )
                    mToolbarRightIv.setVisibility(View.GONE);
            } else
                mToolbarRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * null hides the right text. An empty string still shows the text view, with nothing in it.
     */
    public void setToolbarRightText( String text ){
        if( mToolbarRightTv != null ){
            if( text != null ) {
                mToolbarRightTv.setText( text );
                mToolbarRightTv.setVisibility(View.VISIBLE);
                if( mToolbarRightIv != null )
                    mToolbarRightIv.setVisibility(View.GONE);
            } else
                mToolbarRightTv.setVisibility(View.GONE);
        }
    }

    /**
     * true shows the divider; false sets it to GONE.
     */
    public void setToolbarDividre( boolean active ){
        if( mToolbarDivider != null ){
            mToolbarDivider.setVisibility( active == true ? View.VISIBLE : View.GONE );
        }
    }

    public void setToolbarBackground( Drawable drawable ){
        if( toolbar != null ){
            toolbar.setBackground( drawable );
        }
    }

    /**
     * color is a colour resource id, resolved through resources, not an ARGB value. It also tints
     * the left text's first compound drawable. LightingColorFilter with multiplier 0xFF000000
     * zeroes each pixel's RGB and then adds the colour's RGB, keeping alpha. For example, a
     * resolved colour of 0xFF3366CC turns every drawable pixel into RGB (0x33,0x66,0xCC).
     */
    public void setTextColor( int color){
        if( mToolbarLeftTv != null ){
            mToolbarLeftTv.setTextColor( getResources().getColor( color ) ) ;

            Drawable[] drawables = mToolbarLeftTv.getCompoundDrawables() ;
            if( drawables != null && drawables.length > 0 ){
                Drawable drawable = drawables[ 0 ];
                if( drawable != null ){
                    LightingColorFilter lightingColorFilter
                            = new LightingColorFilter(0xFF000000, ContextCompat.getColor(getActivity(),color));
                    drawable.setColorFilter(lightingColorFilter);
                }
            }

        }
        if( mToolbarRightTv != null ){
            mToolbarRightTv.setTextColor( getResources().getColor( color ) ) ;
        }
        if( mToolbarTitleTv != null ){
            mToolbarTitleTv.setTextColor( getResources().getColor( color ) ) ;
        }
    }



    public void setRightTextColor(int color){
        if( mToolbarRightTv != null ){
            mToolbarRightTv.setTextColor( getResources().getColor( color ) ) ;
        }
    }

    protected void initViews(View view ){

    }

    protected void initData(){

    }

    /**
     * Uses the host activity as context, so it needs the fragment to be attached.
     */
    public void showToast( String message ){
        Toast.makeText( getActivity(), message, Toast.LENGTH_SHORT ).show();
    }

    /**
     * By default this finishes the host activity; override it to handle back differently.
     */
    public void onBackButtonClick(){
        getActivity().finish();
    }

    // Progress Dialog

    private ProgressDialogHandler mProgressDialogHandler ;


    @Override
    public void onCancelProgress() {

        dismissProgressDialog();

    }

    /**
     * Does nothing if called before onCreate has created the handler.
     */
    public void showProgressDialog(){

        if (mProgressDialogHandler != null) {
            // 1: show the progress dialog
            mProgressDialogHandler.obtainMessage( ProgressDialogHandler.SHOW_PROGRESS_DIALOG ).sendToTarget();
        }

    }

    public void dismissProgressDialog(){

        if( mProgressDialogHandler != null ){
            // 2: dismiss the progress dialog
            mProgressDialogHandler.obtainMessage( ProgressDialogHandler.DISMISS_PROGRESS_DIALOG ).sendToTarget();
        }

    }



    /**
     * On API 21 and above, it shows mTopView at full width with the status bar height. The
     * LinearLayout params assume mTopView sits in a LinearLayout. Below API 21, the view is
     * hidden.
     */
    public void setTopStatusBar(){


        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            if( mTopView != null ){
                mTopView.setVisibility( View.VISIBLE );

                LinearLayout.LayoutParams lp =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                AndroidUtil.getStatusBarHeight( getActivity() ) );

                mTopView.setLayoutParams(lp);
            }

        } else{
            if( mTopView != null ) {
                mTopView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes an ARGB colour value, unlike setTextColor, which takes a resource id.
     */
    public void setTopStatusbarColor( int color ){
        if( mTopView != null ){
            mTopView.setBackgroundColor( color );
        }
    }

    /**
     * Replaces the decor's visibility flags rather than adding to them, so a light-status-bar flag
     * set by BaseActivity is dropped. The content is then laid out under a transparent bar, and
     * mTopView is sized to fill that space.
     */
    public void enableStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);

            if( mTopView != null )
                mTopView.setVisibility( View.VISIBLE);

            setTopStatusBar();
        } else{
            if( mTopView != null )
                mTopView.setVisibility( View.GONE);
        }
    }



    /**
     * Posts on the default bus, so every registered subscriber to ActionEvent receives it,
     * including other IEventBus fragments and activities.
     */
    protected void postEvent( int action ){
        EventBus.getDefault().post( new ActionEvent<>( action ) );
    }

    protected void postEvent( int action, Object obj ){
        // Note the constructor's order: the object comes first, then the action.
        EventBus.getDefault().post( new ActionEvent<>( obj, action ) );
    }

    /**
     * Has no effect when the layout has no layout_toolbar view.
     */
    public void setToolbarEnable( boolean enable ){

        if( enable ){
            if( toolbar != null ){
                toolbar.setVisibility( View.VISIBLE );
            }
        } else{
            if( toolbar != null ){
                toolbar.setVisibility( View.GONE );
            }
        }
    }
}
