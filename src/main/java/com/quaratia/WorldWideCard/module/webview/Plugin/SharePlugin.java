/*
 * Connects the share bridge actions to a ShareHelper built from the engine's activity. The
 * direct-share path and the share-window path both pass title, content, link and local icon path
 * to the same setShare call, so platform and callbackId are not used here.
 */
package com.quaratia.WorldWideCard.module.webview.Plugin;

import com.quaratia.WorldWideCard.module.webview.hybrid.GJKAbsSharePlugin;
import com.quaratia.WorldWideCard.module.webview.hybrid.GJKSHEngine;
import com.quaratia.WorldWideCard.util.ShareHelper;

public class SharePlugin extends GJKAbsSharePlugin {

    private ShareHelper mShareHelper;

    public SharePlugin(GJKSHEngine snailSHEngine) {
        super(snailSHEngine);
    }

    @Override
    protected void init() {
        // This is set here rather than in the constructor. Both share callbacks dereference it
        // without a null check, so it has to exist before they run.
        mShareHelper = new ShareHelper(engine.getActivity());
    }

    @Override
    protected void shareWithTargetPlatform(GJKSHEngine engine, String callbackId, int platform, String title, String content, String url, String iconPath) {
        mShareHelper.setShare(title, content, url, iconPath);
    }

    @Override
    protected void showShareWindow(GJKSHEngine engine, String callbackId, String title, String content, String url, String iconPath) {
        mShareHelper.setShare(title, content, url, iconPath);
    }
}
