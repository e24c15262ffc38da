package com.p.launcher.util;

import android.icu.text.Transliterator;
import android.os.Build;

import java.util.Locale;

/**
 * Latin forms of titles in other scripts, so they sort among Latin titles.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;
    // Android has a transliterator from 29 on; before that titles are taken as they are
    private final Transliterator mToLatin = Build.VERSION.SDK_INT >= 29
            ? Transliterator.getInstance("Any-Latin; Latin-ASCII") : null;

    private WordLocaleUtils() {
    }

    /**
     * Created lazily, once, under the class lock.
     */
    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** The upper-case Latin letter the title starts with once written in Latin; the title itself when it has none. */
    public String getFirstLetter(String title) {
        // Latin-ASCII strips accents, so "Élan" becomes "Elan" and gives "E".
        String latin = (mToLatin != null ? mToLatin.transliterate(title) : title).trim();
        // Only ASCII letters pass. Below 29 a title in another script, or one starting with an
        // accented letter, therefore falls through.
        if (!latin.isEmpty() && Character.isLetter(latin.charAt(0)) && latin.charAt(0) < 128) {
            return latin.substring(0, 1).toUpperCase(Locale.ROOT);
        }
        // The whole title is returned here, so the result may be longer than one character; an
        // empty title gives "". A null title throws.
        return title;
    }
}
