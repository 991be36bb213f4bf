package com.albedex.callback;

public interface AlbeDexCallbackResult
{
  /**
   * 回调
   * @param resultCode 1.Constant.CODE_OK，调用成功
   *                   2.Constant.CODE_FAIL，调用失败
   *                   3.其他对应相关错误码
   * @param action 回调业务
   * @param params 回调参数
   */
  void onResult(int resultCode, String action, String[] params);
}
