/*
 * Chooses a title and text string resource by the "type" extra and shows them. The header's menu
 * icon is hidden and back simply finishes the page.
 */
package com.tormelix.khandaniha.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.tormelix.khandaniha.R;

/**
 * Shows one help page, chosen by the "type" extra; without a type it shows the general help.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // A missing extra gives null. Each comparison calls equals on the literal, so null falls
        // through to the general help, as do "help" and any unknown type.
        String type = getIntent().getStringExtra("type");
        int title = R.string.help;
        int text = R.string.help_text;
        if ("info".equals(type)) {
            title = R.string.info;
            text = R.string.info_text;
        } else if ("contact".equals(type)) {
            title = R.string.contact;
            text = R.string.contact_text;
        } else if ("bookRegister".equals(type)) {
            title = R.string.insertBook;
            text = R.string.bookRegister_text;
        } else if ("categoryRegister".equals(type)) {
            title = R.string.insertCategory;
            text = R.string.categoryRegister_text;
        }
        ((TextView) findViewById(R.id.pageTitle)).setText(title);
        ((TextView) findViewById(R.id.helpText)).setText(text);
        // INVISIBLE rather than GONE keeps the icon's space in the header, so the title keeps its
        // place.
        findViewById(R.id.menuImg).setVisibility(View.INVISIBLE);
        findViewById(R.id.back).setOnClickListener(view -> finish());
    }
}
