/*
 * Static wrappers around AppApi. Each takes the request arguments plus a RetrofitResultObserver,
 * gets the service through RetrofitClient.http(), composes RxSchedulers.applySchedulers with
 * IO_TRANSFORMER, and subscribes the observer, which triggers the request. Wrappers for @FieldMap
 * endpoints first fill a bean and pass its getContentParams() map as the form body. Every method
 * returns void, so results and errors reach the caller only through the observer's callbacks.
 */
package com.quaratia.WorldWideCard.http.api;

import com.quaratia.WorldWideCard.http.RetrofitClient;
import com.quaratia.WorldWideCard.http.RetrofitResultObserver;
import com.quaratia.WorldWideCard.http.RxSchedulers;
import com.quaratia.WorldWideCard.module.bbs.vo.GetStVo;
import com.quaratia.WorldWideCard.module.bbs.vo.GetTgtVo;
import com.quaratia.WorldWideCard.module.compound.vo.CompoundLabel;
import com.quaratia.WorldWideCard.module.feedback.bean.FeedBackBean;
import com.quaratia.WorldWideCard.module.feedback.vo.FeedBackVo;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.module.info.model.Homedata;
import com.quaratia.WorldWideCard.module.login.bean.LogoutBean;
import com.quaratia.WorldWideCard.module.login.vo.LoginVo;
import com.quaratia.WorldWideCard.module.login.vo.LogoutVo;
import com.quaratia.WorldWideCard.module.mine.bean.ChangeNickBean;
import com.quaratia.WorldWideCard.module.mine.vo.ChangeVo;
import com.quaratia.WorldWideCard.module.mine.vo.RoleInfo;
import com.quaratia.WorldWideCard.module.mine.vo.UserHead;
import com.quaratia.WorldWideCard.module.register.bean.RegisterBean;
import com.quaratia.WorldWideCard.module.register.vo.RegisterVo;
import com.quaratia.WorldWideCard.module.resetpwd.bean.ResetPwdBean;
import com.quaratia.WorldWideCard.module.resetpwd.vo.ResetpwdVo;
import com.quaratia.WorldWideCard.module.verfiyphone.vo.SmsCodeVo;

import java.util.List;

import retrofit2.http.GET;

/**
 * 区别于 AppApi 的设计
 *     <br/>
 *     针对 项目 http 的网络请求
 */

public class BDHttpApi {

