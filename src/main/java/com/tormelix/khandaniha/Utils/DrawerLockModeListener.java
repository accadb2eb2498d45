/*
 * Contract with two no-argument hooks for unlocking and locking a drawer.
 */
package com.tormelix.khandaniha.Utils;

public interface DrawerLockModeListener {

    void unlockDrawer();

    void lockDrawer();
}
