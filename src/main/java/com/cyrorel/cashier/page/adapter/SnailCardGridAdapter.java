/*
 * Binds a list of mobile-card options to grid cells: each cell shows the card name, and its text
 * view's background switches between a selected and a normal drawable according to the item's
 * check flag. The caller's list is kept by reference, and cells are recycled through a ViewHolder
 * kept in the view tag.
 */
package com.cyrorel.cashier.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.cashier.data.MobileCardParams;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;

public class SnailCardGridAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Set only from the constructor; a null list there makes getCount throw.
     */
    private ArrayList<MobileCardParams> cardList;

    public SnailCardGridAdapter(Context context, ArrayList<MobileCardParams> cardList) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.cardList = cardList;
    }

    public int getCount() {
        return this.cardList.size();
    }

    public Object getItem(int position) {
        return cardList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = inflater.inflate(ResUtil.getLayoutId("snailcashier_item_card_snail"), null);

            // cardRl is stored in the holder, but getView writes only to cardTv.
            viewHolder.cardRl = (RelativeLayout) convertView.findViewById(ResUtil.getViewId("cyrorel_card_snail_rl"));
            viewHolder.cardTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_card_snail_tv"));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        MobileCardParams card = cardList.get(position);
        viewHolder.cardTv.setText(card.getCardName());

        // Both branches set a background, so a reused cell drops the previous item's selection
        // look. The drawable is loaded through the engine's context inside
        // CommonUtil.setImageViewBackground.
        if (card.getCheck()) {
            CommonUtil.setImageViewBackground(viewHolder.cardTv, ResUtil.getDrawableId("cyrorel_pay_select"));
        } else {
            CommonUtil.setImageViewBackground(viewHolder.cardTv, ResUtil.getDrawableId("cyrorel_pay_normal"));
        }

        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout cardRl;
        public TextView cardTv;
    }
}
