/*
 * Holds a user's fixed-term summary: counts and totals in DataBean, products in ListBean and
 * repayment entries in RepayListBean. Every class implements Serializable, because serializing the
 * outer object also writes each nested bean and list element and fails on any that does not. No
 * field is renamed by annotation, so a name-based JSON reader must match these mixed snake_case
 * and camelCase spellings exactly.
 */
package com.melvelia.beijing.db.model;

import java.io.Serializable;
import java.util.List;

public class NewUserFixed implements Serializable {
    public DataBean data;
    public String action;
    public int requestId;
    public int status;
    public static class DataBean implements Serializable {

        public long timestamp;

        /**
         * On a new DataBean, auto-redeem support is off and its status is an empty string rather
         * than null.
         */
        public boolean isSupportAutoRedeemSetting = false;
        public String autoRedeemSettingStatus = "";

        public int total;

        public int netWorth;

        public int invest_count;

        public int fixed_count;

        public int totalEarning;

        public int historyCount;

        public List<ListBean> list;

        public List<RepayListBean> repayList;

        public static class RepayListBean implements Serializable {

            public int totalEarning;
            public int count;
            public int interest;
            public int amount;
            public String repayInfo;
            public int days;



        }

        public static class ListBean implements Serializable {


            /**
             * amount is kept as a String beside the numeric principle, so arithmetic must use
             * principle or parse amount first.
             */
            public String amount;
            /** 格式化后的含货币单位的本金 */
            public String amountDisplay;
            public int principle;

            public int daysRemain;

            public String title;

            public int offset;

            public String extra;

            public String begin_time;

            public String rate;

            public int id;

            public String status;

            /**
             * predict_rate is a double but rate is a String, so comparing them needs parsing.
             */
            public double predict_rate;

            public String end_time;

            public int invest_count;

            /** 一共产生的理财收益。 */
            public int interest;

            /**
             * 期限（天）周期
             */
            public int period;
            public String desc;

            public int status_o;

            public int fund;

            public List<ExtraInfoBean> extra_info;

            public double risk_level_1;

            public double risk_level_2;

            public double risk_level_3;

            public double risk_level_4;

            public int net_worth;

            public int redeemed;

            public int redeeming;

            public int expInterest;

            /**
             * end_time_real is a long, unlike the String end_time, and is the only long field in
             * ListBean.
             */
            public long end_time_real;

            public String link;


            public static class ExtraInfoBean implements Serializable {

                public String title;

                public String content;
            }


        }
    }
}
