// Stand-in for FinestWebView (com.thefinestartist.finestwebview): show() opens the page with an
// ACTION_VIEW intent, i.e. in the browser, so the look-and-feel settings of the in-app web view
// have nothing to apply to.
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class FinestWebView {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder toolbarColor(int color) {
            return this;
        }

        public Builder titleColor(int color) {
            return this;
        }

        public Builder statusBarColor(int color) {
            return this;
        }

        public Builder backPressToClose(boolean backPressToClose) {
            return this;
        }

        public Builder showIconBack(boolean showIconBack) {
            return this;
        }

        public Builder showUrl(boolean showUrl) {
            return this;
        }

        public Builder rtl(boolean rtl) {
            return this;
        }

        /**
         * The web view's file-access and JavaScript settings are dropped as well, since the
         * browser applies its own.
         */
        public Builder webViewAllowUniversalAccessFromFileURLs(boolean allow) {
            return this;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            return this;
        }

        public void show(int urlRes) {
            show(context.getString(urlRes));
        }

        public void show(String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
