/*
 * Shows a store's name and first subscription price in a dialog and lets the user request Total
 * Access for it. onCreate fills the labels from the StoreDetailsResponse passed in. onClick
 * disables the buy button, shows a buying message and enqueues buyTotalAccess with the store id
 * and the first price's amount and length. The callback re-enables the button and replaces the
 * status with paid, unpaid or no-connection text. Price index 0 is used both for display and for
 * the purchase, so the price shown is the one sent.
 */
package com.eltatix.eltatix.ui.popups;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.requestModels.BuySubscriptionBodyModel;
import com.eltatix.eltatix.requests.responses.StoreDetailsResponse;
import com.eltatix.eltatix.requests.responses.SubscriptionPriceItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A store's name and Total Access price with a buy button. The purchase is decided by the server,
 * which answers with the store details: has_total_access "y" means paid, anything else (or an
 * error reply) means the payment was declined. Nothing is unlocked here either way.
 */
public class StoreInfoPopUp extends Dialog implements View.OnClickListener {
    private final Context context;
    /**
     * Supplied by the caller and never refreshed here; the purchase reply only drives the status
     * text and is not stored.
     */
    private final StoreDetailsResponse storeDetails;
    private TextView status;
    private View buy;

    public StoreInfoPopUp(@NonNull Context context, StoreDetailsResponse storeDetails) {
        super(context);
        this.context = context;
        this.storeDetails = storeDetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_store_info);
        ((TextView) findViewById(R.id.store_name)).setText(storeDetails.getStoreDetail().getName());
        ((TextView) findViewById(R.id.store_price)).setText(storeDetails.getSubscriptionPrice().get(0).formattedPrice());
        status = (TextView) findViewById(R.id.status);
        buy = findViewById(R.id.buy);
        buy.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel) {
            dismiss();
            return;
        }
        // Read at click time from the same entry that onCreate displayed.
        SubscriptionPriceItem price = storeDetails.getSubscriptionPrice().get(0);
        // Disabled so a second purchase request cannot start while one is pending.
        buy.setEnabled(false);
        // Shown until the reply arrives; every callback path overwrites it.
        status.setText(R.string.store_buying);
        // No payment provider is built in, so there is no card token to send.
        new BaseApiRequest(context).getApi()
                .buyTotalAccess(new BuySubscriptionBodyModel(storeDetails.getStoreDetail().getId(), null, price.getPrice(), price.getLength()))
                .enqueue(new Callback<StoreDetailsResponse>() {
                    @Override
                    public void onResponse(Call<StoreDetailsResponse> call, Response<StoreDetailsResponse> response) {
                        buy.setEnabled(true);
                        // The comparison starts from the literal and ignores case, so "Y" also
                        // counts as paid and a null flag counts as unpaid instead of throwing.
                        if (response.isSuccessful() && "y".equalsIgnoreCase(response.body().getHasTotalAccess())) {
                            status.setText(R.string.store_paid);
                        } else {
                            status.setText(R.string.store_unpaid);
                        }
                    }

                    @Override
                    public void onFailure(Call<StoreDetailsResponse> call, Throwable t) {
                        buy.setEnabled(true);
                        status.setText(R.string.no_connection_string);
                    }
                });
    }
}
