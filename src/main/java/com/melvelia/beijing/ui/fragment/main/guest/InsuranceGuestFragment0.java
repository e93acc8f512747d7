/*
 * Shows the first insurance guest page from fragment_guest_insurance0. Once the view is built, it
 * hides the progress circle when the device_fix string is "hdpi", then animates the circle. The
 * two view fields are filled by InsuranceGuestFragment0_ViewBinding.
 */
package com.melvelia.beijing.ui.fragment.main.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import at.grabner.circleprogress.CircleProgressView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.NumberTextView;

public class InsuranceGuestFragment0 extends MainBaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_guest_insurance0, container, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        initDefaultLayout();

        // device_fix is a string resource, so its value follows the device's resource qualifiers.
        // The circle is hidden only for the value "hdpi".
        String deviceType = getString(R.string.device_fix);
        if (deviceType.equals("hdpi")) {
            circleProgressView1.setVisibility(View.GONE);
        }
        // Runs even when the circle is hidden: the circle is animated to 100 over 2000
        // milliseconds.
        circleProgressView1.setValueAnimated(100.0F, 2000L);

        return view;
    }

    @BindView(R.id.circleView1)
    CircleProgressView circleProgressView1;

    @BindView(R.id.center)
    NumberTextView centerNumberTextView;
}
