/*
 * Picture download callback: raw bytes on success, or a result code together with the picture URL.
 */
package com.tortetro.sdkcore.open;

/**
 * 下载图片监听器
 * */
public interface DownLoadPicListener {
	public void result(byte[] data);

	public void result(int resultCode, String picUrl);
}