    /**
     * 获取注册验证码
     * @param result
     */
    public static void registCode(String phone, RetrofitResultObserver<SmsCodeVo> result){
        // phone is sent as a query parameter, and Retrofit leaves it out of the URL if it is null.
        RetrofitClient.http().getRegistSmsCode(phone)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    /**
     * 注册
     * @param phone
     * @param smscode
     * @param password
     * @param result
     */
    public static void regist(String phone, String smscode, String password, RetrofitResultObserver<RegisterVo> result){
        // The bean collects phone, SMS code and password so that getContentParams() can turn them
        // into the register form fields.
        RegisterBean registerBean = new RegisterBean();
        registerBean.phone = phone;
        registerBean.smsCode = smscode;
        registerBean.password = password;
        RetrofitClient.http().registPhone(registerBean.getContentParams())
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * token 登录接口
     * @param userId
     * @param token
     * @param result
     */
    public static void loginByToken(String userId, String token, RetrofitResultObserver<LoginVo> result){
        // Checks a stored userId and token instead of a password, and returns the same LoginVo
        // type as login.
        RetrofitClient.http().loginByToken(userId, token)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * 登录接口
     * @param accoount
     * @param password
     * @param result
     */
    public static void login(String accoount, String password, RetrofitResultObserver<LoginVo> result){
        // accoount is sent as the username query parameter, next to password.
        RetrofitClient.http().login(accoount, password)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    /**
     * Same shape as registCode but calls the reset-password SMS-code endpoint.
     */
    public static void resetPwdCode(String phone, RetrofitResultObserver<SmsCodeVo> result){
        RetrofitClient.http().getResetPwdSmsCode(phone)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * 忘记密码
     * @param phone
     * @param smscode
     * @param newPwd
     * @param result
     */
    public static void resetPwd(String phone, String smscode, String newPwd, RetrofitResultObserver<ResetpwdVo> result){
        // Each argument is copied into the bean field of the matching name, so callers must not
        // swap smscode and newPwd, which are both Strings.
        ResetPwdBean resetPwdBean = new ResetPwdBean();
        resetPwdBean.phone = phone;
        resetPwdBean.newPwd = newPwd;
        resetPwdBean.smsCode = smscode;
        RetrofitClient.http().resetPwd(resetPwdBean.getContentParams())
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    /**
     * Posts userId and token as form fields built from a LogoutBean.
     */
    public static void logout(String userId, String token, RetrofitResultObserver<LogoutVo> result) {
        LogoutBean logoutBean = new LogoutBean();
        logoutBean.userId = userId;
        logoutBean.token = token;
        RetrofitClient.http().logout(logoutBean.getContentParams())
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * 意见反馈
     * @param msg
     * @param userId
     * @param userAccount
     * @param result
     */
    public static void feedBack(String msg, String userId, String userAccount, RetrofitResultObserver<FeedBackVo> result) {
        // msg, userId and userAccount are copied into a FeedBackBean whose map becomes the
        // feedback form body.
        FeedBackBean feedBackBean = new FeedBackBean();
        feedBackBean.msg = msg;
        feedBackBean.userId = userId;
        feedBackBean.userAccount = userAccount;
        RetrofitClient.http().feedback(feedBackBean.getContentParams())
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    public static void getTgt(String userId, String token, RetrofitResultObserver<GetTgtVo> result){
        RetrofitClient.http().getTgt(userId, token)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * 获取票据
     * @param tgt
     * @param result
     */
    public static void getSt(String tgt, RetrofitResultObserver<GetStVo> result) {
        // Only the tgt value is sent, with no userId or token, so the caller must already hold a
        // tgt.
        RetrofitClient.http().getSt(tgt)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    public static void getInfoAllList(RetrofitResultObserver<List<Homedata>> result) {
        RetrofitClient.http().getInfoAllList()
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    public static void getHotKeys(RetrofitResultObserver<List<String>> result) {
        RetrofitClient.http().getHotKeys()
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    @GET("/bd/api/posts/list")
    public static void getPostList(int termId, int page, int size, RetrofitResultObserver<List<HomeActive>> result){
        // Calls the termId overload of AppApi.getPostList, which is chosen because termId is an
        // int.
        RetrofitClient.http().getPostList(termId, page, size)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    /**
     * Same Java name, different endpoint: a String first argument switches to
     * /api/search/{keyword}, so it changes the URL, not just a filter.
     */
    public static void getPostList(String keyword, int page, int size, RetrofitResultObserver<List<HomeActive>> result){
        RetrofitClient.http().getPostList(keyword, page, size)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    public static void getfindList(RetrofitResultObserver<List<HomeActive>> result) {
        RetrofitClient.http().getfindList()
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    public static void getRoleInfo(String userId, String token, int id, RetrofitResultObserver<RoleInfo> result) {
        // Arguments are reordered: this wrapper takes userId, token, id, but AppApi.getRoleInfo
        // expects id, userId, token, with id going into the path.
        RetrofitClient.http().getRoleInfo(id, userId, token)
                    .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    public static void getUserHead(String userId, String token, RetrofitResultObserver<UserHead> result) {
        RetrofitClient.http().getUserHead(userId, token)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    public static void changeUserNick(String userId, String token, String nickname, RetrofitResultObserver<ChangeVo> result) {
        // nickname is stored in the bean's nickName field, and the resulting map is posted as form
        // fields along with userId and token.
        ChangeNickBean changeNickBean = new ChangeNickBean();
        changeNickBean.userId = userId;
        changeNickBean.token = token;
        changeNickBean.nickName = nickname;
        RetrofitClient.http().changeUserNick(changeNickBean.getContentParams())
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * avatar goes out as one url-encoded form field, not a multipart file, so it must already be a
     * String value.
     */
    public static void uploadAvatar(String userId, String token, String avatar, RetrofitResultObserver<ChangeVo> result) {
        RetrofitClient.http().uploadAvatar(userId, token, avatar)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }

    /**
     * roleId is a String here, unlike the int id that getRoleInfo puts into its path.
     */
    public static void setRole(String userId, String token, String roleId, RetrofitResultObserver<ChangeVo> result) {
        RetrofitClient.http().setRole(userId, token, roleId)
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }


    public static void getCompoundLabels(RetrofitResultObserver<List<CompoundLabel>> result){
        RetrofitClient.http().getCompoundLabels()
                .compose(RxSchedulers.applySchedulers(RxSchedulers.IO_TRANSFORMER))
                .subscribe(result);
    }
}
