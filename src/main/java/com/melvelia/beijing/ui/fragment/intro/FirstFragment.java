/*
 * Shows the first intro page: inflates its layout, fills two text views with HTML-formatted
 * strings and clears the bound image's drawable on detach; FirstFragment_ViewBinding binds the
 * image, while the text views are looked up here.
 */
package com.melvelia.beijing.ui.fragment.intro;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class FirstFragment extends BaseFragment {

    TextView textView1;
    TextView textView2;
    @BindView(R.id.image)
    ImageView imageView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        textView1 = view.findViewById(R.id.xx1);
        textView2 = view.findViewById(R.id.xx2);
        // Html.fromHtml parses the string resources as HTML, so markup in them renders as styling
        // instead of showing as tags.
        textView1.setText(Html.fromHtml(getString(R.string.sp_1)));
        textView2.setText(Html.fromHtml(getString(R.string.sp_11)));


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Drop the drawable so the image can be released.
        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
    }
}
