/*
 * Mirrors the assets response as a tree of Serializable beans. DataBean holds totals, a bao block,
 * an item list, pie slices, purchased items and promotion content. PieListBean and
 * PurchasedListBean share their core fields, each with its own button and extra classes. Every
 * nested class implements Serializable, since serializing the top object walks all reachable
 * fields and fails on any that does not.
 */
package com.melvelia.beijing.db.model;

import java.io.Serializable;
import java.util.List;

public class UpdateAssets implements Serializable {
    public DataBean data;

    public String msg;
    public int status;
    public static class DataBean implements Serializable {

        public List<ListBean> list;

        public BaoBean bao;

        /**
         * baoAmount and total are doubles while the earning fields and totalWithoutBao are ints;
         * arithmetic mixing them widens the ints to double.
         */
        public double baoAmount;

        public int earningTotal;

        public int earningYesterday;

        public int expPrinciple;

        public double total;

        public int baoxianScore = 0;

        /**
         * promotion is a list of PromotionBean cards, while promotions is a single PromotionsBean
         * with one button; the two are separate structures despite the near-identical names.
         */
        public List<PromotionBean> promotion;

        public String promotionText;

        public String promotionLink;

        public PromotionsBean promotions;

        public List<PieListBean> pieList;

        public List<PurchasedListBean> purchasedList;

        public int totalWithoutBao;

        public boolean isNeedShowUpdateAllowTradePromote;

        public static class PurchasedListBean implements Serializable {

            public int index;
            public String key;
            public String desc;

            public double amount;
            public String title;
            public float percent;

            public String content;
            public boolean bao;
            public String link;

            public String linkNative;
            public List<Integer> color;
            public List<ButtonsBeanX> buttons;
            public List<ExtraBeanX> extra;

            public static class ExtraBeanX implements Serializable {

                public String title;

                public String content;
            }

            /**
             * ButtonsBeanX and ExtraBeanX match ButtonsBean and ExtraBean in PieListBean field for
             * field, but as separate types their objects cannot move between the two lists without
             * copying.
             */
            public static class ButtonsBeanX implements Serializable {

                public String text;
                public String link;
            }
        }

        public static class PieListBean implements Serializable {


            public int index;
            public String desc;

            public double amount;
            public String title;
            public float percent;
            public String content;

            public boolean bao;
            public String link;
            public String linkNative;
            /**
             * Only pie slices carry animationInterval beside animationPos; purchased items have
             * neither.
             */
            public int animationInterval;

            public int animationPos;
            public List<Integer> color;
            public String key;

            public List<ButtonsBean> buttons;
            public List<ExtraBean> extra;

            public static class ExtraBean implements Serializable {

                public String title;

                public String content;
            }

            public static class ButtonsBean implements Serializable {

                public String text;

                public String link;
            }
        }

        public static class PromotionsBean implements Serializable {

            public String title;
            public String desc;

            public String buttonText;
            public String buttonLink;
        }

        public static class BaoBean implements Serializable {
            /**
             * On a new BaoBean, auto-subscribe support is false and its status text is empty
             * rather than null.
             */
            public boolean isSupportAutoSubscribeSetting = false;
            public String autoSubscribeSettingStatus = "";


            public double amount;
            public int animationPos;

            /**
             * These t1 fields share names with HomeStat.DataEntity but differ in type:
             * t1HistoryEarning, t1Id, t1YesterdayEarning and expPrinciple are ints here and longs
             * there, and t1RateDelta is an int here but a double there.
             */
            public int t1HistoryEarning;
            public int t1Id;
            public List<String> t1RateTags;

            public int expPrinciple;
            public String t1RateDeltaText;
            public String t1RateExtraText;
            public String t1RateText;

            public String promotionText;
            public String t1RateStatusText;
            public int t1RateDelta;
            public int animationInterval;

            public int t1YesterdayEarning;
            public String t1RateLabel;
            public boolean unusedCoupon;
            public String promotionURL;

            public double t1Rate;
        }

        public static class PromotionBean implements Serializable {

            public String title;
            public String desc;

            public String link;
            public String highlight;

            public String highlightDesc;
            public List<Integer> color;
        }

        /**
         * ListBean offers three links, link, linkPurchased and linkNative, and does not itself
         * choose between them.
         */
        public static class ListBean implements Serializable {

            public int index;
            public String desc;

            public String content;
            public String link;
            public String title;

            public String linkPurchased;
            public String linkNative;
        }
    }
}
