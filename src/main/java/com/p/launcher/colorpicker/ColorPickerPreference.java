/*
 * Stores an int colour preference picked from a list dialog of six fixed swatches. A click opens
 * the dialog with its row names taken from a string array. The chosen row's position selects the
 * colour from COLORS, which is persisted only if the change listener accepts it.
 */
package com.p.launcher.colorpicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import com.welrovan.plauncher.R;

/**
 * Persists a colour chosen from a few swatches.
 */
public class ColorPickerPreference extends Preference {
    /**
     * Row i of R.array.color_picker_names picks COLORS[i], so the names must be in the same order
     * and number at most six.
     */
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, 0xFF1E88E5, 0xFF43A047, 0xFFE53935, 0xFFFFB300};

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Reads the XML default value as an int, and uses white when it is absent.
        return a.getInt(index, Color.WHITE);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // The default is written only when no persisted value is being restored; an existing value
        // is never overwritten here.
        if (!restorePersistedValue && defaultValue != null) {
            persistInt((Integer) defaultValue);
        }
    }

    @Override
    protected void onClick() {
        String[] names = getContext().getResources().getStringArray(R.array.color_picker_names);
        new AlertDialog.Builder(getContext()).setTitle(getTitle())
                .setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names),
                        (dialog, which) -> {
                            // A change listener returning false vetoes the choice, and nothing is
                            // stored.
                            if (callChangeListener(COLORS[which])) {
                                persistInt(COLORS[which]);
                                // notifyChanged makes the preference redraw its view with the new
                                // value.
                                notifyChanged();
                            }
                        })
                .show();
    }
}
