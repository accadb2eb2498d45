/*
 * Single no-argument callback invoked for a menu click.
 */
package com.tormelix.khandaniha.Utils;

public interface onMenuClickListener {

    void onMenuClick();
}
