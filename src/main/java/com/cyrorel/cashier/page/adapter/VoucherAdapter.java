/*
 * Shows the voucher list held in DataCache.ttbVoucherParamsList, reading it afresh on every call
 * so the rows follow whatever list is stored there now. Each row shows type and amount, end time
 * and the amount to use, with a checkbox bound to the entry's checked flag. Checking an entry sets
 * its usage amount from the still-unpaid total given by TTBPayInterface; unchecking clears it.
 * Either way the adapter then asks the interface to recompute that total and redraws the list.
 */
package com.cyrorel.cashier.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrorel.cashier.callback.TTBPayInterface;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.data.TTBParams;
import com.cyrorel.cashier.utils.CommonUtil;
import com.cyrorel.utils.ResUtil;

import java.util.List;

/**
 * 代金券列表: checking a voucher uses as much of it as the amount still due allows.
 */
public class VoucherAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private TTBPayInterface payInterface;

    public VoucherAdapter(Context context, TTBPayInterface payInterface, ListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.payInterface = payInterface;
    }

    private List<TTBParams> getList() {
        return DataCache.getInstance().ttbVoucherParamsList;
    }

    public void reFreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return getList() == null ? 0 : getList().size();
    }

    @Override
    public Object getItem(int position) {
        return getList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are recycled, so a reused view may still carry the listener and values of
            // another entry.
            convertView = inflater.inflate(ResUtil.getLayoutId("snailcashier_item_ttb"), parent, false);
        }
        final TTBParams param = getList().get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(ResUtil.getViewId("cyrorel_ttb_checkbox"));
        TextView cashTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_ttb_tv_cash1"));
        TextView timeoutTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_ttb_tv_timeout1"));
        TextView usedTv = (TextView) convertView.findViewById(ResUtil.getViewId("cyrorel_ttb_et_money1"));

        cashTv.setText(param.getTypeName() + " " + param.getAmount());
        timeoutTv.setText(param.getEndTime());
        usedTv.setText(param.getUsageAmount());
        // Detaches the listener left on a recycled row first; otherwise setChecked would fire it
        // and change the previous entry's check state and usage amount.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(param.getCheck());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                param.setCheck(isChecked);
                if (isChecked) {
                    Double need = payInterface.getNeedMoneyCount();
                    // Uses the voucher's amount but no more than the amount still needed, never
                    // below zero, and a null need counts as 0. An amount of 50 gives 30 when 30 is
                    // due, and 50 when 80 is due.
                    double use = Math.max(0, Math.min(Double.valueOf(param.getAmount()), need == null ? 0 : need));
                    param.setUsageAmount(String.valueOf(CommonUtil.cashFormat2(use)));
                } else {
                    param.setUsageAmount("");
                }
                // Called only after this entry's check state and usage amount are updated, and
                // before the list is redrawn.
                payInterface.reFreshNeedMoneyCount();
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
