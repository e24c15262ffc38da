/*
 * Shows a dialog listing the activities that can supply photos and hands the one the user taps to
 * the hosting activity. The list comes from a LiveData held by the host's GallerySettingsViewModel
 * and is observed from onAttach. Each update replaces the adapter's rows with the activities'
 * labels in the same order, and a null or empty list dismisses the dialog. Because the observer
 * only delivers while the fragment is at least started, the adapter built in onCreate exists
 * before any update arrives.
 */
package com.welrovan.auto.wallpaper.gallery;

import android.app.AlertDialog;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.welrovan.auto.wallpaper.api.R;

import java.util.ArrayList;
import java.util.List;

public class GalleryImportPhotosDialogFragment extends DialogFragment {
    /**
     * Rows hold the labels in the same order as the activities list, so a tapped position indexes
     * both.
     */
    ArrayAdapter<CharSequence> adapter;
    LiveData<List<ActivityInfo>> activities;
    OnRequestContentListener listener;

    public GalleryImportPhotosDialogFragment() {
    }

    public static GalleryImportPhotosDialogFragment newInstance() {
        return new GalleryImportPhotosDialogFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context ends attachment with an
        // IllegalArgumentException.
        if (context instanceof OnRequestContentListener) {
            this.listener = (OnRequestContentListener) context;
            // Scoped to the hosting activity, so the list is read from that activity's view model
            // instance rather than one owned by this fragment.
            this.activities = ViewModelProviders.of(getActivity())
                    .get(GallerySettingsViewModel.class)
                    .getContentActivities();
            // Show the labels of the activities that can provide content; close when there are none
            this.activities.observe(this, activityInfos -> {
                if (activityInfos != null && !activityInfos.isEmpty()) {
                    PackageManager packageManager = getContext().getPackageManager();
                    int size = activityInfos.size();
                    List<CharSequence> labels = new ArrayList<>(size);
                    // Labels are added in list order, keeping row i paired with activity i.
                    for (int i = 0; i < size; i++) {
                        labels.add(activityInfos.get(i).loadLabel(packageManager));
                    }
                    // The whole contents are replaced, so a later update never leaves labels from
                    // an earlier list.
                    this.adapter.clear();
                    this.adapter.addAll(labels);
                    this.adapter.notifyDataSetChanged();
                } else {
                    dismiss();
                }
            });
            return;
        }
        throw new IllegalArgumentException(context.getClass().getSimpleName() + " must implement OnRequestContentListener");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the list item layout from the platform alert dialog style, so rows match a
        // standard dialog list; 0 is used if the attribute is absent.
        TypedArray a = getContext().obtainStyledAttributes(null, R.styleable.AlertDialog, R.attr.alertDialogStyle, 0);
        int listItemLayout = a.getResourceId(R.styleable.AlertDialog_listItemLayout, 0);
        a.recycle();
        this.adapter = new ArrayAdapter<>(getContext(), listItemLayout);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.gallery_import_dialog_title)
                .setAdapter(this.adapter, (dialog, which) -> {
                    if (this.activities.getValue() != null) {
                        this.listener.onRequestContent(this.activities.getValue().get(which));
                    }
                })
                .create();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the host so the fragment no longer holds the activity once
        // detached.
        this.listener = null;
    }

    /**
     * Implemented by the activity that hosts GalleryImportPhotosDialogFragment: receives the chosen
     * photo-picking activity.
     */
    public interface OnRequestContentListener {
        void onRequestContent(ActivityInfo info);
    }
}
