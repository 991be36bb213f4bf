/*
 * Shows the personal page: either a login prompt or the signed-in header, plus rows for notices,
 * about, phone support, sharing, an order web page and logout. Views are bound through the
 * @BindView fields. layzloadData wires the click handlers, paints the header from the login SDK's
 * state, tries a silent sign-in with the stored credentials, registers with EventBus and draws the
 * notice badge. Login and notice-change events arrive on the main thread and repaint the header
 * and badge. When the page becomes visible it resets the shared navigation bar and calls the
 * presenter's start, which calls back into noticeReShow.
 */
package com.quaratia.WorldWideCard.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.MainActivity;
import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerActivityWithNavbar;
import com.quaratia.WorldWideCard.base.MainBaseFragment;
import com.quaratia.WorldWideCard.event.LoginEvent;
import com.quaratia.WorldWideCard.event.NoticeChangeEvent;
import com.quaratia.WorldWideCard.getui.GeTuiManager;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.user.BlackDUserInfo;
import com.quaratia.WorldWideCard.user.LoginSDKUtil;
import com.quaratia.WorldWideCard.user.UserManager;
import com.quaratia.WorldWideCard.util.CommonUtil;
import com.quaratia.WorldWideCard.util.PermissionUtil;
import com.quaratia.WorldWideCard.util.RouterUtil;
import com.quaratia.WorldWideCard.util.ToastUtils;
import com.tortetro.sdklogic.open.listener.OnLoginListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的
 */
public class MineFragment extends MainBaseFragment implements MineContract.View, PermissionUtil.OnRequestPermissionsResultCallbacks {

    /**
     * Shown only while the SDK reports no signed-in user; showIsNoLoginView toggles it opposite to
     * headLayout.
     */
    @BindView(R.id.mine_head_layout_login)
    View mLoginHeadOut;//未登录 只展示登录框
    @BindView(R.id.mine_logined_layout)
    View loginedLayout;
    @BindView(R.id.mine_nick_name)
    TextView nickNameTv;
    @BindView(R.id.about_us_text)
    TextView aboutersionText;
    @BindView(R.id.mine_logout)
    TextView logoutTv;
    @BindView(R.id.mine_header_img)
    CircleImageView headerImg;
    @BindView(R.id.feedback_Message)
    View feedbackMessage;
    @BindView(R.id.about_us_layout)
    View aboutUsLayout;
    @BindView(R.id.mine_login_open)
    Button btnLoginOpen;
    @BindView(R.id.mine_head_layout)
    View headLayout;
    @BindView(R.id.mine_logout_layout)
    View logoutLayout;
    @BindView(R.id.mine_QuhuoMa)
    View mQuhaoMa;
    @BindView(R.id.layout_kefu)
    View mKefu;
    @BindView(R.id.AppShare_layout)
    View layoutAppShare;
    @BindView(R.id.mine_Notice_Img)
    View noticeImg;

