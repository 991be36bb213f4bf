/*
 * Collects the password for an account whose phone number and code arrive in the fragment
 * arguments. A click checks both password fields and calls actionRegister. The presenter answers
 * with finishRegist, which hashes the password with MD5 and calls actionLogin, and then with
 * finishAutoLogin, which closes the activity and posts login and SSO refresh events on EventBus.
 * iPresenter is assigned only in startBindMvp and is used from onResume, the click handler and
 * finishRegist.
 */
package com.quaratia.WorldWideCard.module.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.event.LoginEvent;
import com.quaratia.WorldWideCard.event.SsoRefersh;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.MD5;
import com.quaratia.WorldWideCard.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class RegisterFragment extends ContainerBaseFragment implements RegisterContract.View{

    private RegisterContract.Presenter iPresenter;

    @BindView(R.id.register_password)
    EditText passwordEdit;
    @BindView(R.id.register_password_again)
    EditText rePasswordEdit;
    @BindView(R.id.register_btn)
    Button registerBtn;

    private String phoneNum;
    private String phoneCode;

    @Override
    protected void initView(CommonNavBar navigation) {

        navigation.setTitle(R.string.register_phone_title);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Both values are later passed unchanged to actionRegister.
            phoneNum = bundle.getString("phone_num_key");
            phoneCode = bundle.getString("phone_code_key");
        } else {
            // Without arguments there is no phone number or code to register with, so the screen
            // goes back.
            mActivityNav.onBackPressed();
        }

        registerBtn.setOnClickListener(v -> {
            String password = passwordEdit.getText().toString();
            String rePassword = rePasswordEdit.getText().toString();
            // An empty field gets focus, and its own hint text is shown as the toast message.
            if (TextUtils.isEmpty(password)) {
                passwordEdit.requestFocus();
                ToastUtils.showShort(passwordEdit.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(rePassword)) {
                rePasswordEdit.requestFocus();
                ToastUtils.showShort(rePasswordEdit.getHint().toString());
                return;
            }
            // Checked only after both fields are filled: for example "abc" and "abd" show
            // password_no_acc and stop.
            if (!password.equals(rePassword)) {
                ToastUtils.showShort(R.string.password_no_acc);
                return;
            }

            // The plain password is sent for registration; it is hashed only later, in
            // finishRegist, for the login step.
            iPresenter.actionRegister(phoneNum,phoneCode,password);

        });
    }

    @Override
    protected void layzloadData() {

    }

    @Override
    protected void startBindMvp() {
        iPresenter = new RegisterPresenter(this);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_register;
    }

    @Override
    public void onResume() {
        super.onResume();
        iPresenter.start();
    }

    @Override
    public void finishRegist(String phoneNum, String password) {
        // The login receives the MD5 of the password entered here, not the plain text.
        iPresenter.actionLogin(phoneNum, MD5.encrypt(password));
    }

    @Override
    public void finishAutoLogin() {
        // The activity is finished before the events are posted, so listeners react after this
        // screen is closing.
        mActivity.finish();
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new SsoRefersh());
    }
}
