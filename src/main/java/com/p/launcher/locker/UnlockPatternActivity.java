/*
 * Shows the shared pattern grid with an unlock prompt and checks what was drawn against the stored
 * common pattern. The grid and this activity share mPattern: ChooseLockPattern.setupGrid receives
 * it, and the confirm button reads it as text and compares it with
 * SettingData.getCommonChangeUnlockPattern. A wrong entry clears the grid through resetGrid and
 * keeps the activity open.
 */
package com.p.launcher.locker;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.p.launcher.setting.data.SettingData;
import com.welrovan.plauncher.R;

/**
 * Asks for the common pattern; RESULT_OK only when it is entered right.
 */
public class UnlockPatternActivity extends Activity {
    /**
     * Callers match this code in onActivityResult; SettingsActivity also requires RESULT_OK before
     * it opens the security screen.
     */
    public static final int REQUEST_UNLOCK = 1102;

    private final StringBuilder mPattern = new StringBuilder();

    /**
     * The request is started through the fragment, so the fragment's onActivityResult gets the
     * result; the activity only supplies the Intent's context.
     */
    public static void startUnlockActivity(Activity activity, Fragment fragment) {
        fragment.startActivityForResult(new Intent(activity, UnlockPatternActivity.class), REQUEST_UNLOCK);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lock_pattern);
        TextView prompt = (TextView) findViewById(R.id.lock_pattern_prompt);
        prompt.setText(R.string.lock_pattern_unlock);
        // The same builder is later passed to resetGrid, so both calls must get this field, not a
        // copy.
        ChooseLockPattern.setupGrid(this, mPattern);
        findViewById(R.id.lock_pattern_confirm).setOnClickListener(v -> {
            if (mPattern.toString().equals(SettingData.getCommonChangeUnlockPattern(this))) {
                setResult(RESULT_OK);
                finish();
            } else {
                // Both the grid and the builder are reset, so the next try starts from an empty
                // pattern.
                ChooseLockPattern.resetGrid(this, mPattern);
                prompt.setText(R.string.lock_pattern_wrong);
            }
        });
    }
}
