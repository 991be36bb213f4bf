/*
 * Shows the cached bank cards as a bottom-anchored list and lets the user choose one. On create it
 * reads the card list and the current choice from DataCache, checks the entry whose first and last
 * card digits match, stores it back as the current choice, and binds the list to the adapter.
 * Tapping a row checks that row, makes it the cached card and steps back. The close button steps
 * back, and the add row moves forward to YibaoBankBindPage1. DataCache.bankParams is the shared
 * selection that YibaoPaymentPage also reads and writes.
 */
package com.cyrorel.cashier.page;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cyrorel.cashier.data.BankParams;
import com.cyrorel.cashier.data.DataCache;
import com.cyrorel.cashier.page.adapter.BankListAdapter;
import com.cyrorel.cashier.utils.T;
import com.cyrorel.utils.ResUtil;

import java.util.ArrayList;

/**
 * 易宝选卡列表页
 */
public class YibaoBankSelectPage extends AbstractDialogPage  implements View.OnClickListener {

    /**
     * The adapter is built over bankListData, so changes to the check flags show after
     * notifyDataSetChanged.
     */
    private BankListAdapter bankListAdapter;

    /**
     * This is the same list object held in DataCache (a cast, not a copy), so setCheck calls also
     * change the cached entries.
     */
    private ArrayList<BankParams> bankListData;

    private ImageView closeBtn;
    private RelativeLayout addBankBtn;

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        // Both orientations give full width and three fifths of the screen height. For example, a
        // 1920-pixel-high screen gives 1920 * 3 / 5 = 1152. Any other orientation value keeps
        // WRAP_CONTENT.
        int orientation = getContext().getResources().getConfiguration().orientation;

        int winWidth =  getContext().getResources().getDisplayMetrics().widthPixels;
        int winHeight = getContext().getResources().getDisplayMetrics().heightPixels;

        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            width = winWidth;
            height = winHeight * 3 / 5;

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            width = winWidth;
            height = winHeight * 3 / 5;
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public int createLayoutId() {
        return ResUtil.getLayoutId("snailcashier_activity_yibao_select");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams windowParams = getActivity().getWindow().getAttributes();

        // Anchors the dialog window to the bottom edge of the screen.
        windowParams.gravity = Gravity.BOTTOM;
        getActivity().getWindow().setAttributes(windowParams);


        getData();
        initViews();
    }


    private void getData() {
        bankListData = (ArrayList<BankParams>) DataCache.getInstance().yibaoBankList;

        /** 让登录用户之前选择的银行卡选中 */
        BankParams checkedPack = DataCache.getInstance().bankParams;
        // Expects a cached selection with non-null first and last card digits, and a non-null
        // cached list.
        String cardTopNum = checkedPack.getCardTopNum();
        String cardLastNum = checkedPack.getCardLastNum();

        for (int i = 0; i < bankListData.size(); i++) {
            // Cards are matched on first and last digits only. If several entries match, all of
            // them are checked, and the last match ends up as the cached selection.
            if (cardTopNum.equals(bankListData.get(i).getCardTopNum()) && cardLastNum.equals(bankListData.get(i).getCardLastNum())) {
                bankListData.get(i).setCheck(true);
                DataCache.getInstance().bankParams = bankListData.get(i);
            }else{
                bankListData.get(i).setCheck(false);
            }
        }

        bankListAdapter = new BankListAdapter(getActivity(), bankListData);
    }

    private void initViews() {

        closeBtn = (ImageView)findViewById(ResUtil.getViewId("cyrorel_button_close"));
        addBankBtn = (RelativeLayout)findViewById(ResUtil.getViewId("cyrorel_yb_select_rl_add"));
        ListView listView = (ListView) findViewById(ResUtil.getViewId("cyrorel_yb_select_list"));

        closeBtn.setOnClickListener(this);
        addBankBtn.setOnClickListener(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                T.sandboxShow(getContext(),  "position : " + position);
                for (int i = 0; i < bankListData.size(); i++) {
                    if (i == position) {
                        bankListData.get(i).setCheck(true);
                        DataCache.getInstance().bankParams = bankListData.get(i);

                        // backward is called inside the loop, yet the loop still runs to the end,
                        // so the other rows are unchecked and notifyDataSetChanged runs
                        // afterwards.
                        getPageManager().backward();

                    }else{
                        bankListData.get(i).setCheck(false);
                    }
                }
                bankListAdapter.notifyDataSetChanged();
            }
        });

        listView.setAdapter(bankListAdapter);
    }

    @Override
    public void onClick(View view) {
        if (view.equals(closeBtn)) {
            getPageManager().backward();
        }else if (view.equals(addBankBtn)) {
            // Adding a card leaves this list for the first bind page.
            getPageManager().forward(YibaoBankBindPage1.class);
        }
    }
}
