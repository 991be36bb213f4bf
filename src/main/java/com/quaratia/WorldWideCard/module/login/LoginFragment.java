package com.quaratia.WorldWideCard.module.login;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.event.LoginEvent;
import com.quaratia.WorldWideCard.event.SsoRefersh;
import com.quaratia.WorldWideCard.module.verfiyphone.VerfiyPhoneFragment;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.ui.SnailEditText;
import com.quaratia.WorldWideCard.user.LoginSDKUtil;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.MD5;
import com.quaratia.WorldWideCard.util.RouterUtil;
import com.quaratia.WorldWideCard.util.ToastUtils;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends ContainerBaseFragment implements LoginContract.View {


    @BindView(R.id.login_account)
    EditText accountEdit;
    @BindView(R.id.login_password)
    SnailEditText passwordEdit;
    @BindView(R.id.login_btn)
    Button loginBtn;
    @BindView(R.id.login_Reg)
    Button btnReg;


    @BindView(R.id.btnLogin_item_img)
    ImageView btnLoginImg;

    @BindView(R.id.tab_close)
    ImageView btnClose;

    private LoginContract.Presenter iPresenter;

    @Override
    protected void layzloadData() {

    }


    @Override
    protected void initView(CommonNavBar navBar) {
        navBar.setVisibility(View.GONE);
        mActivityNav.setAppBackground(R.color.cffffffff);
        navBar.setTitle(R.string.login_title);
        navBar.showRightTxt(R.string.register_title);
        navBar.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
            @Override
            public void onBackViewClicked() {
                mActivity.onBackPressed();
            }

            @Override
            public void onRightViewClicked() {
                gotoRegister();
            }
        });
        accountEdit.setText(UserManager.getAccount());
        loginBtn.setOnClickListener(v -> login());
        btnReg.setOnClickListener(v -> gotoRegister());

        btnLoginImg.setOnClickListener(v -> login());

        btnClose.setOnClickListener(v -> {
            getActivity().finish();
        });
    }


    private void login() {
        String themAccpunt = accountEdit.getText().toString();
        String thmPwd = passwordEdit.getText().toString();
        if (TextUtils.isEmpty(themAccpunt)) {
            accountEdit.requestFocus();
            ToastUtils.showShort(accountEdit.getHint().toString());
        } else if (TextUtils.isEmpty(thmPwd)) {
            passwordEdit.requestFocus();
            ToastUtils.showShort(passwordEdit.getHint().toString());
        } else {
            showProgressDialog();
            LoginSDKUtil.snailSdkInit(getContext(), "quhuoma");
            LoginSDKUtil.snailAccountLogin(getActivity(), themAccpunt, MD5.encrypt(thmPwd), false, new OnLoginListener() {
                @Override
                public void onSuccess() {
                    LoginSDKUtil.snailBBsLogin();
                    loginOk();
                    UserManager.getInstance();
                    UserManager.initLoginUser(themAccpunt, MD5.encrypt(thmPwd));
                }

                @Override
                public void onFailure(int i, String s) {
                    dismissProgressDialog();
                    // the SDK has shown the reason; its message here is null
                    if (s != null) ToastUtils.showShort(s);
                }
            });

        }
    }

    @Override
    public void loginOk() {
        EventBus.getDefault().post(new LoginEvent());
        EventBus.getDefault().post(new SsoRefersh());
        mActivityNav.finish();
        dismissProgressDialog();
    }

    @Override
    public void gotoForgetPwd() {
        Bundle bundle = new Bundle();
        bundle.putInt("verfiy_type", 2);
        mActivityNav.setCurrentFragment(VerfiyPhoneFragment.class, bundle);
    }

    @Override
    public void gotoRegister() {

        Uri uri = Uri.parse("http://m.registration.example/static/mregister/index.html");
        RouterUtil.forwordByUri(getContext(), uri);
    }

    @Override
    protected int setContentViewId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void startBindMvp() {
        iPresenter = new LoginPresenter(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        iPresenter.start();
    }

}
