/*
 * Runs the two-step phone sign-up. sendPhone posts the number to login and toasts whatever message
 * comes back. Only on status "1" does it reveal the code field and confirm button, which are the
 * way to reach sendCode. sendCode posts phone and code to verify. On status "1" it saves the user
 * ID under "UserID", opens MainActivity and finishes; otherwise it toasts the server's message.
 * Both callbacks arrive on the main thread, so they change the views directly.
 */
package com.tormelix.khandaniha.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tormelix.khandaniha.API.APIClient;
import com.tormelix.khandaniha.Models.CodeResponse;
import com.tormelix.khandaniha.Models.LoginResponse;
import com.tormelix.khandaniha.R;
import com.tormelix.khandaniha.Utils.ShareData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Phone sign-up: the phone number goes to the server, which sends a code by SMS; the code sent
 * back gives the user ID, which is stored before the main screen opens.
 */
public class GetPhoneActivity extends AppCompatActivity {

    /**
     * Kept as fields because the callbacks change their visibility or read their text long after
     * onCreate returns.
     */
    EditText phoneEditText;
    EditText codeEditText;
    Button confirmCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_phone);
        phoneEditText = findViewById(R.id.phoneEditText);
        codeEditText = findViewById(R.id.codeEditText);
        confirmCode = findViewById(R.id.confirmCode);
        findViewById(R.id.sendPhone).setOnClickListener(view -> sendPhone());
        confirmCode.setOnClickListener(view -> sendCode());
    }

    void sendPhone() {
        // The number is read at the moment of the click. sendCode reads the same field again, so
        // editing it between the steps sends a different number to verify.
        APIClient.getApiService().login(phoneEditText.getText().toString()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Retrofit gives a null body for an error status or an empty answer; nothing is
                // shown and the code field stays as it was.
                if (loginResponse == null) {
                    return;
                }
                // Status "1": the code was sent, so the code field is shown.
                if (loginResponse.getStatus().equals("1")) {
                    codeEditText.setVisibility(View.VISIBLE);
                    confirmCode.setVisibility(View.VISIBLE);
                }
                // Toasted for every status, so a refusal such as an empty number still shows the
                // server's text while the code views stay hidden.
                Toast.makeText(GetPhoneActivity.this, loginResponse.getMsg(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
            }
        });
    }

    void sendCode() {
        APIClient.getApiService().verifyCode(phoneEditText.getText().toString(), codeEditText.getText().toString())
                .enqueue(new Callback<CodeResponse>() {
                    @Override
                    public void onResponse(Call<CodeResponse> call, Response<CodeResponse> response) {
                        CodeResponse codeResponse = response.body();
                        if (codeResponse == null) {
                            return;
                        }
                        if (codeResponse.getStatus().equals("1")) {
                            // Written before MainActivity starts, so the next screen and a later
                            // splash screen already see the user.
                            ShareData.putString(getApplicationContext(), "UserID", codeResponse.getUserid());
                            startActivity(new Intent(GetPhoneActivity.this, MainActivity.class));
                            // Finishing takes sign-up off the back stack, so Back from the main
                            // screen does not return here.
                            finish();
                        } else {
                            Toast.makeText(GetPhoneActivity.this, codeResponse.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<CodeResponse> call, Throwable t) {
                    }
                });
    }
}