    /**
     * Created in startBindMvp and used by setUserVisibleHint, so binding has to happen before the
     * page becomes visible.
     */
    private MineContract.Presenter iPresenter;
    /**
     * Set in onAttach; the cast throws ClassCastException if the fragment is attached to any other
     * activity type.
     */
    private MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        mainActivity = (MainActivity) activity;
    }

    @Override
    protected void initView(CommonNavBar navBar) {

        aboutersionText.setText(CommonUtil.getVersion(mActivityNav));

    }

    /**
     * With an empty stored account the user is sent to the login page instead, and the order page
     * is opened through RouterUtil only when an account exists.
     */
    private void openQuhuoMa() {
        if(UserManager.getAccount().equals("")){
            ContainerActivityWithNavbar.startLoginFragment(mActivity);
            return;
        }
        RouterUtil.forwordOutWeb(mainActivity, "http://m.shop.example/order.html");
    }

    /**
     * The share title, text and download link are set on the UserManager singleton first, so that
     * startShare has content to use.
     */
    private void startShareLayout() {
        UserManager.getInstance().settingShare(getActivity(),"环宇通行"
                , "环宇通行，取卡验证、查网点、领优惠、找客服，轻松便捷，畅游全球！"
                , "http://app.example/download.html");
        UserManager.getInstance().startShare(getActivity());
    }

    @Override
    protected void layzloadData() {

        /**
         * 登录
         */
        btnLoginOpen.setOnClickListener((v) -> gotoLogin());

        /**
         * 关于
         */
        aboutUsLayout.setOnClickListener((v) -> gotoAboutUs());
        /**
         * 系统提示
         */
        feedbackMessage.setOnClickListener((v) -> gotoNotice());

        mQuhaoMa.setOnClickListener((v) -> openQuhuoMa());

        mKefu.setOnClickListener((v) -> call("0512-55550123"));

        layoutAppShare.setOnClickListener((v) -> startShareLayout());

        logoutLayout.setOnClickListener((v) -> logout());

        // Paints the header from the SDK's current state first, so the page is right even when the
        // sign-in below is skipped or fails.
        showIsNoLoginView();
        // login returns at once if either stored value is empty; on success it repaints the header
        // itself.
        login(UserManager.getAccount(), UserManager.getPwd());
        // Paired with the unregister call in onDestroy; from here on, login and notice events
        // repaint this page.
        EventBus.getDefault().register(this);
        noticeReShow();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to PermissionUtil together with this fragment as its
        // OnRequestPermissionsResultCallbacks.
        PermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {

        // One summary toast, then one toast per permission; two granted permissions give three
        // toasts.
        ToastUtils.showShort("同意:" + perms.size() + "个权限" + ",isAllGranted=" + isAllGranted);
        for (String perm : perms) {
            ToastUtils.showShort("同意:" + perm);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {

        // Same pattern as the granted case: a summary toast with the count and flag, then one
        // toast per denied permission.
        ToastUtils.showShort("拒绝:" + perms.size() + "个权限" + ",isAllDenied=" + isAllDenied);
        for (String perm : perms) {
            ToastUtils.showShort("拒绝:" + perm);
        }
    }

    /**
     * The call intent is built first but started only when getCallPhonePermissions with request
     * code 1 returns true; otherwise a toast asks the user to grant the permission and try again.
     */
    private void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        boolean hasPermission = PermissionUtil.getCallPhonePermissions(getActivity(), 1);
        if (hasPermission) {
            startActivity(intent);
        } else {
            ToastUtils.showShort("获取拨打电话权限失败，请设置权限后再试");
        }
    }


    /**
     * 查看消息
     */
    @Override
    public void gotoNotice() {
        ContainerActivityWithNavbar.startNoticeFragment(mActivityNav);
        GeTuiManager.getInstance().seTuiAllNewread();
    }

    /**
     * 反馈
     */
    @Override
    public void gotoFeedBack() {
        ContainerActivityWithNavbar.startFeedBackFragment(mActivityNav);
    }

    /**
     * 关于
     */
    @Override
    public void gotoAboutUs() {
        ContainerActivityWithNavbar.startAboutUsFragment(mActivityNav);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only once the fragment is created and visible, because navigation and iPresenter
        // are used below.
        if (isCreated && isVisibleToUser) {

            navigation.resetNavBar();

            navigation.setVisibility(View.VISIBLE);
            navigation.setTitle("");
            navigation.hideBackBtn();

            // Back does nothing on this page; the right-side button opens the notices.
            navigation.setOnNavbarClickListener(new CommonNavBar.OnNavBarClicked() {
                @Override
                public void onBackViewClicked() {
                }

                @Override
                public void onRightViewClicked() {
                    gotoNotice();
                }
            });

            // Runs last: start calls noticeReShow, which sets navigation to GONE, so at the end of
            // this block the bar is hidden again.
            iPresenter.start();
        }
    }


    @Override
    protected int setContentViewId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void startBindMvp() {
        // MinePresenter rejects a null view, so this fails at once rather than on a later
        // callback.
        iPresenter = new MinePresenter(MineFragment.this);
    }

    @Override
    public void gotoLogin() {
        ContainerActivityWithNavbar.startLoginFragment(mActivity);
    }

    /**
     * Removes the header click handler and fills the nickname from the UserManager profile, whose
     * fields are read directly, so that profile must be non-null here.
     */
    @Override
    public void showIsLoginedView() {
        headLayout.setOnClickListener(null);

        BlackDUserInfo blackDUserInfo = UserManager.getInstance().getBDUserInfo();

        nickNameTv.setText(blackDUserInfo.nickName);

        logoutLayout.setVisibility(View.VISIBLE);

        if(UserManager.getInstance().getBDUserInfo().roleId > 0){
        }


        if (!TextUtils.isEmpty(blackDUserInfo.phone)) {
        }

    }

    /**
     * Despite its name, this picks a state from LoginSDKUtil.isLogined(): when signed in it shows
     * the header with the SDK account name and the logout row and hides the login box; when signed
     * out it does the reverse.
     */
    @Override
    public void showIsNoLoginView() {
        if (LoginSDKUtil.isLogined()) {
            headLayout.setVisibility(View.VISIBLE);
            nickNameTv.setText(LoginSDKUtil.getAccount(getContext()));
            mLoginHeadOut.setVisibility(View.GONE);
            logoutLayout.setVisibility(View.VISIBLE);
        } else {
            headLayout.setVisibility(View.GONE);
            mLoginHeadOut.setVisibility(View.VISIBLE);
            logoutLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops event delivery once the fragment is destroyed, matching the register call in
        // layzloadData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Repaints from the SDK's state rather than from the event's contents; main-thread delivery is
     * needed because views are touched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        showIsNoLoginView();
    }

    /**
     * Order matters: the SDK sign-out runs first, then the repaint, which reads the SDK state, and
     * finally UserManager's own logout.
     */
    @Override
    public void logout() {
        LoginSDKUtil.snailLogout(getContext());
        showIsNoLoginView();
        UserManager.getInstance().logout();
    }

    /**
     * The progress dialog is shown only after the empty-credential check, and both callbacks
     * dismiss it; success also calls snailBBsLogin and repaints, while failure shows the SDK's
     * message as a toast.
     */
    private void login(final String account, final String pwd) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            return;
        }
        showProgressDialog();
        LoginSDKUtil.snailSdkInit(getContext(), "quhuoma");
        LoginSDKUtil.snailAccountLogin(getActivity(), account, pwd, false, new OnLoginListener() {
            @Override
            public void onSuccess() {
                LoginSDKUtil.snailBBsLogin();
                showIsNoLoginView();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                dismissProgressDialog();
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Hides the navigation bar, then shows the notice button with the count of new items as its
     * text, or hides it when the list is empty; for example, three new notices show "3".
     */
    @Override
    public void noticeReShow() {

        navigation.setVisibility(View.GONE);

        if (GeTuiManager.getInstance().geTuiAllNewList().size() > 0) {
            noticeImg.setVisibility(View.VISIBLE);
            ((Button)noticeImg).setText(GeTuiManager.getInstance().geTuiAllNewList().size()+"");
        } else {
            noticeImg.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the badge on the main thread whenever the notice list changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeChangeEvent(NoticeChangeEvent event) {
        noticeReShow();
    }
}
