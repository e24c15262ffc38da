package com.charging.model;

import android.content.Context;

/**
 * Reports a package installed without an offer click.
 */
public final class NatureAdService {
    private NatureAdService() {
    }

    /**
     * Same report as PreLoadService.start, with install_type "nature".
     */
    public static void start(Context context, String pkg, String pid, String mobvistaPid) {
        MobiOfferService.reportInstall(context, pkg, "nature", pid, mobvistaPid);
    }
}
