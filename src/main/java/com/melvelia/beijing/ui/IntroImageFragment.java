/*
 * Shows one image from the intro assets folder, named by a path given before display. The path is
 * written to the saved-instance Bundle under the key asset and read back if the fragment is
 * recreated.
 */
package com.melvelia.beijing.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvelia.beijing.R;
import com.melvelia.beijing.ui.fragment.BaseFragment;

public class IntroImageFragment extends BaseFragment {

    private String assetName;

    /**
     * @param assetName 资源路径
     */
    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (savedInstanceState != null) {
            // A name already set through setAssetName wins; the saved one is read only while the
            // field is still null.
            if (assetName == null && savedInstanceState.containsKey("asset")) {
                assetName = savedInstanceState.getString("asset");
            }
        }
        // With no name or no view there is nothing to load, so the base view is returned
        // untouched.
        if (assetName == null || view == null) {
            return view;
        }
        // 显示内容
        ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
        Glide.with(getActivity()).load(Uri.parse("file:///android_asset/intro/" + assetName)).into(imageView);
        return view;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_image_view, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written only once a view exists.
        if (getView() != null) {
            outState.putString("asset", assetName);
        }
        super.onSaveInstanceState(outState);
    }
}
