/*
 * Displays the one result line that a caller puts in the "title" extra; TransferInConfirmActivity
 * passes the completed amount here after step two.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.melvelia.beijing.R;

/** Tells how a transfer-in went. Extras: "title", the line shown. */
public class TransferInInformationActivity extends BaseActivity {
    TextView title;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_transfer_in_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(getIntent().getStringExtra("title"));
    }
}
