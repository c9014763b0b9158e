/*
 * Immutable pair of a promoted game's ad image URL and its store package name, saved by
 * PrepareNextAdCache and read by the ad dialogs.
 */
package com.teltetec.sdk.vo;

/** 推广的游戏: 广告图片地址和商店里的包名 */
public class GameInfoItemVo {
	private final String imgUrl;
	private final String packageName;

	public GameInfoItemVo(String imgUrl, String packageName) {
		this.imgUrl = imgUrl;
		this.packageName = packageName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getPackageName() {
		return packageName;
	}
}
