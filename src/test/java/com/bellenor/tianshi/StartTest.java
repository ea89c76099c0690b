/*
 * Drives SplashActivity through its three ways out: a first start where the privacy dialog is
 * accepted, a later start where agreed() has already recorded the terms, and a first start where
 * they are refused. Each path ends either at MainActivity, reached through follow(), or with the
 * splash finishing.
 */
package com.bellenor.tianshi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.bellenor.tianshi.login.SplashActivity;
import com.bellenor.tianshi.tab1.Tab1Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTest {

    @Test
    public void firstStartAsksForTheTermsThenOpensMain() {
        // setup() runs create, start and resume, so the privacy dialog is already showing when the
        // next line reads it.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertNotNull(privacy);
        click(privacy.findViewById(R.id.text_sure));
        Activity main = follow();
        assertTrue(main instanceof MainActivity);
        // Main's first tab is filled in after server calls on other threads, so this polls the
        // looper instead of asserting at once.
        waitUntil(() -> topFragment(main) instanceof Tab1Fragment);
    }

    @Test
    public void laterStartGoesStraightToMain() {
        agreed();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Accepts both cases: no dialog was ever made, or the latest one is not showing.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(follow() instanceof MainActivity);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Tapping cancel must close the dialog and finish the splash, with no activity followed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel));
        assertTrue(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
