/*
 * Screen that lists the user's Total Access receipts and lets the user unsubscribe from one.
 * onCreate sets up the RecyclerView with a TotalReceiptsAdapter that reports unsubscribe taps back
 * to this activity, creates one API client and calls loadReceipts. onUnsubscribed posts the
 * unsubscribe request. On any server reply it toasts the message when there is one and calls
 * loadReceipts again, so the list is refreshed from the server after a change. A network failure
 * only shows a toast and leaves the list as it was.
 */
package com.eltatix.eltatix.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.base.BaseActivity;
import com.eltatix.eltatix.listeners.OnUnsubscribeReceiptListener;
import com.eltatix.eltatix.requests.Apis;
import com.eltatix.eltatix.requests.BaseApiRequest;
import com.eltatix.eltatix.requests.responses.StopDateResponse;
import com.eltatix.eltatix.requests.responses.TotalAccessReceipt;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's Total Access receipts (Apis.getReceipts); an unpaid user has none and the empty
 * state shows. Unsubscribing a receipt (Apis.unsubscribeReceipt) shows the server's message with
 * the stop date and reloads the list.
 */
public class TotalReceiptsActivity extends BaseActivity implements OnUnsubscribeReceiptListener {

    /**
     * Given this activity as its listener, so taps on its rows call onUnsubscribed directly.
     */
    TotalReceiptsAdapter adapter;
    /**
     * Created once in onCreate and shared by both requests.
     */
    private Apis api;
    private View noReceipts;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_receipts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView receiptsRv = findViewById(R.id.receipts_rv);
        receiptsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TotalReceiptsAdapter(this);
        receiptsRv.setAdapter(adapter);
        noReceipts = findViewById(R.id.no_receipts);
        api = new BaseApiRequest(this).getApi();
        loadReceipts();
    }

    private void loadReceipts() {
        api.getReceipts().enqueue(new Callback<List<TotalAccessReceipt>>() {
            @Override
            public void onResponse(Call<List<TotalAccessReceipt>> call, Response<List<TotalAccessReceipt>> response) {
                // An error reply or an empty body keeps the current rows; the adapter's rows are
                // replaced only when a body arrives.
                if (response.isSuccessful() && response.body() != null) {
                    adapter.setReceipts(response.body());
                }
                // Checked after any update, so the empty view appears when the server returns an
                // empty list and also when the first load gets an error code and the adapter is
                // still at 0 rows.
                noReceipts.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<List<TotalAccessReceipt>> call, Throwable t) {
                // The empty view is not touched here, so it keeps whatever visibility the layout
                // or an earlier load left.
                Toast.makeText(TotalReceiptsActivity.this, R.string.no_connection_string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void open(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, TotalReceiptsActivity.class));
    }

    @Override
    public void onUnsubscribed(int position, TotalAccessReceipt totalAccessReceipt) {
        // The position argument is not used; the server identifies the receipt by its id alone.
        api.unsubscribeReceipt(totalAccessReceipt.getId()).enqueue(new Callback<StopDateResponse>() {
            @Override
            public void onResponse(Call<StopDateResponse> call, Response<StopDateResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    Toast.makeText(TotalReceiptsActivity.this, response.body().getMessage(), Toast.LENGTH_LONG).show();
                }
                // Reloads even after an error reply, so the rows show whatever state the server
                // now holds.
                loadReceipts();
            }

            @Override
            public void onFailure(Call<StopDateResponse> call, Throwable t) {
                Toast.makeText(TotalReceiptsActivity.this, R.string.no_connection_string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's up arrow acts like back, matching setDisplayHomeAsUpEnabled in
        // onCreate.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
