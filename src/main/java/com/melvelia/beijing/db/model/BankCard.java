/*
 * Builds a styled two-line label for a bound bank card. DataBean carries the parsed card list and
 * a per-bank limit-text map. formatCardLabel takes one ListBean, a verification code and that map,
 * and returns a SpannableString: the first line shows the bank display name and the last four card
 * digits, and the second line is a status or limit message. The code picks both the message and
 * the colours.
 */
package com.melvelia.beijing.db.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import com.google.gson.annotations.SerializedName;
import com.melvelia.beijing.R;

import java.util.List;
import java.util.Map;

public class BankCard extends ApiModel {
    @SerializedName("data")
    public DataBean data;

    /**
     * Values 3 and 2 take the error and not-verified messages from string resources; every other
     * value, such as 0 or 1, counts as a normal card. bankCard.bankCard needs at least four
     * characters, since substring(length - 4) throws otherwise.
     */
    public static CharSequence formatCardLabel(Context context, short verified, DataBean.ListBean bankCard, Map<String, String> limitInfo) {
        StringBuilder str = new StringBuilder();
        SpannableString span;
        if (verified == 3) { // 卡认证失败
            // For a card number ending in 12345678 this appends 5678 after the display name, two
            // spaces and the marker text.
            str.append(bankCard.bankNameDisplay).append("  尾号").append(bankCard.bankCard.substring(bankCard.bankCard.length() - 4))
                    .append('\n').append(context.getString(R.string.back_card_error));
            span = new SpannableString(str);
            // Spans split at the first newline: the first line gets the gray resource colour, and
            // the rest, starting with the newline itself, is red at 0.9 size.
            span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.RED), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new RelativeSizeSpan(0.9f), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            if (verified == 2) { // 卡未认证
                str.append(bankCard.bankNameDisplay).append("  尾号").append(bankCard.bankCard.substring(bankCard.bankCard.length() - 4))
                        .append('\n').append(context.getString(R.string.back_card_not_verified));
                span = new SpannableString(str);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray)), 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.RED), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.9f), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else { // 正常卡
                // The limit line is looked up by bankName, not by the displayed bankNameDisplay.
                str.append(bankCard.bankNameDisplay).append("  尾号").append(bankCard.bankCard.substring(bankCard.bankCard.length() - 4))
                        .append('\n').append(limitInfo.get(bankCard.bankName));
                span = new SpannableString(str);
                // Normal cards use a black first line and plain Color.GRAY below, instead of the
                // resource gray and red.
                span.setSpan(new ForegroundColorSpan(Color.BLACK), 0, str.indexOf("\n"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.GRAY), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new RelativeSizeSpan(0.9f), str.indexOf("\n"), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * limitInfo is keyed by bank_name, the key formatCardLabel uses for lookup.
     */
    public static class DataBean {
        @SerializedName("limit_info")
        public Map<String, String> limitInfo;
        @SerializedName("list")
        public List<ListBean> list;

        public static class ListBean {
            @SerializedName("bank_card")
            public String bankCard;
            @SerializedName("bank_name")
            public String bankName;
            @SerializedName("bind_mobile")
            public String bindMobile;
            @SerializedName("id")
            public int id;
            @SerializedName("quota")
            public int quota;
            /**
             * formatCardLabel takes verified as a short, so this int must be cast when it is
             * passed on.
             */
            @SerializedName("verified")
            public int verified;
            @SerializedName("bankNameDisplay")
            public String bankNameDisplay;
            @SerializedName("isAllowAutoWithhold")
            public String isAllowAutoWithhold;
        }


    }
}
