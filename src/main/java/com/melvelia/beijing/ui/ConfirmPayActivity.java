/*
 * Shows the text of the content extra above a six-cell password grid. Changes in the grid go to
 * ConfirmPayPasswordListener, which sets the result and then closes the screen through
 * finishPayment.
 */
package com.melvelia.beijing.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.melvelia.beijing.R;

/**
 * Asks for the six-digit payment password and returns it as the result ("pwd", with "code" 0)
 * once all six digits are in. Extras: "content", the line above the grid.
 */
public class ConfirmPayActivity extends BaseActivity {
    TextView title;
    TextView content;
    GridPasswordView gridPasswordView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_confirm_pay;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        content.setText(getIntent().getStringExtra("content"));
        gridPasswordView.setOnPasswordChangedListener(new ConfirmPayPasswordListener(this));
    }

    /**
     * The listener calls this after setResult, so the caller receives RESULT_OK and the data when
     * this activity finishes.
     */
    static void finishPayment(ConfirmPayActivity activity) {
        activity.finish();
    }
}
