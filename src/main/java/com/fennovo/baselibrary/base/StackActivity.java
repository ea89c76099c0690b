/*
 * Stacks fragments inside layout_stack. On first creation it instantiates the fragment class named
 * in the intent extras and pushes it as the primary entry. Each push adds a fragment to the
 * container and to the back stack under its tag, and each back press pops one fragment. The top
 * fragment can veto a back press by implementing IBackPressedListener and returning true.
 */
package com.fennovo.baselibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.util.FragmentUtil;

/**
 * 叠层Activity基类
 */

public class StackActivity extends BaseActivity {

    public static final String EXTRA_PRIMARY_FRAGMENT_CLAZZ = "primary_fragment_clazz";
    public static final String EXTRA_PRIMARY_FRAGMENT_ARGS = "primary_fragment_args";
    public static final String TAG_PRIMARY_FRAGMENT = "fragment_tag_primary";


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_stack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPrimaryFragmentToStack(savedInstanceState);
    }

    protected void addPrimaryFragmentToStack(Bundle savedInstanceState) {
        // Pushes only on a fresh start; after recreation the FragmentManager restores the pushed
        // fragments itself, and pushing again would add a duplicate.
        if (savedInstanceState == null) {
            Intent intent = super.getIntent();
            if (intent != null) {
                String primaryFragmentClz = intent.getStringExtra(EXTRA_PRIMARY_FRAGMENT_CLAZZ);
                Bundle primaryFragmentArgs = intent.getBundleExtra(EXTRA_PRIMARY_FRAGMENT_ARGS);
                // Without a class name no fragment is pushed, and the container stays empty.
                if (!TextUtils.isEmpty(primaryFragmentClz)) {
                    Fragment primaryFragment = Fragment.instantiate(this, primaryFragmentClz, primaryFragmentArgs);
                    push(primaryFragment, TAG_PRIMARY_FRAGMENT);
                }
            }
        } else {
            FragmentUtil.findFragmentByTag(getSupportFragmentManager(), TAG_PRIMARY_FRAGMENT);
        }
    }

    public void push(Fragment fragment, String tag) {
        push(fragment, tag, R.id.layout_stack);
    }


    /**
     * Fragments are added rather than replaced, so lower entries stay attached beneath the top
     * one; the tag is also the back-stack entry name.
     */
    private void push(Fragment fragment, String tag, int containerId) {
        if (fragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, fragment, tag);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.addToBackStack(tag);
        // commit only schedules the transaction, so the fragment is not yet attached when push
        // returns.
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        boolean doNext = true;
        Fragment fragment = getTopFragment();
        if (fragment instanceof IBackPressedListener) {
            // A listener that returns true consumes the press, and nothing else happens.
            doNext = !((IBackPressedListener) fragment).onBack();
        }
        if (doNext) {
            FragmentManager fm = super.getSupportFragmentManager();
            if (fm != null) {
                // With more than one entry, the top one is popped immediately. The last entry is
                // never popped; the activity finishes instead, so the screen is not left blank.
                if (fm.getBackStackEntryCount() > 1) {
                    fm.popBackStackImmediate();
                } else {
                    super.finish();
                }
            }
        }
    }

    protected Fragment getTopFragment() {
        // Looks up the fragment currently held by the stack container, which the back handling
        // treats as the top of the stack.
        return FragmentUtil.findFragmentById(this.getSupportFragmentManager(), R.id.layout_stack);
    }

    public interface IBackPressedListener {
        /**
         * call this method when onBackPressed
         *
         * @return if consumed the action, return true, else return false
         */
        boolean onBack();
    }
}
