package com.charging.util;

import android.content.Context;

import com.charging.model.MobiOfferService;

/**
 * Reports a package installed after its offer was clicked.
 */
public final class PreLoadService {
    private PreLoadService() {
    }

    /**
     * Same report as NatureAdService.start, with install_type "offer".
     */
    public static void start(Context context, String pkg, String pid, String mobvistaPid) {
        MobiOfferService.reportInstall(context, pkg, "offer", pid, mobvistaPid);
    }
}
