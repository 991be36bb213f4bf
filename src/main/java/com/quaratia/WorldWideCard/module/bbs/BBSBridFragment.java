package com.quaratia.WorldWideCard.module.bbs;

import com.quaratia.WorldWideCard.module.webview.hybrid.BDWebViewFragment;

/** The BBS web page; everything comes from BDWebViewFragment. */
public class BBSBridFragment extends BDWebViewFragment {
}
