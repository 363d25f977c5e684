/*
 * RecyclerView adapter for the receipts list. setReceipts replaces the rows with the given
 * receipts, and each ReceiptViewHolder shows the store name, a cost, length and status line, and
 * an unsubscribe button. bind works out the status from the expired and canceled fields and shows
 * the button only for a receipt that is neither. Tapping the button passes the row's current
 * position and its receipt to the listener given at construction.
 */
package com.eltatix.eltatix.ui.profile;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltatix.eltatix.R;
import com.eltatix.eltatix.listeners.OnUnsubscribeReceiptListener;
import com.eltatix.eltatix.requests.responses.TotalAccessReceipt;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of Total Access receipts; an active receipt offers an unsubscribe button that is reported to
 * the listener with its position.
 */
public class TotalReceiptsAdapter extends RecyclerView.Adapter<TotalReceiptsAdapter.ReceiptViewHolder> {
    /**
     * Owned by the adapter; setReceipts copies into it, so later changes to the caller's list do
     * not reach the rows.
     */
    private final List<TotalAccessReceipt> receipts = new ArrayList<>();
    private final OnUnsubscribeReceiptListener onUnsubscribeReceiptListener;

    public TotalReceiptsAdapter(OnUnsubscribeReceiptListener onUnsubscribeReceiptListener) {
        this.onUnsubscribeReceiptListener = onUnsubscribeReceiptListener;
    }

    public void setReceipts(List<TotalAccessReceipt> receipts) {
        this.receipts.clear();
        this.receipts.addAll(receipts);
        // The whole list is redrawn because the new rows are not compared with the old ones.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReceiptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReceiptViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_total_receipt, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptViewHolder holder, int position) {
        holder.bind(receipts.get(position));
    }

    @Override
    public int getItemCount() {
        return receipts.size();
    }

    class ReceiptViewHolder extends RecyclerView.ViewHolder {
        TextView storeName;
        TextView details;
        TextView unsubscribe;

        ReceiptViewHolder(View itemView) {
            super(itemView);
            storeName = itemView.findViewById(R.id.store_name);
            details = itemView.findViewById(R.id.receipt_details);
            unsubscribe = itemView.findViewById(R.id.unsubscribe);
        }

        void bind(TotalAccessReceipt receipt) {
            storeName.setText(receipt.getStoreName());
            // canceled may come as a boolean, a number or a date; null, false and 0 mean it still renews.
            Object c = receipt.getCanceled();
            // For example, true, 1 or a date string counts as canceled, while false, 0 or null
            // does not.
            boolean canceled = c instanceof Boolean ? (Boolean) c : c instanceof Number ? ((Number) c).intValue() != 0 : c != null;
            // Only Boolean.TRUE counts as expired; a null or missing flag means not expired.
            boolean expired = Boolean.TRUE.equals(receipt.getExpired());
            // Expired wins over canceled, so a receipt that is both reads "Expired" with no stop
            // date.
            String status = expired ? "Expired" : canceled ? "Canceled, ends " + receipt.getStopDate() : "Active";
            // For example, cost 5 and length 30 on an active receipt give "$5 / 30 - Active".
            details.setText("$" + receipt.getCost() + " / " + receipt.getLength() + " - " + status);
            unsubscribe.setVisibility(canceled || expired ? View.GONE : View.VISIBLE);
            // getAdapterPosition is read at tap time, so the position stays right if rows moved
            // after binding; the listener is set again on each bind because holders are reused for
            // other receipts.
            unsubscribe.setOnClickListener(v -> onUnsubscribeReceiptListener.onUnsubscribed(getAdapterPosition(), receipt));
        }
    }
}
