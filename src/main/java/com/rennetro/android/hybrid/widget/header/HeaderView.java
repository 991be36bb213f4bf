/*
 * Drives a web page's header bar from an existing header view. The close and back buttons forward
 * to EventListener, and the title starts scrolling after a delay. refreshHeader applies a Header
 * model's background color, logo, primary action button and overflow menu, and taps on these
 * actions post success JsMessages with the header's callBackId to the engine. headerShow is fixed
 * at construction and gates every public method, so a hidden header is never changed.
 */
package com.rennetro.android.hybrid.widget.header;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennetro.android.hybrid.R;
import com.rennetro.android.hybrid.engine.SHEngine;
import com.rennetro.android.hybrid.model.Header;
import com.rennetro.android.hybrid.model.HeaderAction;
import com.rennetro.android.hybrid.model.JsMessage;
import com.rennetro.android.hybrid.util.PhoneUtil;
import com.rennetro.android.hybrid.util.ThemeUtil;
import com.rennetro.android.hybrid.widget.ListPopupWindow;
import com.rennetro.android.hybrid.widget.OptionPopAdapter;
import com.rennetro.android.hybrid.widget.WebViewOptionItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HeaderView {

    private TextView mWebViewTitle;
    private ImageView mPrimaryActionView;
    private ImageView mMoreActionView;
    private View mCloseView;
    private ListPopupWindow mListPopupWindow;

    private OptionPopAdapter mOptionPopAdapter;
    private View mHeader;
    private ImageView mWebLogo;

    private Handler mHandler;

    private SHEngine engine;
    private boolean headerShow = true;
    /**
     * The same list object the adapter reads; add to it or clear it, then call
     * notifyDataSetChanged so the popup shows the change.
     */
    private List<WebViewOptionItem> optionItemLists;

    private EventListener listener;

    public interface EventListener {
        void goBack();
        void finish();
    }

    public HeaderView(final View headerView, SHEngine engine, EventListener listener,
            boolean headerShow) {
        this.mHeader = headerView;
        this.engine = engine;
        this.listener = listener;
        this.headerShow = headerShow;

        // Views and click listeners are wired even when the header is hidden; only visibility
        // depends on headerShow.
        init(mHeader);

        mHeader.setVisibility(headerShow?View.VISIBLE:View.GONE);
        // Bound to the constructing thread's Looper and used only to delay the title's selection;
        // it is created after init, which doesn't use it.
        mHandler = new Handler();
    }

    private void init(final View headerView) {

        final Activity activity = engine.getActivity();
        optionItemLists = new ArrayList<>();
        mListPopupWindow = new ListPopupWindow(activity);
        mOptionPopAdapter = new OptionPopAdapter(activity, engine, mListPopupWindow, optionItemLists);
        mListPopupWindow.setAdapter(mOptionPopAdapter);
        mListPopupWindow.setWidth(
                activity.getResources().getDimensionPixelSize(R.dimen.popup_window_width));
        mCloseView = headerView.findViewById(R.id.bt_close);
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.finish();
            }
        });
        headerView.findViewById(R.id.bt_back)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.goBack();
                    }
                });
        mWebViewTitle = (TextView) headerView.findViewById(R.id.webview_title);

        //动作
        mPrimaryActionView = (ImageView) headerView.findViewById(R.id.bt_primary_action);
        mMoreActionView = (ImageView) headerView.findViewById(R.id.bt_more_action);
        mMoreActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An x offset of the full screen width pushes the popup as far right as the screen
                // allows, just below the header and shifted down by the top-margin dimension.
                mListPopupWindow.showAsDropDown(headerView,
                        (int) PhoneUtil.getScreenWidth(activity.getApplication()),
                        activity.getResources().getDimensionPixelSize(R.dimen.popup_window_margin_top));
            }
        });

        mWebLogo = (ImageView) headerView.findViewById(R.id.webview_logo);
    }

    /**
     * Shows a plain text title in place of any logo.
     */
    public void refreshTitle(String title) {
        if (headerShow) {
            mWebLogo.setVisibility(View.INVISIBLE);
            showTitle(title);
        }

    }

    private void showTitle(String title) {

        mWebViewTitle.setText(title);
        mWebViewTitle.setVisibility(View.VISIBLE);
        //文字滚动
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //任务执行的内容，即定时显示的内容
                if (mWebViewTitle!=null)
                    mWebViewTitle.setSelected(true);
            }
        }, 1000);
    }

    private void hideTitle() {
        mWebViewTitle.setVisibility(View.INVISIBLE);
        // A null token removes every pending callback on this handler, including the delayed
        // selection.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets first so actions and menu items from the previous header don't carry over; two calls
     * that each have three moreAction entries leave three items, not six.
     */
    public void refreshHeader(Header header) {
        if (headerShow) {
            resetHeader();
            updateHeader(header);
        }
    }

    private void updateHeader(final Header header){
        // The value should be a form Color.parseColor accepts, such as "#FF6600"; otherwise it
        // is ignored and the reset background stays.
        if (header.headerColor != null) {
            try {
                mHeader.setBackgroundDrawable(new ColorDrawable(Color.parseColor(header.headerColor)));
            } catch (IllegalArgumentException e) {
                // keep the theme background
            }
        }

        // A logo replaces the title, and the placeholder shows until Picasso finishes loading.
        if (header.logoUrl != null) {
            hideTitle();
            mWebLogo.setVisibility(View.VISIBLE);
            Picasso.with(engine.getActivity().getApplicationContext()) //
                    .load(header.logoUrl) //
                    .placeholder(R.drawable.default_pic_ico) //
                    .into(mWebLogo);
        }

        if (header.primaryAction != null) {
            Picasso.with(engine.getActivity().getApplicationContext()) //
                    .load(header.primaryAction.iconUrl) //
                    .placeholder(R.drawable.default_pic_ico) //
                    .into(mPrimaryActionView);
            // On each tap the listener reads callBackId and primaryAction.action from the Header
            // passed to this call.
            mPrimaryActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    engine.addMsg(JsMessage.SuccessMessage(header.callBackId, header.primaryAction.action));
                }
            });

            mPrimaryActionView.setVisibility(View.VISIBLE);
        }

        if (header.moreAction != null) {
            for (HeaderAction action : header.moreAction) {
                // Each entry's des becomes the menu title, and all entries share the header's
                // single callBackId, so the page tells them apart by action.
                WebViewOptionItem webViewOptionItem = new WebViewOptionItem(action.des, action.iconUrl, action.action, header.callBackId);
                optionItemLists.add(webViewOptionItem);
            }
            mOptionPopAdapter.notifyDataSetChanged();
            mMoreActionView.setVisibility(View.VISIBLE);
        }
    }


    public void resetHeader() {
        if (headerShow) {
            // Restores the background from the theme's header_background_color attribute, or black
            // if that is unset.
            int color = ThemeUtil.getThemeColor(engine.getActivity(),
                    new int[]{R.attr.header_background_color});
            mHeader.setBackgroundDrawable(new ColorDrawable(color));
            mWebLogo.setVisibility(View.INVISIBLE);

            mWebViewTitle.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the primary button's space while GONE drops the more button's; the
            // old click listener stays attached, but an invisible view gets no taps.
            mPrimaryActionView.setVisibility(View.INVISIBLE);
            mMoreActionView.setVisibility(View.GONE);
            optionItemLists.clear();
            mOptionPopAdapter.notifyDataSetChanged();
        }
    }

    public void showCloseButton() {
        if (headerShow){
            mCloseView.setVisibility(View.VISIBLE);
        }
    }
}
