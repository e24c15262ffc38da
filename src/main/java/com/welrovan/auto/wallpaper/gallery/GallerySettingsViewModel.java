/*
 * ViewModel for the gallery settings screen that lists the apps able to pick images. The list is
 * queried once on a background executor and published through LiveData, and later calls reuse that
 * LiveData.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the gallery settings screen.
 */
public class GallerySettingsViewModel extends AndroidViewModel {
    /**
     * Created on the first getContentActivities call and kept for the ViewModel's life.
     */
    private MutableLiveData<List<ActivityInfo>> contentActivities;

    public GallerySettingsViewModel(Application application) {
        super(application);
    }

    /**
     * The activities that answer ACTION_GET_CONTENT for images, loaded once off the main thread.
     */
    LiveData<List<ActivityInfo>> getContentActivities() {
        // Only the first call starts a query; later calls return the same LiveData, so apps
        // installed afterwards are not seen.
        if (contentActivities == null) {
            contentActivities = new MutableLiveData<>();
            // The package manager query runs off the main thread; observers see no value until it
            // posts.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                List<ActivityInfo> activities = new ArrayList<>();
                for (ResolveInfo info : getApplication().getPackageManager().queryIntentActivities(intent, 0)) {
                    activities.add(info.activityInfo);
                }
                // postValue is needed because this runs on a pool thread; an app answering with no
                // activities posts an empty list.
                contentActivities.postValue(activities);
            });
        }
        return contentActivities;
    }
}
