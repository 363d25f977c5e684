/*
 * Shows a progress dialog for uploads that the user cannot cancel. The total count is fixed at
 * construction, and callers update the remaining count. The views are looked up in onCreate, so
 * setPogress and setText must only be called after the dialog has been created; before that the
 * view fields are null.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatix.eltatix.R;

import java.util.ArrayList;

public class UploadingImagesPopup extends Dialog {

    public Dialog d;
    LinearLayout progress;
    public TextView total, videotext;
    public TextView remaining;

    ArrayList<Uri> uriList = new ArrayList<>();
    /**
     * Initial remaining value that onCreate shows before any progress update.
     */
    private int remaing = 1;

    private String text;
    private int size;

    public UploadingImagesPopup(@NonNull Context context, int size) {
        super(context);

        this.size = size;
        uriList.addAll(uriList);
    }

    /**
     * Reveals the progress container and replaces the remaining count with the given amount.
     */
    public void setPogress(int amount) {
        progress.setVisibility(View.VISIBLE);
        remaining.setText(String.valueOf(amount));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Together with setCancelable(false), neither outside taps nor the back key can close the
        // dialog, so callers must dismiss it themselves.
        setCanceledOnTouchOutside(false);

        setCancelable(false);

        setContentView(R.layout.uploading_popup);
        remaining = findViewById(R.id.remaining);
        total = findViewById(R.id.total);
        videotext = findViewById(R.id.videotext);


        progress = findViewById(R.id.progress);

        total.setText(String.valueOf(size));
        remaining.setText(String.valueOf(remaing));
    }

    public void setText(String text) {
        videotext.setText(text);
    }
}
