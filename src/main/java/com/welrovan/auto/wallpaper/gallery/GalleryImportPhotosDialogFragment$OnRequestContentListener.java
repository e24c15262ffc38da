package com.welrovan.auto.wallpaper.gallery;

import android.content.pm.ActivityInfo;

/**
 * Implemented by the activity that hosts GalleryImportPhotosDialogFragment: receives the chosen
 * photo-picking activity.
 */
public interface GalleryImportPhotosDialogFragment$OnRequestContentListener {
    void onRequestContent(ActivityInfo info);
}
