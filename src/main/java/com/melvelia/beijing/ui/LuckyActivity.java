package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;

/**
 * The popup of a new event (extras url and image), shown once by the home screen: the event's
 * image zooms in; a tap opens the event's page, the close button closes the popup.
 */
public class LuckyActivity extends BaseActivity {
    ImageView back;
    ViewStub viewStub;
    View contentView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_lucky;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = viewStub.inflate();
        Glide.with(this).load(UrlConfig.eventImagesBase + getIntent().getStringExtra("image"))
                .into((ImageView) contentView.findViewById(R.id.lucky_image));
        contentView.setOnClickListener(view -> {
            startActivity(new Intent(this, WebViewActivity.class).putExtra("pageUrl", getIntent().getStringExtra("url")));
            finish();
        });
        back.setOnClickListener(view -> view.post(LuckyFinishTask.create(this)));
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LuckyLayoutListener(this));
    }

    class ZoomInLeftAnimator extends com.daimajia.androidanimations.library.zooming_entrances.ZoomInLeftAnimator {
    }
}
