/*
 * Feedback entry screen. As the user types, a watcher caps the text at maxLength characters,
 * updates the counter and enables the submit button only while the field is non-empty. Submit
 * hands the text to the presenter created in startBindMvp. When the presenter reports success
 * through feedBackOk, a toast is shown and the screen goes back. The bound view fields are filled
 * by the generated binding class.
 */
package com.quaratia.WorldWideCard.module.feedback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.ToastUtils;

public class FeedBackFragment extends ContainerBaseFragment implements FeedBackContract.View {

    @BindView(R.id.feedback_edit_text)
    EditText editText;

    @BindView(R.id.feedbac_ktv_text_length)
    TextView lengthTextView;

    @BindView(R.id.feedback_tv_text_max_length)
    TextView maxLengthTextView;

    @BindView(R.id.feedback_submit_btn)
    Button submitBtn;

    private FeedBackContract.Presenter iPresenter;
    /**
     * Shown in the max label and enforced in afterTextChanged.
     */
    private static final int maxLength = 200;

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_feedback;
    }


    @Override
    protected void layzloadData() {
    }

    @Override
    protected void initView(CommonNavBar navigation) {
        mActivityNav.setAppBackground(R.color.cffffffff);
        navigation.setTitle(R.string.mine_text_message);
        navigation.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
            @Override
            public void onBackViewClicked() {
                mActivity.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {

            }
        });

        maxLengthTextView.setText(String.valueOf(maxLength));
        lengthTextView.setText(String.valueOf(0));
        editTextChangedListener(editText);

        // Starts disabled because the field is empty, and the watcher changes this only when the
        // text changes.
        submitBtn.setEnabled(false);
        submitBtn.setBackgroundResource(R.drawable.grey_btn_selector);
        // Uses iPresenter, which startBindMvp assigns, so binding must happen before the first
        // click.
        submitBtn.setOnClickListener(view -> iPresenter.actionFeedBack(editText.getText().toString()));
    }

    @Override
    protected void startBindMvp() {
        iPresenter = new FeedBackPresenter(this);
    }

    public void editTextChangedListener(EditText et){
        et.addTextChangedListener(new TextWatcher()  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    submitBtn.setEnabled(true);
                    submitBtn.setBackgroundResource(R.drawable.selector_btn_gradient_bd);
                } else {
                    submitBtn.setEnabled(false);
                    submitBtn.setBackgroundResource(R.drawable.grey_btn_selector);
                }

                int length = s.length();
                // For example, pasting text that makes 230 characters deletes positions 200 to
                // 230, leaving 200. Android calls afterTextChanged again for that edit, and on
                // that pass the length is no longer above the limit, so the deletion stops.
                if (length > maxLength) {
                    editText.getText();
                    //减掉字符
                    s.delete(maxLength, s.length());
                }
                // Read after any truncation, so the counter never shows more than maxLength.
                lengthTextView.setText(String.valueOf(s.length()));
            }
        });
    }

    @Override
    public void feedBackOk() {
        ToastUtils.showShort(R.string.feedbacksubmit_ok);
        mActivityNav.onBackPressed();
    }
}
