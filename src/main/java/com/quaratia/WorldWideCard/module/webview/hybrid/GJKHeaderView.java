/*
 * Drives the native title bar above a hybrid web page. The constructor wires the close, back and
 * overflow buttons; after that the container either shows the page title or repaints the bar from
 * a Header model sent by page script. refreshHeader resets the bar to its defaults before applying
 * a new Header, so icons and options from an earlier Header do not stack up. The overflow options
 * live in one ArrayList shared with GJKOptionPopAdapter, so the popup changes when that list is
 * cleared or filled and notifyDataSetChanged is called. Taps on the primary action or on an option
 * reach page script as success messages queued on GJKSHEngine.
 */
package com.quaratia.WorldWideCard.module.webview.hybrid;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaratia.WorldWideCard.R;
import com.rennetro.android.hybrid.model.Header;
import com.rennetro.android.hybrid.model.HeaderAction;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.PhoneUtil;
import com.rennetro.android.hybrid.widget.ListPopupWindow;
import com.rennetro.android.hybrid.widget.WebViewOptionItem;
import com.rennetro.android.hybrid.widget.header.HeaderView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GJKHeaderView {

    private View mHeader;
    private GJKSHEngine engine;
    /**
     * Receives the close (finish) and back (goBack) taps from the two buttons wired in init.
     */
    private HeaderView.EventListener listener;
    private TextView mWebViewTitle;
    private ImageView mPrimaryActionView;
    private ImageView mMoreActionView;
    private ImageView mWebLogo;
    private Handler mHandler;
    /**
     * Backing list for the overflow popup. The same instance is handed to mOptionPopAdapter, so it
     * must be changed in place and never replaced.
     */
    private List<WebViewOptionItem> optionItemLists;
    private ListPopupWindow mListPopupWindow;
    private GJKOptionPopAdapter mOptionPopAdapter;
    private View mCloseView;
    /**
     * When false, the header view is GONE and every public refresh, reset and close-button method
     * below returns without touching any view.
     */
    private boolean headerShow = true;

    /**
     * close/back 按钮接口
     */
    public interface EventListener {
        void finish();
        void goBack();
    }

    public GJKHeaderView(View headerView, GJKSHEngine engine, HeaderView.EventListener listener, boolean show) {
        this.mHeader = headerView;
        this.engine = engine;
        this.listener = listener;
        this.headerShow = show;
        init(mHeader);
        // Views are looked up and wired even when the bar is hidden, so every field is set
        // whatever the flag says.
        mHeader.setVisibility(show?View.VISIBLE:View.GONE);
        // The no-argument Handler binds to the Looper of the constructing thread, and the delayed
        // title task from showTitle runs there.
        mHandler = new Handler();
    }

    private void init(final View headerView) {
        final Activity activity = engine.getActivity();
        optionItemLists = new ArrayList<>();
        mListPopupWindow = new ListPopupWindow(activity);
        // The adapter gets the popup so an option tap can dismiss it, and the engine so that tap
        // can be queued as a message to the page.
        mOptionPopAdapter = new GJKOptionPopAdapter(activity, engine, mListPopupWindow, optionItemLists);
        mListPopupWindow.setAdapter(mOptionPopAdapter);
        mListPopupWindow.setWidth(activity.getResources().getDimensionPixelSize(R.dimen.popup_window_width));

        mCloseView = headerView.findViewById(R.id.bt_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.finish();
            }
        });

        headerView.findViewById(R.id.bt_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.goBack();
            }
        });

        mWebViewTitle = (TextView) headerView.findViewById(R.id.webview_title);
        mPrimaryActionView = (ImageView) headerView.findViewById(R.id.bt_primary_action);
        mMoreActionView = (ImageView) headerView.findViewById(R.id.bt_more_action);
        mMoreActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the option list anchored below the whole bar, offset horizontally by the
                // full screen width and downward by popup_window_margin_top.
                mListPopupWindow.showAsDropDown(headerView,
                        (int) PhoneUtil.getScreenWidth(activity.getApplication()), activity.getResources().getDimensionPixelSize(R.dimen.popup_window_margin_top));
            }
        });
        mWebLogo = (ImageView) headerView.findViewById(R.id.webview_logo);
    }

    public void refreshTitle(String title) {
        if (headerShow) {
            // The page title and a header logo share the same spot, so showing a title hides any
            // logo that updateHeader put there.
            mWebLogo.setVisibility(View.INVISIBLE);
            showTitle(title);
        }
    }

    private void showTitle(String title) {
        mWebViewTitle.setText(title);
        mWebViewTitle.setVisibility(View.VISIBLE);
        // Marks the title selected after a one-second delay, which starts the scroll if the title
        // view uses marquee ellipsis. hideTitle cancels this task if it is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWebViewTitle != null) {
                    mWebViewTitle.setSelected(true);
                }
            }
        }, 1000);
    }

    private void hideTitle() {
        mWebViewTitle.setVisibility(View.INVISIBLE);
        // Passing null removes every pending callback on this handler, and the only one ever
        // posted is the delayed selection from showTitle.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void refreshHeader(final Header header) {
        if (headerShow) {
            resetHeader();
            updateHeader(header);
        }
    }

    private void updateHeader(final Header header) {
        // Color.parseColor accepts values such as "#FF8800" or "#80FF8800". An unparseable value
        // throws IllegalArgumentException, which is swallowed below, so the background set by
        // resetHeader stays.
        if (header.headerColor != null) {  // 修改header背景颜色
            try {
                mHeader.setBackgroundDrawable(new ColorDrawable(Color.parseColor(header.headerColor)));
            } catch (IllegalArgumentException e) {
                // 颜色值无效时保留默认背景
            }
        }
        if (header.logoUrl != null) {   //修改logo和隐藏原生标题
            // A logo replaces the native title: the title is hidden and its pending marquee
            // cancelled, and the placeholder shows until Picasso finishes loading.
            hideTitle();
            mWebLogo.setVisibility(View.VISIBLE);
            Picasso.with(engine.getActivity().getApplicationContext()).load(header.logoUrl)
                    .placeholder(R.drawable.default_pic_ico).into(mWebLogo);
        }
        if (header.primaryAction != null) { //设置主要事件
            Picasso.with(engine.getActivity().getApplicationContext()).load(header.primaryAction.iconUrl)
                    .placeholder(R.drawable.default_pic_ico).into(mPrimaryActionView);
            mPrimaryActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // header is captured, so this sends the callback id and action of the Header
                    // that set the listener. A later Header replaces the listener only if it has
                    // its own primaryAction.
                    engine.addMsg(JsMessage.SuccessMessage(header.callBackId, header.primaryAction.action));
                }
            });
            mPrimaryActionView.setVisibility(View.VISIBLE);
        }
        if (header.moreAction != null) {
            Iterator<HeaderAction> iterator = header.moreAction.iterator();
            while (iterator.hasNext()) {
                HeaderAction action = iterator.next();
                // Every option carries the Header's single callBackId, so the page tells options
                // apart by the action string it gets back.
                WebViewOptionItem webViewOptionItem = new WebViewOptionItem(action.des, action.iconUrl, action.action, header.callBackId);
                optionItemLists.add(webViewOptionItem);
            }
            mOptionPopAdapter.notifyDataSetChanged();
            mMoreActionView.setVisibility(View.VISIBLE);
        }
    }

    // 重置header状态
    public void resetHeader() {
        // Restores everything updateHeader may change: the colorbg background, a visible white
        // title, a hidden logo and primary action, and a gone overflow button.
        if (headerShow) {
            mHeader.setBackgroundColor(engine.getActivity().getResources().getColor(R.color.colorbg));
            mWebLogo.setVisibility(View.INVISIBLE);
            mWebViewTitle.setVisibility(View.VISIBLE);
            mWebViewTitle.setTextColor(engine.getActivity().getResources().getColor(R.color.white));
            mPrimaryActionView.setVisibility(View.INVISIBLE);
            mMoreActionView.setVisibility(View.GONE);
            // Drops the options of the previous Header; without this, updateHeader would append
            // the new options after the old ones.
            optionItemLists.clear();
            mOptionPopAdapter.notifyDataSetChanged();
        }
    }

    //显示关闭按钮
    public void showCloseButton(){
        if (headerShow) {
            // The close button is only ever made visible here; nothing in this class hides it
            // again.
            mCloseView.setVisibility(View.VISIBLE);
        }
    }
}
