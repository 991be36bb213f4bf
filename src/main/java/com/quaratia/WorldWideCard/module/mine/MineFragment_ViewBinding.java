/*
 * Links MineFragment's view fields to the views under a root view and later releases them. The
 * constructor looks up each id with Butter Knife's required-view helpers, which throw with the
 * quoted field description if an id is missing or, for the typed lookups, has the wrong class.
 * unbind nulls every field the constructor set and may run only once.
 */
package com.quaratia.WorldWideCard.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratia.WorldWideCard.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on this to detect a second call.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Fields declared as plain View use findRequiredView, while the fields typed TextView,
        // CircleImageView or Button use the typed lookup, which also checks the class.
        target.loginedLayout = Utils.findRequiredView(source, R.id.mine_logined_layout, "field 'loginedLayout'");
        target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.mine_nick_name, "field 'nickNameTv'", TextView.class);
        target.mLoginHeadOut = Utils.findRequiredView(source, R.id.mine_head_layout_login, "field 'mLoginHeadOut'");
        target.aboutersionText = Utils.findRequiredViewAsType(source, R.id.about_us_text, "field 'aboutersionText'", TextView.class);
        target.logoutTv = Utils.findRequiredViewAsType(source, R.id.mine_logout, "field 'logoutTv'", TextView.class);
        target.headerImg = Utils.findRequiredViewAsType(source, R.id.mine_header_img, "field 'headerImg'", CircleImageView.class);
        target.feedbackMessage = Utils.findRequiredView(source, R.id.feedback_Message, "field 'feedbackMessage'");
        target.aboutUsLayout = Utils.findRequiredView(source, R.id.about_us_layout, "field 'aboutUsLayout'");
        target.btnLoginOpen = Utils.findRequiredViewAsType(source, R.id.mine_login_open, "field 'btnLoginOpen'", Button.class);
        target.headLayout = Utils.findRequiredView(source, R.id.mine_head_layout, "field 'headLayout'");
        target.logoutLayout = Utils.findRequiredView(source, R.id.mine_logout_layout, "field 'logoutLayout'");
        target.mQuhaoMa = Utils.findRequiredView(source, R.id.mine_QuhuoMa, "field 'mQuhaoMa'");
        target.mKefu = Utils.findRequiredView(source, R.id.layout_kefu, "field 'mKefu'");
        target.layoutAppShare = Utils.findRequiredView(source, R.id.AppShare_layout, "field 'layoutAppShare'");
        target.noticeImg = Utils.findRequiredView(source, R.id.mine_Notice_Img, "field 'noticeImg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops the fragment's references to the views, so the fragment no longer holds the view
        // hierarchy after unbinding.
        target.loginedLayout = null;
        target.nickNameTv = null;
        target.mLoginHeadOut = null;
        target.aboutersionText = null;
        target.logoutTv = null;
        target.headerImg = null;
        target.feedbackMessage = null;
        target.aboutUsLayout = null;
        target.btnLoginOpen = null;
        target.headLayout = null;
        target.logoutLayout = null;
        target.mQuhaoMa = null;
        target.mKefu = null;
        target.layoutAppShare = null;
        target.noticeImg = null;
    }
}
