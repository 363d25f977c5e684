/*
 * Reports an unsubscribe for a TotalAccessReceipt, together with that receipt's list position.
 */
package com.eltatix.eltatix.listeners;

import com.eltatix.eltatix.requests.responses.TotalAccessReceipt;

public interface OnUnsubscribeReceiptListener {
    void onUnsubscribed(int position, TotalAccessReceipt totalAccessReceipt);
}
