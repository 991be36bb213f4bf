/*
 * Builds a navigation bar from one inflated layout inside this RelativeLayout: a back icon, a
 * title, a left icon and a right slot that shows either text or an icon. The back and right views
 * forward clicks to a single OnNavBarClicked listener, which is checked for null on each click.
 * The left icon takes its own click listener instead. Screens call resetNavBar to clear the bar,
 * then the show, hide and setTitle methods to configure it; showRightTxt and showRightImg keep the
 * right text and image mutually exclusive.
 */
package com.quaratia.WorldWideCard.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quaratia.WorldWideCard.R;

public class CommonNavBar extends RelativeLayout {
    private ImageView imgBack;

    private TextView titleTextView;

    private ImageView imgRight;

    private TextView txtRight;

    private ImageView imgLeft;

    private OnNavBarClicked listener;

    View layoutNavBar;

    public CommonNavBar(Context context) {
        this(context, null);
    }

    /**
     * Used by XML inflation; the one-argument constructor delegates here with null attributes.
     */
    public CommonNavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Passing this as root with attachToRoot false gives the inflated view RelativeLayout
        // params from its XML; addView at the end of init then attaches it.
        layoutNavBar = LayoutInflater.from(context).inflate(R.layout.layout_common_nav_bar, this, false);
        imgBack = ButterKnife.findById(layoutNavBar, R.id.img_back);
        titleTextView = ButterKnife.findById(layoutNavBar, R.id.txt_title);
        imgRight = ButterKnife.findById(layoutNavBar, R.id.img_right);
        txtRight = ButterKnife.findById(layoutNavBar, R.id.txt_right);
        imgLeft = ButterKnife.findById(layoutNavBar, R.id.img_left);

        // The right text and right image share one callback, since showRightTxt and showRightImg
        // make only one of them visible at a time.
        txtRight.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRightViewClicked();
            }
        });

        imgRight.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRightViewClicked();
            }
        });

        imgBack.setOnClickListener(view -> {
            if (listener != null) {
                listener.onBackViewClicked();
            }
        });

        setGravity(Gravity.CENTER_VERTICAL);
        addView(layoutNavBar);
    }

    /**
     * Clears the title and the right slot and hides the left icon. The back button's visibility
     * and the click listeners are left as they are.
     */
    public void resetNavBar() {
        titleTextView.setText("");
        imgRight.setImageResource(0);
        txtRight.setText("");
        imgRight.setVisibility(View.GONE);
        txtRight.setVisibility(View.GONE);
        imgLeft.setVisibility(View.GONE);
    }

    /**
     * text is a string resource id. txtSize (sp) applies only when above 0 and txtColor only when
     * not 0; the one-argument overload passes -1 and 0 to keep the current size and color.
     */
    public void showRightTxt(int text, int txtColor, int txtSize) {
        if (txtRight == null || imgRight == null) {
            return;
        }

        txtRight.setVisibility(VISIBLE);
        imgRight.setVisibility(GONE);
        txtRight.setText(text);

        if (txtSize > 0) {
            txtRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
        }

        // A color of 0 cannot be applied through this method, because 0 is the "keep current
        // color" value.
        if (txtColor != 0) {
            txtRight.setTextColor(txtColor);
        }

    }

    public void showRightTxt(int text) {
        showRightTxt(text, 0, -1);
    }

    public void showRightImg(int image) {
        if (txtRight == null || imgRight == null) {
            return;
        }
        txtRight.setVisibility(GONE);
        imgRight.setVisibility(VISIBLE);
        imgRight.setImageResource(image);
    }

    /**
     * The given listener replaces any earlier one on the left icon. Neither hideLeftImg nor
     * resetNavBar clears it.
     */
    public void showLeftImg(int image, View.OnClickListener listener) {
        if (imgLeft == null) {
            return;
        }
        imgLeft.setVisibility(VISIBLE);
        imgLeft.setImageResource(image);
        imgLeft.setOnClickListener(listener);
    }

    public void hideLeftImg() {
        if (imgLeft == null) {
            return;
        }
        imgLeft.setVisibility(GONE);
    }

    public void hideRightBtn() {
        if (txtRight == null || imgRight == null) {
            return;
        }

        txtRight.setVisibility(GONE);
        imgRight.setVisibility(GONE);
    }

    public void hideBackBtn() {
        if(imgBack == null) {
            return;
        }

        imgBack.setVisibility(GONE);
    }

    public void setTitle(@NonNull String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    /**
     * Unlike the String overload, which sets the text immediately, this posts to the view's queue.
     * A later setTitle(String) call made before the post runs can therefore be overwritten by this
     * resource title.
     */
    public void setTitle(@StringRes int title) {
        if (titleTextView != null) {
            titleTextView.post(() -> titleTextView.setText(title));
        }
    }

    /**
     * Only one listener is held. A new call replaces the previous one, and null turns off both the
     * back and right callbacks.
     */
    public void setOnNavbarClickListener(OnNavBarClicked listener) {
        this.listener = listener;
    }

    public interface OnNavBarClicked {
        void onRightViewClicked();
        void onBackViewClicked();
    }
}
