/*
 * Hosts the main screen's tabbed content, showing one of up to five Fragment classes from
 * mFragmentList in the R.id.contains container, picked by a tab number from 1 to 5. The tab number
 * lives in NavFragment.sTabSelect: onCreate resets it to 1 and onResume reads it to restore the
 * shown fragment. NavFragment posts navigate events on the EventBus, and onEvent turns them into
 * setFragment calls. Session-expired and logout events close the activity. A back press goes first
 * to a fragment that can consume it, then returns to tab 1, and otherwise needs a second press
 * within two seconds to finish.
 */
package com.fennovo.baselibrary.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseActivity;
import com.fennovo.baselibrary.base.StackActivity;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.util.FragmentUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 主界面
 *
 */
public abstract class AbsMainActivity extends BaseActivity implements IEventBus {

    //定义一个处理器
    private Handler mHandler = new Handler();
    /**
     * Time of the last back press that showed the exit hint; 0 means none yet, so the first press
     * always shows the hint.
     */
    private long mEexitTime = 0;

    /**
     * Fragment classes in tab order, index 0 for tab 1 up to index 4 for tab 5. Each class's name
     * is also its fragment tag, and setFragment creates it by newInstance, so it needs a public
     * no-argument constructor.
     */
    protected List<Class>  mFragmentList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_abs_main;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each new instance starts on tab 1, since the static value may still hold a tab from an
        // earlier instance in the same process.
        NavFragment.sTabSelect = 1;
        // Runs after setup and before onResume, so mFragmentList can be filled before the first
        // setFragment call reads it.
        initData();
    }

    public abstract void initData();
    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the stored tab on every resume, so the container always matches sTabSelect.
        setFragment(NavFragment.sTabSelect);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Maps a tab number to a list index, reuses the fragment already registered under that class
     * name or else creates a new one, then swaps it into the container. Example: tabId 3 reads
     * mFragmentList.get(2), and that class's name becomes the tag.
     */
    private void setFragment(int tabId) {
        String tagName="";
        switch (tabId) {
            case 1:
                tagName=mFragmentList.get(0).getName();
                break;
            case 2:
                tagName=mFragmentList.get(1).getName();
                break;
            case 3:
                tagName=mFragmentList.get(2).getName();
                break;
            case 4:
                tagName=mFragmentList.get(3).getName();
                break;
            case 5:
                tagName=mFragmentList.get(4).getName();
                break;
            default:
                tagName=mFragmentList.get(0).getName();
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag keeps one instance per tab class in the FragmentManager, so returning
        // to a tab reuses its existing fragment object.
        Fragment fragment = fm.findFragmentByTag(tagName);
        if (fragment == null) {
            try {
                switch (tabId) {
                    case 1:
                        fragment = (Fragment) mFragmentList.get(0).newInstance();
                        tagName=mFragmentList.get(0).getName();
                        break;
                    case 2:
                        fragment = (Fragment) mFragmentList.get(1).newInstance();
                        tagName=mFragmentList.get(1).getName();
                        break;
                    case 3:
                        fragment = (Fragment) mFragmentList.get(2).newInstance();
                        tagName=mFragmentList.get(2).getName();
                        break;
                    case 4:
                        fragment = (Fragment) mFragmentList.get(3).newInstance();
                        tagName=mFragmentList.get(3).getName();
                        break;
                    case 5:
                        fragment = (Fragment) mFragmentList.get(4).newInstance();
                        tagName=mFragmentList.get(4).getName();
                        break;
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        FragmentTransaction transaction = fm.beginTransaction();
        // replace removes whatever fragment is in the container and adds this one under the
        // class-name tag, which the next findFragmentByTag looks up.
        transaction.replace(R.id.contains, fragment,tagName);
        transaction.commit();
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_MAIN_ACTIVITY_NAVIGATE_TO) {
                navigateToTab();
                // The payload must be an Integer tab number from 1 to 5, as NavFragment posts it.
                // navigateToTab runs before the content swap.
                setFragment((Integer) event.getObject());
            } else if (event.getAction() == ActionEvent.EVENT_SESSION_EXPIRED) {
                // The login screen is started before this activity finishes.
                navigatorToLogin(this);
                this.finish();
            } else if (event.getAction() == ActionEvent.EVENT_LOGOUT) {
                this.finish();
            }
        }
    }

    public abstract void navigateToTab();
    public abstract void navigatorToLogin(Context activity);

    public void showErrorMsg(final String errorMsg) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AbsMainActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Fragment current = FragmentUtil.findFragmentById(getSupportFragmentManager(), R.id.contains);

        boolean back = true;
        // A fragment that implements the listener consumes the press by returning true from
        // onBack, which skips both tab switching and exit.
        if (current instanceof StackActivity.IBackPressedListener) {
            if (((StackActivity.IBackPressedListener) current).onBack()) {
                back = false;
            }
        }
        if (back) {
            if (current != null && !(topFragmentIsTab1(current))) {
                // Instead of swapping content here, this asks NavFragment through the bus to
                // select tab 1. NavFragment then updates its buttons and posts the navigate event
                // that changes the fragment.
                EventBus.getDefault().post(new ActionEvent<>(AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_1, ActionEvent.EVENT_NAVIGATE_TO_TAB));
            } else {
                exit();
            }
        }
    }

    public abstract boolean topFragmentIsTab1(Fragment current) ;

    private void exit() {
        // Two presses within 2000 ms finish the activity. Example: a press at 10000 shows the hint
        // and stores 10000; a press at 11500 gives 1500, which is not over 2000, so finish runs.
        if ((System.currentTimeMillis() - mEexitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mEexitTime = System.currentTimeMillis();
        } else {
            this.finish();
        }
    }

}
