/*
 * Builds its view in code, a LinearLayout with a ProgressBar and a TextView, so it needs no layout
 * resource; only the text can change after construction.
 */
package com.aldavio.sdk.msdk.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a line of text, shown while a request or a page loads.
 */
public class LoadingDialog extends Dialog {

    private final TextView loadingText;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // Padding is in pixels, not density-independent units.
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        loadingText = new TextView(context);
        // Shown until setLoadingText replaces it.
        loadingText.setText("加载中...");
        layout.addView(loadingText);
        setContentView(layout);
    }

    public void setLoadingText(String text) {
        loadingText.setText(text);
    }
}
