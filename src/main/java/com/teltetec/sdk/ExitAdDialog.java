/*
 * Shows a promoted game's cached image, a download button that opens the game's store page and an
 * exit button that ends the game. Exit dismisses the dialog, clears the SDK's pending messages,
 * finishes the activity and kills the process, in that order.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.telneria.atlantisjewel.R;
import com.teltetec.sdk.util.ImageCacheUtil;
import com.teltetec.sdk.vo.GameInfoItemVo;

/** 退出广告: 推广游戏的图片, 下载按钮和退出按钮; 返回键关闭, 游戏继续 */
public class ExitAdDialog extends Dialog {

	public ExitAdDialog(final Activity activity, int theme, final GameInfoItemVo gameInfo) {
		super(activity, theme);
		setContentView(R.layout.dialog_exit_ad);
		ImageView image = (ImageView) findViewById(R.id.ad_image);
		image.setImageBitmap(ImageCacheUtil.getCacheImage(activity, gameInfo.getImgUrl()));
		findViewById(R.id.ad_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SDKUtil.openStorePage(activity, gameInfo.getPackageName());
			}
		});
		findViewById(R.id.ad_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				// Clears the SDK handler before finishing, so no queued ad message tries to show a
				// dialog on the closing activity.
				SDKUtil.onDestroy(activity);
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
}
