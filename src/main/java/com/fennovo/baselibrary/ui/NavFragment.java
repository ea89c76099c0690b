/*
 * Draws a bar of five NavigationButtons and keeps one of them selected at a time. A click or an
 * EVENT_NAVIGATE_TO_TAB event selects a button through navigateTo. That method stores the tab
 * number 1 to 5 in the static sTabSelect and posts EVENT_MAIN_ACTIVITY_NAVIGATE_TO with the same
 * number, which AbsMainActivity uses to swap content. sTabSelect is shared with that activity,
 * which resets it on create and reads it on resume.
 */
package com.fennovo.baselibrary.ui;

import android.view.View;

import com.fennovo.baselibrary.R;
import com.fennovo.baselibrary.base.AppDefs;
import com.fennovo.baselibrary.base.BaseFragment;
import com.fennovo.baselibrary.event.ActionEvent;
import com.fennovo.baselibrary.event.IEventBus;
import com.fennovo.baselibrary.widget.NavigationButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NavFragment extends BaseFragment implements IEventBus, View.OnClickListener {

    /**
     * Button currently shown as selected; navigateTo compares against it to skip repeat
     * selections.
     */
    View mSelectedBtn = null;

    NavigationButton mBtn1;
    NavigationButton mBtn2;
    NavigationButton mBtn3;
    NavigationButton mBtn4;
    NavigationButton mBtn5;

    /**
     * Selected tab number from 1 to 5, shared with AbsMainActivity, which reads it in onResume to
     * restore the content.
     */
    public static int sTabSelect = 1;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_nav;
    }

    @Override
    protected void initViews(View view) {


        mBtn1 = view.findViewById(R.id.nav_item_1);
        mBtn2 = view.findViewById(R.id.nav_item_2);
        mBtn3 = view.findViewById(R.id.nav_item_3);
        mBtn4 = view.findViewById(R.id.nav_item_4);
        mBtn5 = view.findViewById(R.id.nav_item_5);

        mBtn1.init(R.drawable.ic_main_tab_1, R.string.tab_text_1);
        mBtn2.init(R.drawable.ic_main_tab_2, R.string.tab_text_2);
        mBtn3.init(R.drawable.ic_main_tab_3, R.string.tab_text_3);
        mBtn4.init(R.drawable.ic_main_tab_4, R.string.tab_text_4);
        mBtn5.init(R.drawable.ic_main_tab_5, R.string.tab_text_5);

        // Tab 1 starts selected to match AbsMainActivity resetting sTabSelect to 1; no event is
        // posted for this initial state.
        mSelectedBtn = mBtn1;
        mBtn1.setSelected(true);

        mBtn1.setOnClickListener(this);
        mBtn2.setOnClickListener(this);
        mBtn3.setOnClickListener(this);
        mBtn4.setOnClickListener(this);
        mBtn5.setOnClickListener(this);
    }

    /**
     * Returns early for the already-selected button, so reselecting posts no event. Otherwise it
     * clears the old button, marks the new one, maps it to a number and posts that number.
     * Example: clicking mBtn3 while mBtn1 is selected deselects mBtn1, sets tab 3 and posts 3.
     */
    private void navigateTo(View view) {
        if (view == mSelectedBtn) {
            return;
        }
        if (mSelectedBtn != null) {
            ((NavigationButton) mSelectedBtn).setSelected(false);
        }
        mSelectedBtn = view;
        // Stays 0 if the view is none of the five buttons.
        int tab = 0;
        if (mSelectedBtn == mBtn1) {
            mBtn1.setSelected(true);
            tab = 1;
        } else if (mSelectedBtn == mBtn2) {
            mBtn2.setSelected(true);
            tab = 2;
        } else if (mSelectedBtn == mBtn3) {
            mBtn3.setSelected(true);
            tab = 3;
        } else if (mSelectedBtn == mBtn4) {
            mBtn4.setSelected(true);
            tab = 4;
        } else if (mSelectedBtn == mBtn5) {
            mBtn5.setSelected(true);
            tab = 5;
        }
        sTabSelect = tab;
        EventBus.getDefault().post(new ActionEvent<>(tab, ActionEvent.EVENT_MAIN_ACTIVITY_NAVIGATE_TO));
    }

    @Subscribe
    public void onEvent(ActionEvent event) {
        if (event != null) {
            if (event.getAction() == ActionEvent.EVENT_NAVIGATE_TO_TAB) {
                // The payload must be an Integer; a value matching none of the AppDefs tab
                // constants selects nothing.
                int tabId = (Integer) event.getObject();
                switch (tabId) {
                    case AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_1:
                        navigateTo(mBtn1);
                        break;
                    case AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_2:
                        navigateTo(mBtn2);
                        break;
                    case AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_3:
                        navigateTo(mBtn3);
                        break;
                    case AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_4:
                        navigateTo(mBtn4);
                        break;
                    case AppDefs.MAIN_ACTIVITY_NAVIGATE_TO_TAB_5:
                        navigateTo(mBtn5);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All five buttons share this listener, so the clicked view itself identifies the tab.
        navigateTo(v);
    }
}
