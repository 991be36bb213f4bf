/*
 * Collects a new password twice, checks it, and asks the presenter to reset it for the phone
 * number and SMS code passed in the fragment arguments. initView reads the arguments and wires the
 * button. The click handler and onResume both use the presenter that startBindMvp creates. When
 * the presenter reports success through finishRest, the fragment shows a message and closes its
 * activity.
 */
package com.quaratia.WorldWideCard.module.resetpwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.MD5;
import com.quaratia.WorldWideCard.util.ToastUtils;

public class ResetPwdFragment extends ContainerBaseFragment implements ResetPwdContract.View {
    @BindView(R.id.reset_password)
    EditText resetEdit;
    @BindView(R.id.reset_password_again)
    EditText reResetEdit;
    @BindView(R.id.reset_btn)
    Button resetBtn;

    private ResetPwdContract.Presenter iPresenter;
    private String phoneNum;
    private String phoneCode;


    @Override
    protected void initView(CommonNavBar navigation) {
        navigation.setTitle(R.string.reset_password_title);

        // Phone number and SMS code come from the arguments under phone_num_key and
        // phone_code_key; without a Bundle the screen navigates back and both fields stay null.
        Bundle args = getArguments();
        if (null != args) {
            phoneNum = args.getString("phone_num_key");
            phoneCode = args.getString("phone_code_key");
        } else {
            mActivityNav.onBackPressed();
        }
        // Checks run in order and stop at the first failure: empty first field, empty second
        // field, then mismatch; an empty field gets focus and its hint is shown as the toast text.
        resetBtn.setOnClickListener(v -> {
            String pass = resetEdit.getText().toString();
            String rePass = reResetEdit.getText().toString();
            if (TextUtils.isEmpty(pass)) {
                resetEdit.requestFocus();
                ToastUtils.showShort(resetEdit.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(rePass)) {
                reResetEdit.requestFocus();
                ToastUtils.showShort(reResetEdit.getHint().toString());
                return;
            }
            if (!pass.equals(rePass)) {
                ToastUtils.showShort(R.string.password_no_acc);
                return;
            }
            // The presenter receives the result of MD5.encrypt on the password rather than the
            // typed text, together with the stored phone number and code.
            iPresenter.actionResetPwd(phoneNum, phoneCode, MD5.encrypt(pass));

        });
    }

    @Override
    protected void layzloadData() {

    }


    @Override
    protected void startBindMvp() {
        iPresenter = new ResetPwdPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_reset_pwd;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter gets its start call each time the fragment resumes.
        iPresenter.start();
    }

    @Override
    public void finishRest() {
        // Shows a fixed message and finishes the hosting activity, leaving the reset screen.
        ToastUtils.showShort("重置密码成功,请重新登录");
        mActivity.finish();
    }
}
