/*
 * Stand-in for ShareSDK's OnekeyShare, not served by any registry: show() offers the text and link
 * to the apps on the device through the system share sheet (no ShareSDK account, no SSO).
 */
package cn.sharesdk.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) { this.title = title; }

    public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }

    public void setText(String text) { this.text = text; }

    public void setUrl(String url) { this.url = url; }

    // The share sheet carries text and link only.
    public void setSite(String site) { }

    public void setSiteUrl(String siteUrl) { }

    public void setImageUrl(String imageUrl) { }

    public void setImagePath(String imagePath) { }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        String link = url != null ? url : titleUrl;
        send.putExtra(Intent.EXTRA_TEXT, text != null && link != null && !text.contains(link) ? text + " " + link : text);
        Intent chooser = Intent.createChooser(send, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
