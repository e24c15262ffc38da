/*
 * Drives the photo-import dialog under Robolectric. Fake pickers are registered on the shadow
 * package manager as handlers of an image GET_CONTENT intent, and the dialog is shown from a host
 * activity. The tests then check the listed labels, the picker handed back to the host on a tap,
 * the dialog closing itself when no picker exists, and the refusal of a host that lacks the
 * listener.
 */
package com.welrovan.auto.wallpaper.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GalleryImportPhotosDialogFragmentTest {
    /**
     * Host activity that implements the fragment's listener and records each ActivityInfo it is
     * handed, in call order.
     */
    public static class Host extends Activity implements GalleryImportPhotosDialogFragment.OnRequestContentListener {
        final List<ActivityInfo> requested = new ArrayList<>();

        @Override
        public void onRequestContent(ActivityInfo info) {
            requested.add(info);
        }
    }

    private void addPicker(Activity activity, String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Pick";
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        shadowOf(activity.getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), info);
    }

    /**
     * Shows the dialog, then alternates twenty 10 ms real sleeps with draining the main looper,
     * about 200 ms in all. This gives results posted back from other threads time to arrive and
     * run before the test inspects the fragment.
     */
    private GalleryImportPhotosDialogFragment show(Host host) throws InterruptedException {
        GalleryImportPhotosDialogFragment fragment = GalleryImportPhotosDialogFragment.newInstance();
        fragment.show(host.getFragmentManager(), "import");
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        return fragment;
    }

    @Test
    public void listsPickersByLabelAndHandsTheTappedOneToTheHost() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        addPicker(host, "com.example.photos", "Photos");
        addPicker(host, "com.example.files", "Files");
        GalleryImportPhotosDialogFragment fragment = show(host);
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ListView list = dialog.getListView();
        // Two pickers added, two rows; the rows checked below are Photos before Files, the order
        // in which they were added.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Photos", list.getAdapter().getItem(0).toString());
        assertEquals("Files", list.getAdapter().getItem(1).toString());
        // Clicking row 1 must hand the Files picker's ActivityInfo to the host listener.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("com.example.files", host.requested.get(0).packageName);
    }

    @Test
    public void closesWhenNoPickerIsInstalled() throws Exception {
        Host host = Robolectric.setupActivity(Host.class);
        GalleryImportPhotosDialogFragment fragment = show(host);
        // With no picker installed, the fragment removes itself and the host is never called.
        assertFalse(fragment.isAdded());
        assertTrue(host.requested.isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void hostWithoutListenerIsRefused() {
        Activity host = Robolectric.setupActivity(Activity.class);
        GalleryImportPhotosDialogFragment.newInstance().show(host.getFragmentManager(), "import");
        // Running the pending show attaches the fragment to a host without the listener, which
        // must throw IllegalArgumentException.
        host.getFragmentManager().executePendingTransactions();
    }
}
