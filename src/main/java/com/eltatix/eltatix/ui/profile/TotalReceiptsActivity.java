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
import com.eltatix.eltatix.requests.responses.TotalAccessReceipt;

/**
 * Lists the user's Total Access receipts. The server API offers no receipts call, so the list
 * stays empty and the empty state shows.
 */
public class TotalReceiptsActivity extends BaseActivity implements OnUnsubscribeReceiptListener {

    TotalReceiptsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_total_receipts);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView receiptsRv = findViewById(R.id.receipts_rv);
        receiptsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TotalReceiptsAdapter(this);
        receiptsRv.setAdapter(adapter);
        findViewById(R.id.no_receipts).setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public static void open(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity, TotalReceiptsActivity.class));
    }

    /**
     * The server API has no unsubscribe call, so the user is told instead.
     */
    @Override
    public void onUnsubscribed(int position, TotalAccessReceipt totalAccessReceipt) {
        Toast.makeText(this, "Unsubscribing is not available", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
