package com.p.launcher;

import java.util.ArrayList;

/**
 * The apps the drawer shows.
 */
public class AllAppsList {
    /**
     * The model fills and clears it; the drawer is bound to copies.
     */
    public final ArrayList<AppInfo> data = new ArrayList<>();
}
