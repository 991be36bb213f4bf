/*
 * Describes one downloadable zip package: its name, host, version, MD5 checksum and download
 * address.
 */
package com.rennetro.android.hybrid.model;

/**
 *@des 本地zip文件实体
 */
public class HtmlZip {
	public String name;
	public String host;
	public String version;
	public String md5;
	public String url;
}
