/*
 * Stand-in for the ad service's banner view (an ad service is not rebuilt here). A plain View
 * that the layout can hold; it fetches and shows no ads and uses no network.
 */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Where the service would fetch a new ad, the stand-in only redraws itself.
	 */
	public void requestFreshAd() {
		invalidate();
	}
}
