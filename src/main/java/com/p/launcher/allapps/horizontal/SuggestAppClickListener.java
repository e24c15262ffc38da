/*
 * Opens the offer behind a suggested app when its view is clicked, then records the click. After
 * two analytics events, infoType decides how the market URL is built and opened. Types 104 and 107
 * go through OfferLinkOpener, each with its own URL builder and tag string. Any other type builds
 * a direct URL, opens it through MobiOfferService and logs the click itself. Every path ends by
 * recording the package name in OfferClickRecorder.
 */
package com.p.launcher.allapps.horizontal;

import android.view.View;

import com.charging.model.MobiOfferService;
import com.charging.offer.OfferClickRecorder;
import com.charging.util.OfferLinkOpener;
import com.p.launcher.SuggestAppInfo;
import com.p.launcher.util.MobclickAgentEvent;

final class SuggestAppClickListener implements View.OnClickListener {
    final AppsCustomizePagedView pagedView;
    final SuggestAppInfo suggestAppInfo;

    SuggestAppClickListener(AppsCustomizePagedView pagedView, SuggestAppInfo appInfo) {
        this.pagedView = pagedView;
        suggestAppInfo = appInfo;
    }

    @Override
    public final void onClick(View v) {
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "newad_recent_click_icon_para", "our");
        MobclickAgentEvent.onEvent(pagedView.mLauncher, "ad_recent_click_para", "our");
        // Plain int comparison: any value other than 104 or 107, such as 105, falls through to the
        // direct-URL branch.
        if (suggestAppInfo.infoType == 104) {
            String url = MobiOfferService.buildOfferUrl(pagedView.mLauncher,
                    suggestAppInfo.mMarketUrl, "ypidplr");
            // Both OfferLinkOpener branches pass the same campaign id, source, client id, package
            // and "recent" placement; only the URL differs.
            OfferLinkOpener.open(pagedView.mLauncher,
                    url, suggestAppInfo.campId, suggestAppInfo.mOfferSource,
                    MobiOfferService.getClientId(
                            pagedView.mLauncher), suggestAppInfo.mPkgName, "recent");
        } else if (suggestAppInfo.infoType == 107) {
            String url = MobiOfferService.buildPartnerOfferUrl(pagedView.mLauncher,
                    suggestAppInfo.mMarketUrl, "pidplr");
            OfferLinkOpener.open(pagedView.mLauncher,
                    url, suggestAppInfo.campId, suggestAppInfo.mOfferSource,
                    MobiOfferService.getClientId(
                            pagedView.mLauncher), suggestAppInfo.mPkgName, "recent");
        } else {
            String url = MobiOfferService.buildDirectOfferUrl(pagedView.mLauncher,
                    suggestAppInfo.mMarketUrl, "mpidplr");
            MobiOfferService.openDirectOfferUrl(pagedView.mLauncher,
                    url);
            // Only this branch logs the click here. It fills in the campaign id and package, where
            // the SDK ad listeners pass empty strings.
            MobiOfferService.logOfferClick(
                    pagedView.mLauncher,
                    suggestAppInfo.campId,
                    "recent", suggestAppInfo.mPkgName, suggestAppInfo.mOfferSource, "manual_direct_url");
        }
        // Runs for every infoType, after the URL has been opened.
        OfferClickRecorder.getInstance(pagedView.mLauncher).record(suggestAppInfo.mPkgName);
    }
}
