package com.prisanex.chickenwallpaper.wallpaperhd;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

/**
 * The flashing screen shown before an ad: it shows the "oakley" text for "flashing" milliseconds,
 * then returns RESULT_OK so that AdManager shows the pending ad.
 */
public class pandemic extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("oakley"));
        setContentView(text);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, getIntent().getLongExtra("flashing", 0));
    }
}
