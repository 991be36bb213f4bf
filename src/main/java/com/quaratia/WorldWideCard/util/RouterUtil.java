/*
 * Turns post IDs, fixed addresses, URLs and incoming URIs into navigation. Web targets travel as a
 * WebArgs in a Bundle under RouterConst.ARGS, either to
 * ContainerActivityWithNavbar.startDetailFragment or, for the forum, into a BBSBridFragment that
 * the caller attaches. forwordByUri sends web-like URIs through forwordOutWeb and passes other
 * schemes to excutScheme.
 */
package com.quaratia.WorldWideCard.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.module.bbs.BBSBridFragment;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;

public class RouterUtil {


    public static void forwordDetail(Context context, int postId){
        Bundle bundle = new Bundle();
        // The post ID is appended as the id query parameter, so 42 gives detail.html?id=42.
        String url = "http://detail.example/html/detail.html?id=" + postId;
        WebArgs args = new WebArgs(true, url, true);
        bundle.putParcelable(RouterConst.ARGS, args);
        ContainerActivityWithNavbar.startDetailFragment(context, bundle);
    }

    public static Fragment forwordBBS(Context context){
        Bundle bundle = new Bundle();
        String url = "http://bbs.example";
        WebArgs args = new WebArgs(false, url, true);
        bundle.putParcelable(RouterConst.ARGS, args);
        // Only builds the fragment with its arguments; nothing is shown until the caller adds it
        // to a fragment manager.
        return Fragment.instantiate(context, BBSBridFragment.class.getName(), bundle);
    }

    public static void forwordOutWeb(Context context, String url){
        Bundle bundle = new Bundle();
        WebArgs args = new WebArgs(true, url, true);
        bundle.putParcelable(RouterConst.ARGS, args);
        ContainerActivityWithNavbar.startDetailFragment(context, bundle);
    }


    public static void forwordByUri(Context context, Uri uri) {

        if (uri == null)
            return;
        // Matched anywhere in the string, and the URI is forwarded unchanged.
        if (uri.toString().contains("file://")) {
                forwordOutWeb(context, uri.toString());
        } else if (uri.toString().contains(".com") && !uri.toString().contains("http")) {
            forwordOutWeb(context, "http://" + uri.toString());
        } else if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()) || ".com".equals(uri.getScheme())) {
            forwordOutWeb(context, uri.toString());
        } else {
            String scheme = uri.getScheme();
            // A URI without a scheme yields null here and is ignored.
            if (scheme != null)
                excutScheme(context, scheme);
        }
    }

    private static void excutScheme(Context context, String scheme){
        switch (scheme) {
            case "bdguidemarketevent":
                break;
            case "bdguideqr":
                break;
            case "bdguidesignin":
                break;
            case "bdguidesignout":
                break;
            case "bdguidehome":
                break;
            case "bdguidenews":
                break;
            case "bdguideabout":
                break;
            case "bdguidefeedback":
                break;
            case "msgcenter":
                break;
            case "bdguidealert":
                break;
            // Of the listed schemes, only this one and formulaquery open a screen.
            case "ranklist":
                ContainerActivityWithNavbar.startRankFragment(context);
                break;
            case "formulaquery":
                ContainerActivityWithNavbar.startCompoundFragment(context);
                break;
        }
    }

    public static class RouterConst{
        /**
         * Key under which every route stores its WebArgs.
         */
        public static final String ARGS = "args";
    }
}
