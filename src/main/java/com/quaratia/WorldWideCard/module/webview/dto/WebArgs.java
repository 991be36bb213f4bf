/*
 * Parcelable carrier for one page's options: whether to show a toolbar, the URL, and whether
 * pull-to-refresh is on. BDWebViewFragment reads it from its arguments under "args" to build its
 * bridge config and to choose the first URL to load.
 */
package com.quaratia.WorldWideCard.module.webview.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class WebArgs implements Parcelable {

    public boolean showToolbar;
    public String url;
    public boolean pullToRefresh;

    public WebArgs(boolean showToolbar, String url, boolean pullToRefresh) {
        this.showToolbar = showToolbar;
        this.url = url;
        this.pullToRefresh = pullToRefresh;
    }

    public WebArgs(boolean showToolbar, String url) {
        this.showToolbar = showToolbar;
        this.url = url;
        // The two-argument form leaves pull-to-refresh off.
        this.pullToRefresh = false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two booleans are written as single bytes, then the URL. The Parcel constructor reads
        // them back in exactly this order, so a new field must go at the same position in both.
        dest.writeByte(this.showToolbar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pullToRefresh ? (byte) 1 : (byte) 0);
        dest.writeString(this.url);
    }

    protected WebArgs(Parcel in) {
        this.showToolbar = in.readByte() != 0;
        this.pullToRefresh = in.readByte() != 0;
        this.url = in.readString();
    }

    public static final Parcelable.Creator<WebArgs> CREATOR = new Parcelable.Creator<WebArgs>() {
        @Override
        public WebArgs createFromParcel(Parcel source) {
            return new WebArgs(source);
        }

        @Override
        public WebArgs[] newArray(int size) {
            return new WebArgs[size];
        }
    };
}
