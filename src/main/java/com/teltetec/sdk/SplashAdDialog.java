/*
 * A full-screen ad showing the cached image of one promoted game; tapping the image opens that
 * game's store page and then dismisses the dialog.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.telneria.atlantisjewel.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

/** 开机广告: 缓存的图片铺满屏幕, 点击打开该游戏的商店页面 */
public class SplashAdDialog extends Dialog {

	public SplashAdDialog(final Activity activity, int theme, final GameInfoItemVo gameInfo) {
		super(activity, theme);
		setContentView(R.layout.dialog_splash_ad);
		ImageView image = (ImageView) findViewById(R.id.ad_image);
		image.setImageBitmap(ImageCacheUtil.getCacheImage(activity, gameInfo.getImgUrl()));
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKUtil.openStorePage(activity, gameInfo.getPackageName());
				dismiss();
			}
		});
	}
}
