package com.cylaza.pay;

/**
 * Receives the outcome of a payment and of the exit dialog.
 */
public interface MyListener {

    void onPaySuccess();

    void onPayCanceled();

    void onPayFailure(String code, String msg);

    void onExitConfirm();
}
