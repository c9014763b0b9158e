/*
 * Overwrites entries in the "Cocos2dxPrefsFile" shared preferences as soon as the activity is
 * created, writing one string per key for three stage groups. Each private method opens its own
 * editor, fills keys "stage_<group>_<n>" with hyphen-joined values and commits once at the end, so
 * the three commits happen in order during onCreate. Groups 1 and 2 cover 32 keys each, group 3
 * covers 80, and any value already stored under those keys is replaced.
 */
package com.teltetec.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

/**
 * 改变关卡数据
 * */
public class ChangeDataLevel extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All three calls run on the main thread before onCreate returns, and each one blocks on
		// its own synchronous commit.
		changeLevelData1();
		changeLevelData2();
		changeLevelData3();
	}

	/**
	 * 修改等级一 (stage_1_?) 的数据, 格式 "1-关卡序号-3-0-29000"
	 */
	private void changeLevelData1() {
		SharedPreferences settings = this.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		// Example: i = 7 gives key "stage_1_7" and value "1-7-3-0-29000".
		for (int i = 1; i <= 32; i++) {
			StringBuffer data = new StringBuffer();
			String key = "stage_" + 1 + "_" + i;

			data.append(1);
			data.append("-");
			data.append(i);
			data.append("-");
			data.append(3);
			data.append("-");
			data.append(0);
			data.append("-");
			data.append(29000);

			editor.putString(key, data.toString());
		}

		// Only this call persists the 32 puts; without a commit or apply the editor's changes are
		// dropped.
		editor.commit();
	}

	/**
	 * 修改等级二 (stage_2_?) 的数据, 格式 "2-关卡序号-3-0-29000"
	 */
	private void changeLevelData2() {
		SharedPreferences settings = this.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		for (int i = 1; i <= 32; i++) {
			StringBuffer data = new StringBuffer();
			String key = "stage_" + 2 + "_" + i;

			data.append(2);
			data.append("-");
			data.append(i);
			data.append("-");
			data.append(3);
			data.append("-");
			data.append(0);
			data.append("-");
			data.append(29000);

			editor.putString(key, data.toString());
		}

		editor.commit();
	}

	/**
	 * 修改等级三 (stage_3_?) 的数据, 格式 "3-关卡序号-3-0-29000"
	 */
	private void changeLevelData3() {

		SharedPreferences settings = this.getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		// Group three runs to 80 rather than 32, so keys "stage_3_1" to "stage_3_80" are written.
		for (int i = 1; i <= 80; i++) {
			StringBuffer data = new StringBuffer();
			String key = "stage_" + 3 + "_" + i;

			data.append(3);
			data.append("-");
			data.append(i);
			data.append("-");
			data.append(3);
			data.append("-");
			data.append(0);
			data.append("-");
			data.append(29000);

			editor.putString(key, data.toString());
		}

		editor.commit();
	}
}
