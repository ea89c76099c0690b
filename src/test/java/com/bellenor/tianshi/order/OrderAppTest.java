package com.bellenor.tianshi.order;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.bellenor.tianshi.login.SplashActivity;
import com.bellenor.tianshi.tab5.Tab5Fragment;
import com.fennovo.baselibrary.base.BaseListFragment;
import com.fennovo.baselibrary.base.BaseViewPagerAdapter;
import com.fennovo.baselibrary.widget.pullrecycler.PullRecycler;
import com.zhihu.matisse.Matisse;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** Ways into the order, return and pay screens as the app offers them, from its start. */
public abstract class OrderAppTest extends AppTest {

    /** Signs in, starts the app, opens the Me tab and taps the given view there; the screen it opens. */
    @SuppressWarnings("unchecked")
    protected <F extends Fragment> F fromMe(int viewId) {
        // Signed in first, so the start finds a token.
        signIn();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Lets the splash's delayed start of MainActivity run.
        idle(1000);
        MainActivity main = follow();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));
        // Switching tabs completes later, so wait for the Me tab.
        waitUntil(() -> topFragment(main) instanceof Tab5Fragment);
        click(topFragment(main).getView().findViewById(viewId));
        return (F) topFragment(follow());
    }

    /** The page a pager screen shows, once its list has loaded. */
    @SuppressWarnings("unchecked")
    protected <F extends BaseListFragment<?>> F page(Fragment pagerScreen) {
        ViewPager pager = pagerScreen.getView().findViewById(R.id.base_viewPager);
        // Gives the pager time to create its current page.
        idle(100);
        F page = (F) ((BaseViewPagerAdapter) pager.getAdapter()).getCurFragment();
        // The page counts as loaded once its list has data.
        waitUntil(() -> !page.mDataList.isEmpty());
        return page;
    }

    /** The row of a list screen at pos, laid out. */
    protected View row(BaseListFragment<?> list, int pos) {
        RecyclerView rv = ((PullRecycler) list.getView().findViewById(R.id.pullRecycler)).mRecyclerView;
        // Scrolled and laid out first; a position still without a holder throws here.
        rv.scrollToPosition(pos);
        idle(100);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** The shown view under root whose text is the given one. */
    protected static View find(View root, String text) {
        // Only shown views match, so hidden copies of the same text are passed over; the first
        // match depth-first wins.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected void tap(View root, String text) {
        View v = find(root, text);
        // The missing text is the failure message.
        assertNotNull(text, v);
        click(v);
    }

    /** The user allows the camera and storage when the app asks. */
    protected void allowPhotos() {
        // Granted ahead, so no permission request needs answering.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A real image file, as the camera or gallery would give. */
    protected static File photo() throws Exception {
        File file = File.createTempFile("photo", ".png");
        // A 40 by 30 image, decodable like a real photo.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Answers the image pick the app started with Matisse's result: the picked files' paths. */
    protected static void pick(Activity activity, File... files) {
        ShadowActivity shadow = shadowOf(activity);
        // Consumes the pick request; fails if the app started none.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        ArrayList<String> paths = new ArrayList<>();
        for (File f : files) {
            paths.add(f.getAbsolutePath());
        }
        // The picked paths go back under Matisse's selection path extra, in the order given.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
    }
}
