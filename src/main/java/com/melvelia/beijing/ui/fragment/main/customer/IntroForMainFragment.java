/*
 * Shows a promotion card on the main screen: the promotion from the arguments fills the bound
 * title, description and button, and a click listener goes on the card root. onPromotionClick
 * passes the promotion's normalized link to the app's web view client.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.webview.MelveliaWebViewClient;

public class IntroForMainFragment extends MainBaseFragment {

    @BindView(R.id.root)
    LinearLayout rootLinearLayout;

    @BindView(R.id.text1)
    TextView titleTextView;

    @BindView(R.id.text2)
    TextView descTextView;

    @BindView(R.id.button)
    Button mButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() must be non-null, and the cast fails if the "Promotions" entry is some
        // other Serializable.
        UpdateAssets.DataBean.PromotionsBean promotionsBean = (UpdateAssets.DataBean.PromotionsBean) getArguments().getSerializable("Promotions");

        // Without a promotion the views keep their layout defaults and the card gets no click
        // listener.
        if (promotionsBean != null) {
            titleTextView.setText(promotionsBean.title);
            descTextView.setText(promotionsBean.desc);
            mButton.setText(promotionsBean.buttonText);
            rootLinearLayout.setOnClickListener(IntroPromotionClickListener.create(this, promotionsBean));
        }

        return view;
    }

    /**
     * The card was tapped (IntroPromotionClickListener): opens the promotion link through the
     * app's web view URL handling.
     */
    void onPromotionClick(UpdateAssets.DataBean.PromotionsBean promotion, View view) {
        // Returns when the fragment has no activity, e.g. after detach, or when the promotion has
        // no link.
        if (getActivity() == null || promotion.buttonLink == null) {
            return;
        }
        // The WebView argument is null, so only the normalized URL is handed to the client's URL
        // handling.
        new MelveliaWebViewClient(getActivity()).shouldOverrideUrlLoading(null, UrlConfig.normalizeUrl(promotion.buttonLink));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_intro_for_main, container, false);
    }
}
