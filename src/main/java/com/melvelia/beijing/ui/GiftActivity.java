/*
 * Loads the event list once in onCreate and shows it as a swipeable row of image cards.
 * fetchEvents reports to GiftResponseListener, which calls onGiftResponse. That method keeps the
 * events that match the guest flag and the installed version code, sorts them by id and only then
 * sets the GiftAdapter, whose count and pages read the shared gifts list. GiftPageChangeListener
 * lets the dragger close the screen only from the first card.
 */
package com.melvelia.beijing.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.annimon.stream.Stream;
import com.bumptech.glide.Glide;
import com.github.ppamorim.dragger.DraggerView;
import com.melvelia.beijing.R;
import com.melvelia.beijing.app.UrlConfig;
import com.melvelia.beijing.db.model.EventsInfo;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.ui.widget.PagerContainer;
import com.melvelia.beijing.ui.widget.ProgressLayout;
import com.melvelia.beijing.util.AppUtils;
import com.melvelia.beijing.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts (events) carousel opened from the gift menu: the events for a guest or for a user
 * (extra guest), newest first, as image cards; a card opens its page. Dragging down closes it.
 */
public class GiftActivity extends BaseActivity {
    PagerContainer container;
    DraggerView draggerView;
    ProgressLayout progressLayout;

    /**
     * Starts empty, so the adapter has zero pages if the response carries no list. onGiftResponse
     * replaces it as a whole and never changes it in place.
     */
    List<EventsInfo.ListEntity> gifts = new ArrayList<>();
    private boolean guest;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gift;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra counts as a guest.
        guest = getIntent().getBooleanExtra("guest", true);
        container.getViewPager().addOnPageChangeListener(new GiftPageChangeListener(this));
        // Up to three cards on each side of the current one stay built, so nearby cards keep their
        // loaded images while swiping.
        container.getViewPager().setOffscreenPageLimit(3);
        progressLayout.showLoading();
        // The loading view stays until onGiftResponse calls showContent; GiftErrorListener passes
        // errors to onGiftError.
        ApiClient.getInstance(this).fetchEvents(GiftResponseListener.create(this), GiftErrorListener.getInstance());
    }

    @SuppressWarnings("unchecked")
    static void onGiftResponse(GiftActivity activity, EventsInfo eventsInfo) {
        if (eventsInfo.getList() != null) {
            // The filters run in order: the guest match first, then the version check, then newest
            // first. With ids 3, 7 and 5 left, the cards run 7, 5, 3.
            activity.gifts = Stream.of(eventsInfo.getList())
                    .filter(GiftStatusFilter.create(activity))
                    .filter(GiftVisibilityFilter.create(activity))
                    .sorted(GiftItemComparator.getInstance())
                    .toList();
        }
        // The adapter is set after gifts is replaced, so getCount sees the filtered list.
        activity.container.getViewPager().setAdapter(new GiftAdapter(activity));
        activity.progressLayout.showContent();
    }

    static void onGiftError(VolleyError error) {
        Logger.log("events: " + error);
    }

    /**
     * A guest sees the events for guests, a user those for users.
     */
    static boolean isGiftStatusMatch(GiftActivity activity, EventsInfo.ListEntity gift) {
        return activity.guest ? gift.isGuest() : gift.isUser();
    }

    static boolean isGiftVisible(GiftActivity activity, EventsInfo.ListEntity gift) {
        // An event that needs version 120 is hidden from an app at 118; equal versions show it.
        return gift.getMin_version_android() <= AppUtils.getVersionCode(activity);
    }

    static int compareGifts(EventsInfo.ListEntity lhs, EventsInfo.ListEntity rhs) {
        // The arguments are swapped to sort descending. Integer.compare avoids the overflow that
        // subtracting large ids could give.
        return Integer.compare(rhs.getId(), lhs.getId());
    }

    private static class GiftAdapter extends PagerAdapter {
        private final GiftActivity activity;

        GiftAdapter(GiftActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.gifts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            EventsInfo.ListEntity gift = activity.gifts.get(position);
            ImageView card = (ImageView) activity.getLayoutInflater().inflate(R.layout.item_gift, container, false);
            // The image URL is UrlConfig.eventImagesBase followed by the event's image path,
            // joined as plain strings.
            Glide.with(activity).load(UrlConfig.eventImagesBase + gift.getImage()).into(card);
            // Each card opens the event's url in WebViewActivity under the pageUrl extra.
            card.setOnClickListener(view -> activity.startActivity(new Intent(activity, WebViewActivity.class).putExtra("pageUrl", gift.getUrl())));
            container.addView(card);
            return card;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view that instantiateItem returned keeps the pager's built pages within
            // the offscreen limit.
            container.removeView((View) object);
        }
    }
}
