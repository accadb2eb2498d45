/*
 * Callback contract with two no-argument hooks, one for confirming and one for cancelling.
 */
package com.tormelix.khandaniha.Utils;

public interface DialogClickListener {

    void onConfirm();

    void onCancel();
}
