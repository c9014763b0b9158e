package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for the AdMob banner, an ad service that is not rebuilt: a plain bar that says "Ad". */
public class AdView extends TextView {

	/**
	 * Shows its text as soon as it is built; the AdMob banner stays empty until an ad loads.
	 */
	public AdView(Context context) {
		super(context);
		setText("Ad");
		setGravity(Gravity.CENTER);
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(0xff, 0xc1, 0x07));
	}
}
