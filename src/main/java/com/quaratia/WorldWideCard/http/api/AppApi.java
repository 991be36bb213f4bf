package com.quaratia.WorldWideCard.http.api;

import com.quaratia.WorldWideCard.http.Result;
import com.quaratia.WorldWideCard.module.bbs.vo.GetStVo;
import com.quaratia.WorldWideCard.module.bbs.vo.GetTgtVo;
import com.quaratia.WorldWideCard.module.compound.vo.CompoundLabel;
import com.quaratia.WorldWideCard.module.feedback.vo.FeedBackVo;
import com.quaratia.WorldWideCard.module.info.model.HomeActive;
import com.quaratia.WorldWideCard.module.info.model.Homedata;
import com.quaratia.WorldWideCard.module.login.vo.LoginVo;
import com.quaratia.WorldWideCard.module.login.vo.LogoutVo;
import com.quaratia.WorldWideCard.module.mine.vo.ChangeVo;
import com.quaratia.WorldWideCard.module.mine.vo.RoleInfo;
import com.quaratia.WorldWideCard.module.mine.vo.UserHead;
import com.quaratia.WorldWideCard.module.register.vo.RegisterVo;
import com.quaratia.WorldWideCard.module.resetpwd.vo.ResetpwdVo;
import com.quaratia.WorldWideCard.module.verfiyphone.vo.SmsCodeVo;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 主要配置接口
 */

public interface AppApi {

    String HTTPS_HOST = "api.example";
    String HTTP_SERVER = "http://api.example";
    String HTTP_IMAGE_SERVER = "http://api.example";

    /**
     * 登录接口
     * @param username 用户名
     * @param password 密码
     * @return
     */
    @GET("/bd/api/user/login")
    Observable<Result<LoginVo>> login(@Query("username") String username,
                                      @Query("password") String password);

    /**
     * token 登录接口
     * @param userId
     * @param token
     * @return
     */
    @GET("/bd/api/user/login/validate")
    Observable<Result<LoginVo>> loginByToken(@Query("userId") String userId,
                                             @Query("token") String token);


    /**
     * 修改昵称接口
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/my/nickName")
    Observable<Result<ChangeVo>> changeUserNick(@FieldMap Map<String, String> params);

    /**
     * 修改头像
     * @param userId
     * @param token
     * @param avatar
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/my/uploadAvatar")
    Observable<Result<ChangeVo>> uploadAvatar(@Field("userId") String userId, @Field("token") String token, @Field("avatar") String avatar);


    /**
     * 关注资讯接口
     * @return
     */
    @GET("/api/home")
    Observable<Result<List<Homedata>>> getInfoAllList();


    /**
     * 获取资讯热门关键字
     * @return
     */
    @GET("/api/search_hotwords")
    Observable<Result<List<String>>> getHotKeys();


    /**
     * Overloaded with the keyword search below, and Java picks the version by the first argument's
     * type: an int termId selects this one.
     */
    @GET("/bd/api/posts/list")
    Observable<Result<List<HomeActive>>> getPostList(@Query("termId") int termId, @Query("page") int page, @Query("size") int size);


    /**
     * Lives under /api rather than /bd/api. The keyword becomes a path segment that Retrofit
     * URL-encodes, and a null keyword makes Retrofit throw instead of sending.
     */
    @GET("/api/search/{keyword}")
    Observable<Result<List<HomeActive>>> getPostList(@Path("keyword") String keywod, @Query("page") int page, @Query("size") int size);

    /**
     * Takes no parameters and returns the same HomeActive items as the post lists.
     */
    @GET("/bd/api/discovery/list")
    Observable<Result<List<HomeActive>>> getfindList();

    /**
     * id fills the {id} path segment, while userId and token go into the query string, where
     * Retrofit drops a null value.
     */
    @GET("/bd/api/my/role/{id}")
    Observable<Result<RoleInfo>> getRoleInfo(@Path("id") int id, @Query("userId") String userId, @Query("token") String token);

    @GET("/bd/api/my/avatar")
    Observable<Result<UserHead>> getUserHead(@Query("userId") String userId, @Query("token") String token);


    /**
     * Registration SMS code; password reset uses the separate getResetPwdSmsCode, and both return
     * SmsCodeVo.
     */
    @GET("/bd/api/user/register/smscode")
    Observable<Result<SmsCodeVo>> getRegistSmsCode(@Query("phone") String phone);


    /**
     * 设置角色
     * @param userId
     * @param token
     * @param roleId
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/my/setRole")
    Observable<Result<ChangeVo>> setRole(@Field("userId") String userId, @Field("token") String token, @Field("roleId") String roleId);

    /**
     * 注册
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/user/register")
    Observable<Result<RegisterVo>> registPhone(@FieldMap Map<String, String> params);


    /**
     * 忘记密码
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/user/resetpwd")
    Observable<Result<ResetpwdVo>> resetPwd(@FieldMap Map<String, String> params);


    /**
     * Reset-password counterpart of getRegistSmsCode, keyed only by phone.
     */
    @GET("/bd/api/user/resetpwd/smscode")
    Observable<Result<SmsCodeVo>> getResetPwdSmsCode(@Query("phone") String phone);


    /**
     * logout 接口
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/user/logout")
    Observable<Result<LogoutVo>> logout(@FieldMap Map<String, String> params);


    /**
     * 意见反馈
     * @param params
     * @return
     */
    @FormUrlEncoded
    @POST("/bd/api/guestbook/add")
    Observable<Result<FeedBackVo>> feedback(@FieldMap Map<String, String> params);


    /**
     * 获取TGT
     * @param userId
     * @param token
     * @return
     */
    @GET("/bd/api/user/sso/tgt")
    Observable<Result<GetTgtVo>> getTgt(@Query("userId") String userId, @Query("token") String token);


    /**
     * 获取ST
     * @param tgt
     * @return
     */
    @GET("/bd/api/user/sso/st")
    Observable<Result<GetStVo>> getSt(@Query("tgt") String tgt);


    /**
     * Sends no userId or token.
     */
    @GET("/bd/api/discovery/compound/labels")
    Observable<Result<List<CompoundLabel>>> getCompoundLabels();

}
