/*
 * Lists the given websites as clickable rows in a dialog and opens the tapped one in an in-app
 * browser. onCreate adds one WebsiteTextView per response to the options container. It registers
 * this dialog as the click listener on each row and on the cancel button. onClick tells the two
 * apart by view id: cancel just closes, and any other view is treated as a website row.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.responses.WebsiteResponse;
import com.eltatix.eltatix.utils.WebsiteTextView;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.ArrayList;

public class WebsitePopup extends Dialog implements View.OnClickListener {


    private final ArrayList<WebsiteResponse> websites;
    @BindView(R.id.options)
    LinearLayout websitesContainer;
    @BindView(R.id.cancel)
    TextView cancel;
    private Context context;

    public WebsitePopup(@NonNull Context context, ArrayList<WebsiteResponse> websiteResponses) {
        super(context);
        this.context = context;
        this.websites = websiteResponses;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.websites_popup);
        ButterKnife.bind(this);
        // An empty list leaves the container empty, so only the cancel button can be used.
        for (int i = 0; i < websites.size(); i++) {
            WebsiteTextView websiteView = new WebsiteTextView(context, websites.get(i));
            websiteView.setOnClickListener(this);
            websitesContainer.addView(websiteView);
        }
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
        } else {
            // The cast holds because only website rows and cancel use this listener. The browser
            // uses the app's primary colors and shows a back icon. It closes on a back press and
            // hides the URL.
            new FinestWebView.Builder(context)
                    .toolbarColor(getContext().getResources().getColor(R.color.colorPrimary))
                    .titleColor(Color.WHITE)
                    .statusBarColor(context.getResources().getColor(R.color.colorPrimaryDark))
                    .backPressToClose(true)
                    .showIconBack(true)
                    .showUrl(false)
                    .show(((WebsiteTextView) v).getUrl());
        }
        // Runs after every click, so the list closes once a website has been opened.
        dismiss();
    }
}
