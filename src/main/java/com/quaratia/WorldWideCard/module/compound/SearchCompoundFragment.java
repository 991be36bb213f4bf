/*
 * Runs a keyword search over the same web page, using a search box, a clear button and a cancel
 * button. Pressing the keyboard's search action encodes the text into keyword. The first search
 * creates a BDWebViewFragment with that URL, and later searches reload it through loadUrl. A text
 * watcher shows the clear button only while the box has text. The presenter holds no logic.
 */
package com.quaratia.WorldWideCard.module.compound;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.module.webview.dto.WebArgs;
import com.quaratia.WorldWideCard.module.webview.hybrid.BDWebViewFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.ToastUtils;

import java.util.Locale;

public class SearchCompoundFragment extends MainBaseFragment implements SearchCompoundContract.View{
    private SearchCompoundContract.Presenter iPresenter;
    @BindView(R.id.compound_search_keyword)
    EditText searchEt;
    @BindView(R.id.compound_search_img_clear)
    ImageView clear;
    @BindView(R.id.compound_search_txt_cancle)
    TextView calcle;

    private FragmentManager fragmentManager;
    private BDWebViewFragment webViewFragment;
    /**
     * %s inserts the URL-encoded keyword text.
     */
    private String url = "http://compound.example/html/formulaSearch.html?keyword=%s";
    /**
     * Holds the last encoded search text; initWebView reads it, so it must be set before that
     * call.
     */
    private String keyword;

    @Override
    protected void initView(CommonNavBar navigation) {
        navigation.setVisibility(View.GONE);

        // Returns true only for the search action, so other editor actions keep their default
        // handling.
        searchEt.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            boolean handLerd = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) searchEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // Uri.encode escapes the text for the query string, e.g. "salt water" becomes
                // salt%20water; empty input stays empty and gets the hint toast instead.
                keyword = Uri.encode(searchEt.getText().toString());

                if (!TextUtils.isEmpty(keyword)) {
                    // The web fragment is built once; after that the same fragment loads each new
                    // URL, so no further child transactions happen.
                    if (webViewFragment == null) {
                        initWebView();
                    }else {
                        webViewFragment.loadUrl(String.format(Locale.getDefault(), url, keyword), null);
                    }
                }else {
                    ToastUtils.showShort(R.string.search_hint_label);
                }

                handLerd = true;
            }

            return handLerd;
        });
        searchEt.requestFocus();
        mActivity.getWindow().setSoftInputMode(5);
        // Cancel goes back like the back key, and clear empties the box, which in turn hides the
        // clear button through the watcher.
        calcle.setOnClickListener(v -> mActivity.onBackPressed());
        clear.setOnClickListener(v -> searchEt.setText(""));
        editTextChangedListener(searchEt);
    }

    @Override
    protected void layzloadData() {

    }

    private void initWebView() {
        fragmentManager = getChildFragmentManager();

        // With keyword salt%20water the page opens at formulaSearch.html?keyword=salt%20water.
        WebArgs webArgs = new WebArgs(false, String.format(Locale.getDefault(), url, keyword), false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("args", webArgs);
        webViewFragment = (BDWebViewFragment) Fragment.instantiate(mActivity, BDWebViewFragment.class.getName(), bundle);

        // The transaction is skipped once the host activity is finishing.
        if (!mActivity.isFinishing()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment replaces whatever sits in the compound_search_layout container of this
            // fragment's layout and is put on the child back stack.
            transaction.replace(R.id.compound_search_layout, webViewFragment);
            transaction.addToBackStack(null);

            fragmentManager.executePendingTransactions();
            transaction.commit();

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    protected void startBindMvp() {
        iPresenter = new SearchCompoundPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_compound_search;
    }

    public void editTextChangedListener(final EditText et){
        et.addTextChangedListener(new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s){

                // Only searchEt drives the clear button; another EditText passed here would get a
                // watcher that does nothing.
                if(et.equals(searchEt)){
                    String search = searchEt.getText().toString();
                    if (TextUtils.isEmpty(search)){
                        clear.setVisibility(View.GONE);
                    }else{
                        clear.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
