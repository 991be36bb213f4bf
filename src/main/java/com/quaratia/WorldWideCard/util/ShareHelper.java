/*
 * Configures and opens the ShareSDK one-key share panel for a web page. setShare first rebuilds
 * the oks field through settingShare and then shows it with the context given at construction, so
 * settingShare must run before show. Subclasses can override settingShare to change the setup.
 */
package com.quaratia.WorldWideCard.util;

import android.content.Context;
import android.text.TextUtils;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.IWebShare;

/**
 * Description : 分享帮助
 */



public class ShareHelper implements IWebShare {

    Context context;
    OnekeyShare oks;

    public ShareHelper(Context context) {

        this.context = context;

    }

    @Override
    public void setShare(String title, String content, String url, String pic) {

        settingShare(title, content, url, pic);
        // settingShare here always assigns oks, so this skips showing only if an override leaves
        // it null.
        if (null != oks) {

            oks.show(context);
        }
    }

    protected void settingShare(String title, String content, String url, String path) {

        oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题
        oks.setTitle(title);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本，没有内容时用链接代替
        if(!TextUtils.isEmpty(content)) {
            oks.setText(content);
        } else {
           oks.setText(url);
        }
        oks.setUrl(url);

        // site是分享此内容的网站名称
        oks.setSite(context.getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://sharesdk.cn");

        // 网络图片用imageUrl，本地图片用imagePath，没有图片时用默认图片
        if(!TextUtils.isEmpty(path)) {
            // Only http: or https: prefixes count as network images, so /sdcard/a.png is treated
            // as a local path.
            if(path.startsWith("http:") || path.startsWith("https:")) {
                oks.setImageUrl(path);
            } else {
                oks.setImagePath(path);
            }
        } else {
            oks.setImagePath(Const.SD_IMAGE_PATH + "push.png");
        }
    }

}
