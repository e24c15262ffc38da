/*
 * Base class for the settings fragments. In onCreate it stores the application context in mContext
 * for subclasses, so getActivity() must be non-null there. It reports pause and resume to
 * StatsAgent, and sets the list divider height to one pixel both when the view is created and on
 * every resume.
 */
package com.p.launcher.setting.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.stats.agent.StatsAgent;
import com.p.launcher.Utilities;

public class SettingPreFragment extends BasePreferenceFragment {

    @Override
    public Context getContext() {
        // Below Marshmallow, the host activity is returned instead of the fragment's own context.
        return Utilities.ATLEAST_MARSHMALLOW ? super.getContext() : getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is not tied to this activity, so subclass listeners can hold it;
        // subclasses call super.onCreate before using mContext.
        mContext = getActivity().getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The view or its list may be absent, so each is null-checked before the divider is set.
        if (view != null) {
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            if (lv != null) {
                lv.setDividerHeight(1);
            }
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause is paired with the StatsAgent.onResume call in onResume, both using the host
        // activity.
        StatsAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        StatsAgent.onResume(this.getActivity());
        View view = getView();
        if (view != null) {
            // The divider height is set again here as well as in onCreateView.
            ListView lv = (ListView) view.findViewById(android.R.id.list);
            if (lv!= null) {
                lv.setDividerHeight(1);
            }
        }
    }
}
