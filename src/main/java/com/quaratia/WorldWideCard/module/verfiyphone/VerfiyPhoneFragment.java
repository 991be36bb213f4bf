/*
 * Collects a phone number and SMS code, asks the presenter for a code, and passes both on to
 * either the register or the password-reset screen. The verify type read from the arguments picks
 * the title, which code request is sent and which screen comes next. A successful code request
 * calls showTimestr, which hides the get-code button and starts a 60-second countdown. Its ticks
 * update the time label and its end brings the button back; onDestroy cancels it.
 */
package com.quaratia.WorldWideCard.module.verfiyphone;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quaratia.WorldWideCard.R;
import com.quaratia.WorldWideCard.base.ContainerBaseFragment;
import com.quaratia.WorldWideCard.module.register.RegisterFragment;
import com.quaratia.WorldWideCard.module.resetpwd.ResetPwdFragment;
import com.quaratia.WorldWideCard.ui.BDCountDownTimer;
import com.quaratia.WorldWideCard.ui.CommonNavBar;
import com.quaratia.WorldWideCard.util.ToastUtils;

public class VerfiyPhoneFragment extends ContainerBaseFragment implements VerfiyPhoneContract.View, BDCountDownTimer.BDCountDownTimeListener {
    private VerfiyPhoneContract.Presenter iPresenter;
    /**
     * Argument key for the flow. The values 1 and 2 below choose register or password reset; any
     * other value sets no title, sends no code request and navigates nowhere.
     */
    public static final String VERFIY_TYPE = "verfiy_type";
    public static final int VERFIY_TYPE_REGISTER=1;
    public static final int VERFIY_TYPE_FORGET_PWD=2;

    /**
     * Bundle keys under which gotoNext passes the number and code to the next screen.
     */
    public static final String PHONE_NUM_KEY="phone_num_key";
    public static final String PHONE_CODE_KEY="phone_code_key";

    @BindView(R.id.phone_verfiy_phone)
    EditText phoneEdit;
    @BindView(R.id.phone_verfiy_code)
    EditText phoneCodeEdit;
    @BindView(R.id.phone_verfiy_getcode)
    Button getCode;
    @BindView(R.id.phone_verfiy_next)
    Button nextBtn;
    @BindView(R.id.phone_verfiy_time)
    TextView getCodeTime;
    String timer_str;
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, shown as 60 seconds.
     */
    private static final long DOWN_TIME=60*1000;

    private int verfiy_type;
    @Override
    protected int setContentViewId() {
        return R.layout.fragment_phone_verfiy;
    }

    @Override
    protected void initView(CommonNavBar navigation) {
        timer_str=getString(R.string.get_code_again);
        // getArguments must not be null here. A missing key defaults to 1, the register flow.
        verfiy_type=getArguments().getInt(VERFIY_TYPE,1);
        if(VERFIY_TYPE_REGISTER==verfiy_type)
        {
            navigation.setTitle(R.string.register_phone_title);
        }else if(VERFIY_TYPE_FORGET_PWD==verfiy_type)
        {
            navigation.setTitle(R.string.reset_password_title);
        }
        getCode.setOnClickListener(v->{
            String phoneNum=phoneEdit.getText().toString();
            if(TextUtils.isEmpty(phoneNum))
            {
                phoneEdit.requestFocus();
                // The field's hint doubles as the error message, so an empty number shows the hint
                // text as a toast.
                ToastUtils.showShort(phoneEdit.getHint().toString());
            }
            else {
                if(VERFIY_TYPE_REGISTER==verfiy_type) {
                    iPresenter.actionGetRegistCode(phoneNum);
                }else if(VERFIY_TYPE_FORGET_PWD==verfiy_type)
                {
                    iPresenter.actionGetForgetPwdCode(phoneNum);
                }
            }
        });
        nextBtn.setOnClickListener(v->{
            String phoneNum=phoneEdit.getText().toString();
            String phoneCode=phoneCodeEdit.getText().toString();

            // Checks run in order, so when both fields are empty only the phone field is flagged.
            if(TextUtils.isEmpty(phoneNum))
            {
                phoneEdit.requestFocus();
                ToastUtils.showShort(phoneEdit.getHint().toString());
            }
            else if(TextUtils.isEmpty(phoneCode))
            {
                phoneCodeEdit.requestFocus();
                ToastUtils.showShort(phoneCodeEdit.getHint().toString());
            }
            else {
                iPresenter.actionNext(phoneNum,phoneCode);
            }
        });
    }

    @Override
    protected void layzloadData() {

    }

    @Override
    protected void startBindMvp() {
        iPresenter = new VerfiyPhonePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        iPresenter.start();
    }

    private BDCountDownTimer countDownTimer;

    @Override
    public void showTimestr() {
        getCode.setVisibility(View.GONE);
        // timer_str is a resource format string; the label shows the full 60 before the first tick
        // arrives.
        getCodeTime.setText(String.format(timer_str, DOWN_TIME / 1000));
        getCodeTime.setVisibility(View.VISIBLE);
        // startCountDown, from the base class, reports back through onTick and onFinish. The
        // returned timer is kept so onDestroy can cancel it.
        countDownTimer = startCountDown(DOWN_TIME,this);
    }

    @Override
    public void showGetCodeBtn() {
        getCode.setVisibility(View.VISIBLE);
        getCodeTime.setVisibility(View.GONE);
    }

    @Override
    public void gotoNext(String phoneNum,String phoneCode) {
        Bundle bundle =new Bundle();
        bundle.putString(PHONE_NUM_KEY,phoneNum);
        bundle.putString(PHONE_CODE_KEY,phoneCode);
        if(VERFIY_TYPE_REGISTER==verfiy_type) {
            mActivityNav.setCurrentFragment(RegisterFragment.class, bundle);
        }else if(VERFIY_TYPE_FORGET_PWD==verfiy_type) {
            mActivityNav.setCurrentFragment(ResetPwdFragment.class, bundle);
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling before the base teardown stops further onTick and onFinish calls. The null
        // check covers screens where no code was ever requested.
        if(countDownTimer!=null){
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59400 ms shows as 59.
        if(getCodeTime!=null)
        getCodeTime.setText(String.format(timer_str, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        // The view fields may already be nulled by unbind when the countdown ends.
        if(getCode!=null&&getCodeTime!=null)
        showGetCodeBtn();
    }

    @Override
    public String getClazzName() {
        return getClass().getSimpleName();
    }
}
