package com.lantemex.core;

import static com.p.ad.StatisticsTestSupport.await;
import static com.p.ad.StatisticsTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.p.ad.BannerAdContainerView;
import com.welrovan.plauncher.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests image loading and banner binding. png writes a bitmap of a chosen width to the cache
 * directory, so its file URI can be loaded and the decoded width shows which image a view ended up
 * with. The first test covers fetch and decode, reuse for a second view, the last request winning
 * when two loads target one view, and error reporting through a custom target. The second test
 * binds a loaded native ad into the banner container twice.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Height is fixed at 8 and the width differs per file (12 or 20), so a bitmap's width tells
     * the images apart.
     */
    private File png(String name, int width) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void imageIsFetchedFromItsUrlDecodedAndSetTheLastRequestWinsAndAFailingUrlGivesTheTargetItsErrorDrawable() throws Exception {
        File file = png("icon.png", 12);
        ImageView view = new ImageView(context);
        ImageLoader.with(context).load(file.toURI().toString()).into(view);
        await(() -> view.getDrawable() != null);
        Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(12, shown.getWidth());
        ImageView cachedView = new ImageView(context);
        ImageLoader.with(context).load(file.toURI().toString()).into(cachedView);
        // The second view holds the identical Bitmap object at once, without any waiting, so a
        // repeated URL reuses the image already decoded.
        assertEquals(shown, ((BitmapDrawable) cachedView.getDrawable()).getBitmap());
        // Two loads go into one view: the 20-wide image is requested first and the 12-wide one
        // second. After settling, the view still shows the 12-wide bitmap, so the earlier
        // request's result is dropped.
        ImageLoader.with(context).load(png("older.png", 20).toURI().toString()).into(cachedView);
        ImageLoader.with(context).load(file.toURI().toString()).into(cachedView);
        settle();
        assertEquals(shown, ((BitmapDrawable) cachedView.getDrawable()).getBitmap());

        ImageView failing = new ImageView(context);
        String missing = new File(context.getCacheDir(), "missing.png").toURI().toString();
        ImageLoader.with(context).load(missing).into(failing);
        settle();
        // A missing file with no error drawable leaves the ImageView with no drawable.
        assertNull(failing.getDrawable());
        Drawable error = new ColorDrawable(0xffff0000);
        Drawable[] failed = new Drawable[1];
        ImageTarget target = new ImageTarget() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                failed[0] = errorDrawable;
            }
        };
        ImageLoader loader = ImageLoader.with(context);
        // The action is submitted directly so a custom target can capture the drawable handed to
        // onBitmapFailed; await compares it by identity with the supplied one.
        loader.submit(new ImageTargetAction(loader, target, loader.load(missing), 0, 0, error, missing, target, 0));
        await(() -> failed[0] == error);
    }

    @Test
    public void bannerBindsTheLoadedAdsTextAdChoicesAndClick() {
        NativeAd ad = new NativeAd(context, "banner_native");
        ad.loadAd();
        shadowOf(Looper.getMainLooper()).idle();
        BannerAdContainerView banner = new BannerAdContainerView(context);
        banner.bindAd(ad);
        assertEquals(ad.getAdTitle(), ((TextView) banner.findViewById(R.id.textview_title)).getText().toString());
        assertEquals(ad.getAdBody(), ((TextView) banner.findViewById(R.id.textview_summary)).getText().toString());
        assertEquals("Install", ((TextView) banner.findViewById(R.id.button_install)).getText().toString());
        // Binding the same ad a second time must not add another AdChoices view; the frame still
        // holds exactly one.
        banner.bindAd(ad);
        FrameLayout choices = banner.findViewById(R.id.ad_choice);
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdChoicesView);
        assertTrue(banner.findViewById(R.id.app_icon_container).hasOnClickListeners());
    }
}
