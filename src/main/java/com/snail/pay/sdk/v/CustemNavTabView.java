/*
 * Builds a row of equal-width tabs, one per payment platform, each inflated from a layout holding
 * a name label and an indicator image. Each tab is tagged with its platform id, and setSelected
 * finds the tabs again by that tag to colour the chosen label and show its indicator while hiding
 * the others. A tap selects its tab, then forwards the tab index to the optional
 * OnTabClickListener. setCustemTab selects the first tab once all tabs are added.
 */
package com.snail.pay.sdk.v;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.snail.pay.sdk.core.entry.Platform;
import com.snail.pay.sdk.listener.OnTabClickListener;
import com.snail.sdk.core.util.ResUtil;

import java.util.List;

public class CustemNavTabView extends LinearLayout {
    private List<Platform> platformList;
    private OnTabClickListener call;
    public CustemNavTabView(Context context) {
        super(context);
    }

    public CustemNavTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustemTab(Context context, List<Platform> platformList) {
        this.platformList = platformList;   
        // The weight sum equals the tab count and each tab has zero width with weight 1, so with 3
        // platforms each tab takes a third of the row.
        setWeightSum(platformList.size());
        for (int i = 0; i < platformList.size(); i++) {
            final int sel = i;
            final Platform platform = platformList.get(i);
            final View fragment = View
                    .inflate(context,ResUtil.getLayoutId("snailpay_pay_tab_nav_item"), null);
            TextView name = (TextView) fragment.findViewById(ResUtil.getViewId("snailpay_tab_nav_tabs_name"));
            name.setText(platform.getDescription());
            // The tag is the boxed platform id; findViewWithTag matches with equals, so platforms
            // sharing an id resolve to the first such tab.
            fragment.setTag(platform.getId());
            fragment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setSelected(sel);
                    // Selection is applied even with no listener set; the listener is only told
                    // afterwards.
                    if(call!=null)
                        call.onItemClick(v, sel);
                }
            });

            addView(fragment, new LayoutParams(0,
                    LayoutParams.MATCH_PARENT, 1));

        }

        // With an empty list the loop in setSelected runs zero times, so no tab is highlighted.
        setSelected(0);
    }

    /**
     * Walks every platform instead of tracking the previous choice, so an in-range index leaves
     * exactly one tab highlighted and an out-of-range index leaves none.
     */
    private void setSelected(int selected) {
        for (int i = 0; i < platformList.size(); i++) {
        	int tag = platformList.get(i).getId();
            TextView name = (TextView) findViewWithTag(tag).findViewById(ResUtil.getViewId("snailpay_tab_nav_tabs_name"));
            ImageView  image = (ImageView) findViewWithTag(tag).findViewById(ResUtil.getViewId("snailpay_tab_nav_tabs_image"));
            if (i == selected) {
                name.setTextColor(0xFFFF363F);
                image.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(0xFF000000);
                image.setVisibility(View.GONE);
            }
        }
    }
    public void setOnTabClickListener(OnTabClickListener call){
        this.call = call;
    }
}
