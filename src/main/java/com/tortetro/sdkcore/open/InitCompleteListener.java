package com.tortetro.sdkcore.open;

/**
 * 初始化完成回调类
 */
public abstract class InitCompleteListener {
	
    /** 
      * 正常强退标志
      */
    public static final int FLAG_NORMAL = 0;
    /** 
      * 非正常强退标志。这时需要根据需求立即中断调用和游戏运行，并在用户确认后直接推出游戏
      */
    public static final int FLAG_FORCE_CLOSE = 1;
    
	/**
	 * 
	 * @param flag 退出的标志
	 */
	public abstract void onComplete(int flag);
	
    /** 
      * 初始化完成后设置的退出处理，返回退出UI，弹窗等
      */
    public void destroy() {
    }
}
