/*
 * Shows the fourth intro page by inflating its layout, and on detach clears the drawable of the
 * image view that FourthFragment_ViewBinding binds.
 */
package com.melvelia.beijing.ui.fragment.intro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class FourthFragment extends BaseFragment {

    @BindView(R.id.image)
    ImageView imageView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_fourth, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drop the drawable so the image can be released.
        if (imageView != null) {
            // Reached only while imageView is still bound, since unbind in the binding class sets
            // it to null.
            imageView.setImageDrawable(null);
        }
    }
}
