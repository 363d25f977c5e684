/*
 * Single no-argument callback signalling that a request was confirmed.
 */
package com.eltatix.eltatix.listeners;

public interface OnConfirmRequestListener {
    void onRequestConfirmed();
}
