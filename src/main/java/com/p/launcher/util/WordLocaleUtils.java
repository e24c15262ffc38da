package com.p.launcher.util;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Latin forms of titles in other scripts, so they sort among Latin titles.
 */
public final class WordLocaleUtils {
    private static WordLocaleUtils sInstance;
    private final Transliterator mToLatin = Transliterator.getInstance("Any-Latin; Latin-ASCII");

    private WordLocaleUtils() {
    }

    public static synchronized WordLocaleUtils getIntance() {
        if (sInstance == null) {
            sInstance = new WordLocaleUtils();
        }
        return sInstance;
    }

    /** The upper-case Latin letter the title starts with once written in Latin; the title itself when it has none. */
    public String getFirstLetter(String title) {
        String latin = mToLatin.transliterate(title).trim();
        if (!latin.isEmpty() && Character.isLetter(latin.charAt(0)) && latin.charAt(0) < 128) {
            return latin.substring(0, 1).toUpperCase(Locale.ROOT);
        }
        return title;
    }
}
