/*
 * Runs a two-step pattern entry: the user taps dots and confirms, then taps the same dots again
 * and confirms. setupGrid and resetGrid work on the grid together with the StringBuilder in
 * mPattern. onConfirm reads the pattern and clears the grid. It then stores a first entry, or
 * saves a matching second entry through SettingData and finishes with RESULT_OK, or starts over on
 * a mismatch.
 */
package com.p.launcher.locker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.TextView;

import com.p.launcher.setting.data.SettingData;
import com.welrovan.plauncher.R;

/**
 * Sets a pattern: the dots of a 3x3 grid tapped in order, entered twice. Request 1103, or a plain
 * start, saves it as the app-lock pattern; any other request as the common (security and privacy)
 * pattern.
 */
public class ChooseLockPattern extends Activity {
    public static final int REQUEST_APP_LOCK = 1103;
    /**
     * The request code is also sent as an extra, because the started activity cannot read the one
     * given to startActivityForResult.
     */
    static final String EXTRA_REQUEST_CODE = "request_code";
    /**
     * On the first pass, entries with fewer than four dots are refused.
     */
    static final int MIN_DOTS = 4;

    private final StringBuilder mPattern = new StringBuilder();
    private String mFirstPattern;
    private TextView mPrompt;

    public static void startChooseLockActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class)
                .putExtra(EXTRA_REQUEST_CODE, requestCode), requestCode);
    }

    /** Fills the grid with nine dots; a tap appends the dot's index to the pattern. */
    static void setupGrid(Activity activity, StringBuilder pattern) {
        GridLayout grid = (GridLayout) activity.findViewById(R.id.lock_pattern_grid);
        for (int i = 0; i < 9; i++) {
            Button dot = new Button(activity);
            dot.setText(String.valueOf(i + 1));
            final int index = i;
            dot.setOnClickListener(v -> {
                // Each dot counts once and is disabled after its tap. The pattern stores 0-based
                // indices while the labels start at 1: tapping 1, 5, 9, 6 records "0485".
                if (pattern.indexOf(String.valueOf(index)) < 0) {
                    pattern.append(index);
                    v.setEnabled(false);
                }
            });
            grid.addView(dot);
        }
    }

    static void resetGrid(Activity activity, StringBuilder pattern) {
        // Clears the pattern and re-enables every dot for the next entry.
        pattern.setLength(0);
        GridLayout grid = (GridLayout) activity.findViewById(R.id.lock_pattern_grid);
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).setEnabled(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern);
        mPrompt = (TextView) findViewById(R.id.lock_pattern_prompt);
        mPrompt.setText(R.string.lock_pattern_draw);
        setupGrid(this, mPattern);
        findViewById(R.id.lock_pattern_confirm).setOnClickListener(v -> onConfirm());
    }

    private void onConfirm() {
        String pattern = mPattern.toString();
        // The grid is cleared before the checks, so every attempt, accepted or not, starts from an
        // empty pattern.
        resetGrid(this, mPattern);
        if (mFirstPattern == null) {
            // Each dot adds one character, so the length is the dot count.
            if (pattern.length() < MIN_DOTS) {
                mPrompt.setText(R.string.lock_pattern_too_short);
            } else {
                mFirstPattern = pattern;
                mPrompt.setText(R.string.lock_pattern_again);
            }
        } else if (mFirstPattern.equals(pattern)) {
            // A missing extra defaults to REQUEST_APP_LOCK.
            if (getIntent().getIntExtra(EXTRA_REQUEST_CODE, REQUEST_APP_LOCK) == REQUEST_APP_LOCK) {
                SettingData.setAppLockUnlockPattern(this, pattern);
            } else {
                SettingData.setCommonChangeUnlockPattern(this, pattern);
            }
            setResult(RESULT_OK);
            finish();
        } else {
            // A mismatch also discards the first entry, so the user must draw a pattern twice
            // again.
            mFirstPattern = null;
            mPrompt.setText(R.string.lock_pattern_mismatch);
        }
    }
}
