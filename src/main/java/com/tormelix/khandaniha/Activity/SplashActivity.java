/*
 * Shows a splash screen while the server is asked whether the installed version code needs an
 * update. If it does, a non-cancelable dialog offers the update link. Otherwise, and on any error,
 * the app waits two seconds and then opens either the phone-entry screen or the main screen,
 * depending on whether a user id is stored.
 */
package com.tormelix.khandaniha.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.API.APIInterface;
import com.tormelix.khandaniha.Dialogs.NewVersionAvailableDialog;
import com.tormelix.khandaniha.Models.CheckVersionResponse;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.DialogClickListener;
import com.tormelix.khandaniha.Utils.ShareData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity implements DialogClickListener {

    /**
     * Set only when the server reports an update, before the dialog is shown; onConfirm reads it.
     */
    String updateUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        checkAppVersion();
    }


    void checkAppVersion(){
        APIInterface api = APIClient.getApiService();
        // Falls back to 0 if the package lookup throws.
        int buildVersion = 0;
        try {
            buildVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;

        } catch (Exception e) {

        }
        api.checkVersion(buildVersion).enqueue(new Callback<CheckVersionResponse>() {
            @Override
            public void onResponse(Call<CheckVersionResponse> call, Response<CheckVersionResponse> response) {
                try {
                    CheckVersionResponse checkVersionResponse = response.body();
                    // Only the state "1" offers an update; any other state goes straight to
                    // routing.
                    if(checkVersionResponse.getState().equals("1")){
                        updateUrl = checkVersionResponse.getURL();
                        NewVersionAvailableDialog dialog = new NewVersionAvailableDialog();
                        // Not cancelable, so the user has to choose one of the dialog's actions.
                        dialog.setCancelable(false);
                        dialog.show(getSupportFragmentManager(),"newVersion");
                    }
                    else{
                       onCancel();
                    }
                } catch (Exception e) {
                    // An answer with no body or no state offers no update, so routing goes on.
                    onCancel();
                }
            }

            @Override
            public void onFailure(Call<CheckVersionResponse> call, Throwable t) {
                // Without an answer no update is offered; the app goes on as after a cancel.
                onCancel();
            }
        });
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Opens the update link with any app that handles ACTION_VIEW; the splash stays open.
        intent.setData(Uri.parse(updateUrl));
        startActivity(intent);
    }

    @Override
    public void onCancel() {
        // A single two-second interval gives exactly one finish callback and no ticks that matter.
        new CountDownTimer(2000, 2000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                String userID = ShareData.getString(getApplicationContext(), "UserID", "0");
                // The default "0" means no user id has been saved, so the user is sent to phone
                // entry.
                if (userID.equals("0")) {
                    startActivity(new Intent(SplashActivity.this, GetPhoneActivity.class));
                    // Finishing removes the splash, so back does not return to it.
                    finish();
                }
                else{
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }.start();
    }

}
