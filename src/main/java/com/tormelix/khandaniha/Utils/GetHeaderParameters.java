/*
 * Builds one slash-separated string of fourteen device, SIM, build, display and app values. Each
 * value is read in its own try block, so a failure such as a missing permission or an absent
 * service leaves only that slot at its fallback instead of aborting the whole string. The slots
 * carry no names, so their order is their only label.
 */
package com.tormelix.khandaniha.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class GetHeaderParameters {

    public static String buildHeaderParameters(Context context) {
        // If getSystemService returns null, each call on tm below throws and is caught, leaving
        // that slot at "0".
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(
                Context.TELEPHONY_SERVICE);
        String tmDevice = "0";
        try {
            // The fallback applies only to a throw; a null return is kept and later prints as the
            // text null.
            tmDevice = tm.getDeviceId();
        } catch (Exception e) {
            tmDevice = "0";
        }

        String tmSerial = "0";
        try {
            tmSerial = tm.getSimSerialNumber();
        } catch (Exception e) {
            tmSerial = "0";
        }

        String netSIM = "0";
        try {
            netSIM = tm.getNetworkOperatorName();
        } catch (Exception e) {
            netSIM = "0";
        }

        String manufacturer = "0";
        try {
            manufacturer = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            manufacturer = "0";
        }
        String model = "0";
        try {
            model = android.os.Build.MODEL;
        } catch (Exception e) {
            model = "0";
        }

        String api = "0";
        try {
            api = String.valueOf(android.os.Build.VERSION.SDK_INT);
        } catch (Exception e) {
            api = "0";
        }

        String ver = "0";
        try {
            ver = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            ver = "0";
        }

        String macAddress = "0";
        try {
            // Any failure along this chain, including a null manager or null connection info,
            // falls back to "0".
            WifiManager wifiMan = (WifiManager) context.getSystemService(
                    Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMan.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
        } catch (Exception e) {
            macAddress = "0";
        }

        // Unlike the other slots, this one falls back to an empty string, which leaves two
        // adjacent slashes in the result.
        String androidID = "";
        try {
            androidID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidID = "";
        }

        // Only NameNotFoundException is caught here; any other exception leaves the method.
        String versionCode;
        try {
            versionCode = String.valueOf(context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = "0";
        }

        String deviceHash;
        try {
            // Example: if getDeviceId threw, tmDevice is "0" and deviceHash becomes "48", the
            // hashCode of "0"; the MAC is hashed only when getDeviceId returned null.
            if (tmDevice != null) {
                deviceHash = String.valueOf(tmDevice.hashCode());
            } else {
                deviceHash = String.valueOf(macAddress.hashCode());
            }
        } catch (Exception w) {
            deviceHash = String.valueOf(macAddress.hashCode());
        }

        String screenHeight = "0";
        String screenWidth = "0";
        try {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = String.valueOf(metrics.widthPixels);
            // If metrics fail, screenHeight keeps "0" and is not reset.
            screenHeight = String.valueOf(metrics.heightPixels);
        } catch (Exception e) {
            screenWidth = "0";
        }

        // The thirteenth slot is always the literal 0, and versionCode closes the string.
        return tmDevice + "/" + macAddress + "/" + deviceHash + "/" + androidID + "/" + tmSerial + "/" + netSIM + "/" + manufacturer + "/" + model + "/" + api + "/" + ver + "/" + screenHeight + "/" + screenWidth + "/" + "0" + "/" + versionCode;
    }
}
