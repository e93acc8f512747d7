/*
 * Keeps the last UpdateAssets it received and redraws the whole home view from it. showAssets
 * counts the total and yesterday's earning from the values shown now to the new ones, feeds the
 * pie list to the chart, its legend and the pager, and rebuilds the guide line, product rows and
 * child cards. The assets callback is added in onCreate and removed in onDetach, so updates also
 * arrive while the view is gone; they are stored and shown without counting when the view is next
 * made. The chart, the legend and the pager keep one selection in step. Masking changes only
 * through MaskedAmount events, including the ones this fragment posts itself.
 */
package com.melvelia.beijing.ui.fragment.main.customer;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.LoopViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvelia.beijing.R;
import com.melvelia.beijing.app.MelveliaApplication;
import com.melvelia.beijing.app.UpdateAssetsManager;
import com.melvelia.beijing.db.AppDataStore;
import com.melvelia.beijing.db.model.UpdateAssets;
import com.melvelia.beijing.event.MaskedAmount;
import com.melvelia.beijing.ui.UserWealthActivity;
import com.melvelia.beijing.ui.fragment.MainBaseFragment;
import com.melvelia.beijing.ui.widget.AmountFormatter;
import com.melvelia.beijing.ui.widget.NumberTextView;
import com.melvelia.beijing.ui.widget.PieChart;
import com.melvelia.beijing.ui.widget.PieIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The customer's home tab: total assets and yesterday's earnings counting up to each new value,
 * a ring chart of the holdings with its legend, a pager of cards (one per holding, then the
 * promotions), a guide line, the product rows, and the promotion and insurance-score cards.
 * The amounts can be hidden (the amount guard); the choice and the last total are kept in the
 * preferences AmountGuard and CacheAmount, and each change goes out as a MaskedAmount event.
 * Amounts in UpdateAssets are in hundredths of a yuan.
 */
public class NewMainFragment extends MainBaseFragment {

    /**
     * Shown in place of every amount while masked, and sent as the mask text in MaskedAmount.
     */
    static final String MASK = "****";
    /**
     * Length of each count animation in milliseconds.
     */
    private static final long COUNT_DURATION = 1500;

