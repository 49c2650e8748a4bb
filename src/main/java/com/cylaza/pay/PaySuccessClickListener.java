/*
 * Dialog button handler that reports a successful payment to its MyListener on any button click.
 */
package com.cylaza.pay;

import android.content.DialogInterface;

final class PaySuccessClickListener implements DialogInterface.OnClickListener {
    final MyListener listener;

    PaySuccessClickListener(MyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onPaySuccess();
    }
}
