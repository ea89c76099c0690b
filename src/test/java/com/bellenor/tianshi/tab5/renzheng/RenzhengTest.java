/*
 * Drives the three certification pages (company, person and self-employed) from the Me tab's 去认证
 * button through their photo pickers to submission. It then checks that the Me tab shows the
 * review state. Each test must call openTab first, because openTab sets main, which status and
 * submittedForReview read. photo writes real JPEGs to the cache folder, and pickPhotos hands them
 * back by answering the page's picker intent as a gallery would; the person page also gets a crop
 * screen, answered inline.
 */
package com.bellenor.tianshi.tab5.renzheng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.bellenor.tianshi.AppTest;
import com.bellenor.tianshi.MainActivity;
import com.bellenor.tianshi.R;
import com.zhihu.matisse.Matisse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Native graphics lets the JPEGs written by photo decode into real bitmaps.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RenzhengTest extends AppTest {

    private MainActivity main;

    /** Me tab → 去认证 → the certification pager on the given tab. */
    private <F extends Fragment> F openTab(int tab, Class<F> page) {
        signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(com.fennovo.baselibrary.R.id.nav_item_4));
        waitUntil(() -> main.findViewById(R.id.tv_renzheng) != null && main.findViewById(R.id.tv_renzheng).isShown());
        assertEquals("您还未认证，认证后享受更多特权", status());
        // The permissions are granted up front so the first tap opens the picker directly; the
        // permission test revokes them again.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(main.findViewById(R.id.tv_renzheng));
        Fragment pager = topFragment(follow());
        ((TabLayout) pager.getView().findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Lets the selected tab's page be created. Tabs 0, 1 and 2 hold the company, person and
        // self-employed pages, as the tests use them.
        idle();
        // The page is found among the pager's child fragments by its class. An AssertionError
        // means that tab's page was not created.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no page " + page);
    }

    private String status() {
        return ((TextView) main.findViewById(R.id.tv_renzheng_info)).getText().toString();
    }

    /** A real JPEG in the cache folder, as the gallery would hand over. */
    private String photo(String name, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 40; y++) {
                // Each pixel is the base colour plus x*y, up to 63*39 = 2457. At the far corner,
                // 0x336699 becomes 0x337032, carrying into green, so the image is never one flat
                // colour.
                image.setRGB(x, y, rgb + x * y);
            }
        }
        File file = new File(app().getCacheDir(), name);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }

    /** Answers the picker the page started with the given files. */
    private void pickPhotos(Fragment page, String... paths) {
        ShadowActivity host = shadowOf(page.getActivity());
        // Takes the next start-for-result, which must be a GET_CONTENT picker, and answers
        // RESULT_OK with the paths in the extra that Matisse results are read from.
        ShadowActivity.IntentForResult request = host.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        Intent result = new Intent();
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, new ArrayList<>(Arrays.asList(paths)));
        host.receiveResult(request.intent, Activity.RESULT_OK, result);
        // Lets the page handle the result before the caller checks it.
        idle();
    }

    /** After 提交成功 the result screen opens and the Me tab shows the review state from the server. */
    private void submittedForReview(Fragment page) {
        waitUntil(() -> "提交成功".equals(toast()));
        assertTrue(page.getActivity().isFinishing());
        assertTrue(topFragment(follow()) instanceof RenzResultFragment);
        // The status line changes only once the refreshed Me tab data arrives, hence the wait. The
        // 去认证 button is hidden after that.
        waitUntil(() -> "您的信息正在审核中".equals(status()));
        assertEquals(View.GONE, main.findViewById(R.id.tv_renzheng).getVisibility());
    }

    @Test
    public void certifyAsACompany() throws Exception {
        RenZ1Fragment page = openTab(0, RenZ1Fragment.class);
        page.mCompanyEd.setText("广州陈记装饰工程有限公司");
        page.mNameEd.setText("陈师傅");
        click(page.getView().findViewById(R.id.tv_action));
        // A company name and a contact name alone are refused while no photo has been added.
        assertEquals("请完善信息", toast());

        click(row(page.mRecyclerView, 0));
        pickPhotos(page, photo("a.jpg", 0x336699), photo("b.jpg", 0x993366), photo("c.jpg", 0x669933),
                photo("d.jpg", 0x996633));
        // The adapter fills only after the picker result is processed, so the test waits for the
        // count.
        waitUntil(() -> page.mAddEvaImageAdapter.getData() != null && page.mAddEvaImageAdapter.getData().size() == 4);
        for (String path : page.mAddEvaImageAdapter.getData()) {
            assertTrue(new File(path).length() > 0);
        }
        // With four photos added, the next cell is the add slot, and it refuses a fifth.
        click(row(page.mRecyclerView, 4));
        assertEquals("最多上传4张图片", toast());

        click(page.getView().findViewById(R.id.tv_action));
        submittedForReview(page);
    }

    @Test
    public void photosAreAskedForOnTheFirstTapAndCappedAtTheFreeSlots() throws Exception {
        RenZ1Fragment page = openTab(0, RenZ1Fragment.class);
        // The permissions are revoked so that the first tap must ask for them; answerPermissions
        // grants them, and then the picker opens.
        shadowOf(app()).denyPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(row(page.mRecyclerView, 0));
        answerPermissions(page.getActivity(), true);
        pickPhotos(page, photo("a.jpg", 0x336699), photo("b.jpg", 0x993366));
        waitUntil(() -> page.mAddEvaImageAdapter.getData().size() == 2);
        click(row(page.mRecyclerView, 2));
        String more = photo("c.jpg", 0x669933);
        // Five more paths are offered with two slots left, and the adapter takes two and stops at
        // four. The wait only proves that some arrived; the next line checks the cap.
        pickPhotos(page, more, more, more, more, more);
        waitUntil(() -> page.mAddEvaImageAdapter.getData().size() > 2);
        assertEquals(4, page.mAddEvaImageAdapter.getData().size());
    }

    @Test
    public void certifyAsAPersonWithBothSidesOfTheIdCard() throws Exception {
        RenZ2Fragment page = openTab(1, RenZ2Fragment.class);
        page.mNameEd.setText("陈大文");
        String[] sides = {photo("front.jpg", 0x2266aa), photo("back.jpg", 0xaa6622)};
        int[] cameras = {R.id.iv_camera_1, R.id.iv_camera_2};
        for (int i = 0; i < 2; i++) {
            click(page.getView().findViewById(cameras[i]));
            // Each side goes through the gallery picker and then a crop screen.
            pickPhotos(page, sides[i]);
            // The crop screen gets the photo and where to write the cropped card; its answer comes back.
            ShadowActivity host = shadowOf(page.getActivity());
            ShadowActivity.IntentForResult crop = host.getNextStartedActivityForResult();
            assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.intent.getComponent().getClassName());
            Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The picked photo is moved to the crop's output path, which is cleared first because
            // renameTo can fail when the target exists. The crop's answer then carries that Uri.
            new File(out.getPath()).delete();
            assertTrue(new File(sides[i]).renameTo(new File(out.getPath())));
            host.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, out));
            idle();
            if (i == 0) {
                // After the front side, the page holds its image in tag_key_1 but still refuses to
                // submit without the back.
                assertNotNull(page.mImageView1.getTag(R.id.tag_key_1));
                click(page.getView().findViewById(R.id.tv_action));
                assertEquals("请完善信息", toast());
            }
        }
        assertNotNull(page.mImageView2.getTag(R.id.tag_key_1));
        click(page.getView().findViewById(R.id.tv_action));
        submittedForReview(page);
    }

    @Test
    public void certifyAsSelfEmployed() throws Exception {
        RenZ3Fragment page = openTab(2, RenZ3Fragment.class);
        page.mCompanyEd.setText("陈记建材店");
        click(row(page.mRecyclerView, 0));
        pickPhotos(page, photo("licence.jpg", 0x448844));
        waitUntil(() -> page.mAddEvaImageAdapter.getData() != null && page.mAddEvaImageAdapter.getData().size() == 1);
        click(page.getView().findViewById(R.id.tv_action));
        // A company name and one licence photo are not enough, because the name field is also
        // required.
        assertEquals("请完善信息", toast());

        page.mNameEd.setText("陈师傅");
        click(page.getView().findViewById(R.id.tv_action));
        submittedForReview(page);
    }
}