    @BindView(R.id.chart1)
    PieChart mChart;
    @BindView(R.id.amountGuard)
    View amountView;
    @BindView(R.id.guide)
    TextView guideTextView;
    @BindView(R.id.guide_layout)
    ViewGroup guideLayout;
    @BindView(R.id.guide_arrow)
    ImageView guideArrow;
    @BindView(R.id.indicator)
    PieIndicator mPieIndicator;
    @BindView(R.id.item_amount)
    NumberTextView amountTextView;
    @BindView(R.id.chart_parent)
    FrameLayout chartParentLayout;
    @BindView(R.id.view)
    TextView view;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.layout)
    ViewGroup layoutViewGroup;
    @BindView(R.id.item_amount2)
    NumberTextView amountTextView2;
    @BindView(R.id.pager)
    LoopViewPager mViewPager;

    /** The latest assets, or null before the first update. */
    private UpdateAssets assets;
    /** The values the counters show now (yuan); a new count starts from them. */
    private double shownTotal;
    /**
     * Starts at 0 with each new view, because only the total is cached.
     */
    private double shownEarning;
    /**
     * Running counters; stopCounters cancels and clears them before a new count and when the view
     * goes.
     */
    private ValueAnimator totalCounter;
    private ValueAnimator earningCounter;
    /**
     * Read by MyPagerAdapter as it fills the cards, as well as by showTotal and showEarning.
     */
    boolean masked;
    private MyPagerAdapter pagerAdapter;
    /** What the sub-cards were last made from, so an unchanged update keeps them. */
    private String introShown;
    /**
     * -1 means no score card; showCards compares each new score with this value.
     */
    private int baoxianShown = -1;

    /**
     * Kept in a field so that removeCallback in onDetach gets the same object addCallback got in
     * onCreate; each evaluation of a method reference makes a new object.
     */
    private final UpdateAssetsManager.UpdateCallback assetsListener = this::onAssetsUpdated;

    private static AppDataStore store() {
        // Application-wide store holding the guard flag, the cached total and the insurance-tab
        // flag.
        return MelveliaApplication.getInstance().dbHelper;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_new_main, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Added here rather than in onCreateView so that updates reach the fragment while its view
        // is destroyed; onAssetsUpdated stores them for the next view.
        UpdateAssetsManager.getInstance().addCallback(assetsListener);
        // EventBus throws when an object registers twice, so a second registration is skipped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * The gift menu, as on the guest home: MainActivity animates it and opens the user's events.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated before the superclass call, so the superclass sees it already in
        // the menu.
        inflater.inflate(R.menu.menu_main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initLayout(R.string.main_page);

        // Defaults to not masked when the preference was never set.
        masked = store().getAmountGuard().get(false);
        // Until the first update the last known total shows (counted from, too).
        shownTotal = parseAmount(store().getCacheAmount().get(""));
        shownEarning = 0;
        showTotal(shownTotal);
        showEarning(shownEarning);
        applyGuardLabel();
        // A tap does not flip masked itself. It posts the opposite state with the cached total,
        // and onMaskedAmount stores and applies it, the same path as a change made elsewhere.
        amountView.setOnClickListener(v ->
                EventBus.getDefault().post(new MaskedAmount(store().getCacheAmount().get(""), !masked, MASK)));

        // The adapter holds this fragment to read masked and to open links.
        pagerAdapter = new MyPagerAdapter(this);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages past the holdings are promotions with no slice, and -1 clears the
                // selection. With 3 holdings and 2 promotions, page 4 selects -1.
                int slice = position < pagerAdapter.pieCount() ? position : -1;
                mChart.setSelected(slice);
                mPieIndicator.setSelected(slice);
            }
        });
        // A tapped slice or legend item selects that index everywhere and moves the pager to its
        // card.
        mChart.setOnSliceClickListener(this::showSlice);
        mPieIndicator.setOnItemClickListener(this::showSlice);
        // Hidden until an update brings promotion text.
        guideLayout.setVisibility(View.GONE);

        // A view made again after updates shows the stored assets at once, without counting.
        if (assets != null) {
            showAssets(assets, false);
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The answer arrives later through assetsListener. When the host's skipAssetsUpdate is
        // set, resuming asks for nothing.
        if (!getMainActivity().skipAssetsUpdate) {
            UpdateAssetsManager.getInstance().requestUpdate(getActivity());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab again is not a resume, so it asks for fresh assets here; unlike
        // onResume, it ignores skipAssetsUpdate.
        if (!hidden) {
            UpdateAssetsManager.getInstance().requestUpdate(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        // The counters write to views through this fragment, so they are stopped before the views
        // go.
        stopCounters();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        UpdateAssetsManager.getInstance().removeCallback(assetsListener);
    }

    private void stopCounters() {
        // Cancelling leaves shownTotal and shownEarning at the last step reached, and the next
        // count starts from there.
        if (totalCounter != null) {
            totalCounter.cancel();
            totalCounter = null;
        }
        if (earningCounter != null) {
            earningCounter.cancel();
            earningCounter = null;
        }
    }

    void onAssetsUpdated(UpdateAssets updateAssets) {
        // Empty answers are ignored, so the last good assets stay stored and on screen.
        if (updateAssets == null || updateAssets.data == null) {
            return;
        }
        assets = updateAssets;
        // Without a view the update is only stored; onCreateView shows it.
        if (getView() != null) {
            showAssets(updateAssets, true);
        }
    }

    private void showAssets(UpdateAssets updateAssets, boolean count) {
        UpdateAssets.DataBean data = updateAssets.data;
        // Hundredths to yuan: a total of 1234567 becomes 12345.67.
        double total = data.total / 100d;
        double earning = data.earningYesterday / 100d;
        // Cached as yuan text, for example "12345.67", which onCreateView parses back and the
        // guard tap sends in MaskedAmount.
        store().getCacheAmount().set(String.valueOf(total));

        // A count still running is stopped so that the new one starts from the value it reached.
        stopCounters();
        if (count) {
            // Each counter runs from the shown value to the new one over COUNT_DURATION.
            // NewMainTotalListener and NewMainEarningsListener report each step to onTotalCounted
            // and onEarningsCounted.
            totalCounter = AmountFormatter.getInstance().count(shownTotal, total, COUNT_DURATION, NewMainTotalListener.create(this));
            earningCounter = AmountFormatter.getInstance().count(shownEarning, earning, COUNT_DURATION, NewMainEarningsListener.create(this));
        } else {
            // Without counting, the final values go through the same step methods, which also
            // record them as shown.
            onTotalCounted(total, 0);
            onEarningsCounted(earning, 0);
        }

        showChart(data);
        // A new click listener per update captures these assets, so the detail opens with the
        // assets now on screen.
        chartParentLayout.setOnClickListener(NewMainClickListener.create(this, updateAssets));
        // The pager gets pieList and data.promotion; the promotion card in showCards uses
        // data.promotions instead.
        pagerAdapter.setData(data.pieList, data.promotion);
        showGuide(data);
        showRows(data.list);
        showCards(data);
    }

    private void showChart(UpdateAssets.DataBean data) {
        List<UpdateAssets.DataBean.PieListBean> pie = data.pieList == null
                ? Collections.<UpdateAssets.DataBean.PieListBean>emptyList() : data.pieList;
        float[] values = new float[pie.size()];
        int[] colors = new int[pie.size()];
        String[] titles = new String[pie.size()];
        String[] shares = new String[pie.size()];
        double sum = 0;
        for (UpdateAssets.DataBean.PieListBean item : pie) {
            // Negative amounts count as zero, in the sum here and in each slice below.
            sum += Math.max(item.amount, 0);
        }
        for (int i = 0; i < pie.size(); i++) {
            UpdateAssets.DataBean.PieListBean item = pie.get(i);
            values[i] = (float) Math.max(item.amount, 0);
            // PieChart.colorOf gets item.color, with primary_color as the fallback.
            colors[i] = PieChart.colorOf(item.color, getResources().getColor(R.color.primary_color));
            titles[i] = item.title == null ? "" : item.title;
            // Each share is its part of the non-negative sum to one decimal: amounts 300 and 100
            // give "75.0%" and "25.0%". With a sum of 0 every share is null.
            shares[i] = sum > 0 ? String.format("%.1f%%", Math.max(item.amount, 0) * 100 / sum) : null;
        }
        mChart.setData(values, colors);
        mPieIndicator.setItems(titles, shares, colors);
        // New data selects the first slice, or none when the list is empty.
        int current = pie.isEmpty() ? -1 : 0;
        mChart.setSelected(current);
        mPieIndicator.setSelected(current);
    }

    /** The guide line under the chart: promotionText, opening promotionLink. */
    private void showGuide(UpdateAssets.DataBean data) {
        // No text hides the line and drops any tap handler left by an earlier update.
        if (TextUtils.isEmpty(data.promotionText)) {
            guideLayout.setVisibility(View.GONE);
            guideLayout.setOnClickListener(null);
            return;
        }
        guideTextView.setText(data.promotionText);
        guideLayout.setVisibility(View.VISIBLE);
        final String link = data.promotionLink;
        // The arrow and the tap handler appear only when there is a link to open.
        guideArrow.setVisibility(TextUtils.isEmpty(link) ? View.GONE : View.VISIBLE);
        guideLayout.setOnClickListener(TextUtils.isEmpty(link) ? null : v -> openLink(link));
    }

    /** One row per product in data.list: its title and content, the description below. */
    private void showRows(List<UpdateAssets.DataBean.ListBean> list) {
        // Rows are rebuilt from scratch on every update.
        layoutViewGroup.removeAllViews();
        if (list == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        for (final UpdateAssets.DataBean.ListBean item : list) {
            View row = inflater.inflate(R.layout.item_main_product, layoutViewGroup, false);
            ((TextView) row.findViewById(R.id.product_title)).setText(item.title);
            ((TextView) row.findViewById(R.id.product_content)).setText(item.content);
            TextView desc = row.findViewById(R.id.product_desc);
            desc.setText(item.desc);
            desc.setVisibility(TextUtils.isEmpty(item.desc) ? View.GONE : View.VISIBLE);
            // linkNative wins over link when both are set; a row with neither is not given a tap
            // handler.
            final String link = !TextUtils.isEmpty(item.linkNative) ? item.linkNative : item.link;
            if (!TextUtils.isEmpty(link)) {
                row.setOnClickListener(v -> openLink(link));
            }
            layoutViewGroup.addView(row);
        }
    }

    /** The promotion card (data.promotions) and, with the insurance tab on, the score card. */
    private void showCards(UpdateAssets.DataBean data) {
        // getChildFragmentManager needs the fragment to be added; updates shown while it is not
        // added leave the cards as they were.
        if (!isAdded()) {
            return;
        }
        android.support.v4.app.FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        boolean changed = false;

        // A key built from the four promotion fields. An unchanged key keeps the existing card, so
        // repeated updates do not recreate it. Null promotions give a null key, which removes the
        // card.
        String intro = data.promotions == null ? null
                : data.promotions.title + "\n" + data.promotions.desc + "\n" + data.promotions.buttonText + "\n" + data.promotions.buttonLink;
        if (!TextUtils.equals(intro, introShown)) {
            Fragment old = getChildFragmentManager().findFragmentById(R.id.card_intro);
            if (data.promotions == null) {
                if (old != null) {
                    transaction.remove(old);
                }
            } else {
                Fragment card = new IntroForMainFragment();
                Bundle args = new Bundle();
                // The card reads its content from the "Promotions" argument, passed as
                // Serializable.
                args.putSerializable("Promotions", data.promotions);
                card.setArguments(args);
                transaction.replace(R.id.card_intro, card);
            }
            introShown = intro;
            changed = true;
        }

        // With the ShowBaoxian preference off the score is -1, which means no card. With it on and
        // a score of 80, a card is made with 80.
        int score = store().getShowBaoxian().get(false) ? data.baoxianScore : -1;
        // baoxianShown starts at -1, so the first score of 0 or more adds the card; the same score
        // again changes nothing.
        if (score != baoxianShown) {
            Fragment old = getChildFragmentManager().findFragmentById(R.id.card_baoxian);
            if (score < 0) {
                if (old != null) {
                    transaction.remove(old);
                }
            } else {
                Fragment card = new BaoxianForMainFragment();
                Bundle args = new Bundle();
                args.putInt("BaoxianScore", score);
                card.setArguments(args);
                transaction.replace(R.id.card_baoxian, card);
            }
            baoxianShown = score;
            changed = true;
        }

        if (changed) {
            // Committed only when a card changed. State loss is allowed because updates can arrive
            // after the activity has saved its state.
            transaction.commitAllowingStateLoss();
        }
    }

    /** Shows the pager card of a slice of the chart. */
    private void showSlice(int index) {
        // index comes from a tap on the chart or the legend.
        mChart.setSelected(index);
        mPieIndicator.setSelected(index);
        // Only indexes within the holdings move the pager, since the later pages are promotions.
        if (index < pagerAdapter.pieCount()) {
            mViewPager.setCurrentItem(index);
        }
    }

    /** A step of the total's count (NewMainTotalListener). */
    void onTotalCounted(double value, long time) {
        // Recorded first, so that a later count or a guard change shows this value again.
        shownTotal = value;
        showTotal(value);
    }

    /** A step of the earnings' count (NewMainEarningsListener). */
    void onEarningsCounted(double value, long time) {
        shownEarning = value;
        showEarning(value);
    }

    private void showTotal(double value) {
        // Checked because counter steps and guard events can arrive when the field is not bound.
        if (amountTextView != null) {
            amountTextView.setText(masked ? MASK : AmountFormatter.getInstance().amountFormat.format(value));
        }
    }

    private void showEarning(double value) {
        if (amountTextView2 != null) {
            amountTextView2.setText(masked ? MASK : AmountFormatter.getInstance().amountFormat.format(value));
        }
    }

    /** A tap on the chart area (NewMainClickListener): the asset detail of those assets. */
    void onChartClick(UpdateAssets clicked, View v) {
        Intent intent = new Intent(getActivity(), UserWealthActivity.class);
        intent.putExtra(UserWealthActivity.EXTRA_ASSETS, clicked);
        startActivity(intent);
    }

    /**
     * The amount guard changed (here or elsewhere); a logout sends it off with no amount, which
     * also forgets the cached total.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaskedAmount(MaskedAmount event) {
        // Stored first, so that the next onCreateView reads the same state.
        store().getAmountGuard().set(event.masked);
        // No amount with masked false is the logout case: the cached total is cleared, and the
        // next view starts from 0.
        if (event.amount == null && !event.masked) {
            store().getCacheAmount().set("");
        }
        masked = event.masked;
        // Without a view only the state changes; onCreateView applies it.
        if (getView() != null) {
            applyGuardLabel();
            showTotal(shownTotal);
            showEarning(shownEarning);
            // With getItemPosition returning POSITION_NONE this rebuilds every pager card, so
            // their amounts switch between MASK and the figure.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void applyGuardLabel() {
        // amountView is bound as a plain View; the show or hide label is set only when the layout
        // makes it a TextView.
        if (amountView instanceof TextView) {
            ((TextView) amountView).setText(masked ? R.string.main_amount_show : R.string.main_amount_hide);
        }
    }

    /** Opens a link of the assets: an app link, or a page through the app's web link rules. */
    void openLink(String link) {
        UserWealthActivity.openAssetLink(getActivity(), link);
    }

    private static double parseAmount(String text) {
        try {
            // Empty or non-numeric text gives 0: "" and "abc" both give 0, while "12.5" gives
            // 12.5.
            return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cards of the pager: one per holding (pieList: its colour, title, amount, extras and
     * buttons), then one per promotion. The holding fields below are bound (Butter Knife) to each
     * holding card as it is made and filled at once.
     */
    static class MyPagerAdapter extends PagerAdapter {
        private final NewMainFragment fragment;
        /**
         * The adapter's own copies, filled only by setData, so it never holds the update's lists.
         */
        private final List<UpdateAssets.DataBean.PieListBean> pie = new ArrayList<>();
        private final List<UpdateAssets.DataBean.PromotionBean> promotions = new ArrayList<>();

        /**
         * Each ButterKnife.bind in instantiateItem rebinds these fields, so they point at the card
         * made last and are used only inside that call.
         */
        @BindView(R.id.subject)
        TextView subjectTextView;
        @BindView(R.id.content)
        NumberTextView contentTextView;
        @BindView(R.id.block)
        View block;
        @BindView(R.id.bottom_layout)
        LinearLayout bottomLinearLayout;
        @BindView(R.id.right_layout)
        LinearLayout rightLinearLayout;

        MyPagerAdapter(NewMainFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Null lists count as empty. notifyDataSetChanged together with POSITION_NONE drops and
         * recreates all pages.
         */
        void setData(List<UpdateAssets.DataBean.PieListBean> pieList, List<UpdateAssets.DataBean.PromotionBean> promotionList) {
            pie.clear();
            promotions.clear();
            if (pieList != null) {
                pie.addAll(pieList);
            }
            if (promotionList != null) {
                promotions.addAll(promotionList);
            }
            notifyDataSetChanged();
        }

        /**
         * Index of the first promotion page; pages below it match the chart's slices one to one.
         */
        int pieCount() {
            return pie.size();
        }

        @Override
        public int getCount() {
            // Holdings, then promotions: 3 holdings and 2 promotions make 5 pages.
            return pie.size() + promotions.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so a data or mask change rebuilds all pages instead of
            // keeping old ones.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = LayoutInflater.from(container.getContext());
            View page;
            // Holdings come first; promotions sit at the position minus pie.size(), so with 3
            // holdings position 4 is promotion 1.
            if (position < pie.size()) {
                page = inflater.inflate(R.layout.item_main_pie, container, false);
                ButterKnife.bind(this, page);
                bindPie(page, pie.get(position));
            } else {
                page = inflater.inflate(R.layout.item_main_promotion, container, false);
                new PromotionViewHolder(page).bind(promotions.get(position - pie.size()));
            }
            // The page view is also the key object, which isViewFromObject compares by identity.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void bindPie(View page, final UpdateAssets.DataBean.PieListBean item) {
            block.setBackgroundColor(PieChart.colorOf(item.color, page.getResources().getColor(R.color.primary_color)));
            subjectTextView.setText(item.title);
            // The amount is in hundredths: 250000 shows as the formatted 2500.0, or MASK while
            // masked.
            contentTextView.setText(fragment.masked ? MASK
                    : AmountFormatter.getInstance().amountFormat.format(item.amount / 100d));

            // The column is emptied first, then gets desc and one line per extra.
            rightLinearLayout.removeAllViews();
            if (!TextUtils.isEmpty(item.desc)) {
                rightLinearLayout.addView(line(page, item.desc));
            }
            if (item.extra != null) {
                for (UpdateAssets.DataBean.PieListBean.ExtraBean extra : item.extra) {
                    // The extra's content is masked and its title is not.
                    rightLinearLayout.addView(line(page, extra.title + "  " + (fragment.masked ? MASK : extra.content)));
                }
            }

            bottomLinearLayout.removeAllViews();
            if (item.buttons != null) {
                for (final UpdateAssets.DataBean.PieListBean.ButtonsBean button : item.buttons) {
                    Button b = new Button(page.getContext());
                    b.setText(button.text);
                    b.setOnClickListener(v -> fragment.openLink(button.link));
                    // Width 0 with weight 1 shares the bar equally among the buttons.
                    bottomLinearLayout.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
            }
            // The bar is hidden when the holding has no buttons.
            bottomLinearLayout.setVisibility(bottomLinearLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);

            // linkNative wins over link, as in the product rows.
            final String link = !TextUtils.isEmpty(item.linkNative) ? item.linkNative : item.link;
            if (!TextUtils.isEmpty(link)) {
                page.setOnClickListener(v -> fragment.openLink(link));
            }
        }

        private static TextView line(View page, String text) {
            TextView line = new TextView(page.getContext());
            line.setText(text);
            // setTextSize takes scaled pixels here, so the line is 12sp.
            line.setTextSize(12);
            line.setTextColor(page.getResources().getColor(R.color.gray));
            return line;
        }

        /** A promotion card: its colour, highlight (with the text under it), title and text. */
        class PromotionViewHolder {
            @BindView(R.id.block)
            View blockView;
            @BindView(R.id.highlight)
            TextView highlightView;
            @BindView(R.id.title)
            TextView titleView;
            @BindView(R.id.desc)
            TextView descView;
            @BindView(R.id.highlightDesc)
            TextView highlightDescView;

            private final View page;

            /**
             * Binds its own fields, apart from the adapter's holding fields, so the holding
             * bindings are untouched.
             */
            PromotionViewHolder(View page) {
                this.page = page;
                ButterKnife.bind(this, page);
            }

            void bind(final UpdateAssets.DataBean.PromotionBean promotion) {
                // One colour serves both the block and the highlight text.
                int color = PieChart.colorOf(promotion.color, page.getResources().getColor(R.color.primary_color));
                blockView.setBackgroundColor(color);
                highlightView.setTextColor(color);
                highlightView.setText(promotion.highlight);
                highlightDescView.setText(promotion.highlightDesc);
                titleView.setText(promotion.title);
                descView.setText(promotion.desc);
                // A promotion without a link leaves its card without a tap handler.
                if (!TextUtils.isEmpty(promotion.link)) {
                    page.setOnClickListener(v -> fragment.openLink(promotion.link));
                }
            }
        }
    }
}
