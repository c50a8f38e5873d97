// Stand-in for Google Mobile Ads' banner AdView: the ad service is not rebuilt here, so a loaded
// ad is a plain yellow box marked as an ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
        setText("Publicité");
    }
}
