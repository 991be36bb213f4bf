/*
 * Binds bank cards to list rows: getView fills a new or recycled row with a logo, the card name
 * and last digits, a limit line and a check icon, all taken from the BankParams at that position.
 * Layouts, views, drawables and strings are looked up by resource name through ResUtil each time a
 * row is bound. The caller's list is kept by reference, so edits to it show once the adapter is
 * told the data changed.
 */
package com.cyrorel.cashier.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<BankParams> bankList = new ArrayList<BankParams>();

    public BankListAdapter(Context context, ArrayList<BankParams> bankList){
        this.context = context;
        this.bankList = bankList;
        inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return bankList.size();
    }

    public Object getItem(int position) {
        return bankList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        BankParams bankParams = bankList.get(position);
        // A row is inflated only when no recycled view is passed in. Its child views are cached in
        // a ViewHolder stored as the view's tag, so reused rows skip the findViewById lookups.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(ResUtil.getLayoutId("snailcashier_item_yb_select_bank"), null);
            viewHolder.logoIv = (ImageView) convertView.findViewById(ResUtil.getViewId("cyrorel_yb_select_item_iv_bank"));
            viewHolder.checkBox = (ImageView) convertView.findViewById(ResUtil.getViewId("cyrorel_yb_select_item_cb"));
            viewHolder.nameTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_yb_select_item_tv_card"));
            viewHolder.quotaTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_yb_select_item_tv_quota"));
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // The logo is looked up by a fixed prefix plus the lower-cased bank code; if that throws,
        // as with a null code, the no-icon drawable is used instead.
        try {
            viewHolder.logoIv.setImageResource(ResUtil.getDrawableId("cyrorel_pay_yb_bank_" + bankParams.getBankCode().toLowerCase()));
        } catch (Exception e) {
            viewHolder.logoIv.setImageResource(ResUtil.getDrawableId("cyrorel_pay_no_icon"));
        }
        viewHolder.nameTv.setText(bankParams.getCardName() + "（" + bankParams.getCardLastNum() + "）");
        // Both branches set the text, so a recycled row never keeps the previous card's limit.
        try {
            viewHolder.quotaTv.setText("限额：" + ResUtil.getString("snailcashier_bank_quota_"+bankParams.getBankCode().toLowerCase()+bankParams.getCardType()));
        } catch (Exception e) {
            viewHolder.quotaTv.setText("");
        }
        // A positive quota from the data overrides the resource text; for example, a quota of 5000
        // shows as 限额：5000.
        if (bankParams.getCardQuota() > 0) {
            viewHolder.quotaTv.setText("限额：" + bankParams.getCardQuota());
        }

        if(bankParams.getCheck()){
            viewHolder.checkBox.setImageResource(ResUtil.getDrawableId("cyrorel_yb_check_true"));
        }else{
            viewHolder.checkBox.setImageResource(ResUtil.getDrawableId("cyrorel_yb_check_false"));
        }

        return convertView;
    }

    public static class ViewHolder {
        public ImageView logoIv;
        public ImageView checkBox;
        public TextView nameTv;
        public TextView quotaTv;
    }
}
