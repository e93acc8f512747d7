/*
 * Parses bank maintenance notices from JSON and turns them into display text. parse and
 * parseActiveByBankCode read the same shape, a data object holding a list of notices.
 * parseActiveByBankCode keeps the notices whose begin and end times pass AppUtils2.isInTimeRange
 * and indexes them by bank code. decode fills a notice's content template from ErrorCatalog name
 * maps, using toChineseDate for the times.
 */
package com.melvelia.beijing.db.model;

import android.content.Context;
import android.text.TextUtils;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.melvelia.beijing.jsbridge.ApiClient;
import com.melvelia.beijing.util.AppUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Maintenance {

    @SerializedName("data")
    public DataEntity data;
    @SerializedName("status")
    public int status;

    public static Maintenance parse (String jsonStr) {
        return new Gson().fromJson(jsonStr, Maintenance.class);
    }

    // 处理维护公告内容
    public static String decode(Context context, DataEntity.ListEntity ml, String bankCode) {
        // String.replace substitutes every occurrence of a placeholder and leaves content
        // untouched where one is absent.
        String rltText = ml.content;
        List<String> payCompanys = new ArrayList<>();
        Map<String, String> payCompany = ApiClient.getInstance(context).getErrorCatalog().payCompany;
        // Pay-company codes become display names through the payCompany map, joined with 、. Each
        // code needs an entry there, because Guava's Joiner throws on a null element. bankCode
        // likewise needs an entry in banks, since String.replace throws on a null replacement.
        payCompanys.addAll(Stream.of(ml.pay_company_list).map(payCompany::get).collect(Collectors.toList()));
        rltText = rltText.replace("{{payChannel}}", Joiner.on("、").join(payCompanys))
            .replace("{{bankName}}", ApiClient.getInstance(context).getErrorCatalog().banks.get(bankCode))
            .replace("{{beginTime}}", toChineseDate(ml.begin_time)).replace("{{endTime}}", toChineseDate(ml.end_time));
        return rltText;
    }

    public static Map<String, DataEntity.ListEntity> parseActiveByBankCode(String jsonStr) {
        Map<String, DataEntity.ListEntity> result = new HashMap<>();
        List<DataEntity.ListEntity> listEntities = new Gson().fromJson(jsonStr, Maintenance.class).data.list;
        // A later active notice overwrites an earlier one for the same bank code: with active
        // notice A for banks X and Y, then B for Y, the result maps X to A and Y to B.
        for(DataEntity.ListEntity entity: listEntities) {
            Date bt = AppUtils2.parseDate(entity.begin_time);
            Date et = AppUtils2.parseDate(entity.end_time);
            if (AppUtils2.isInTimeRange(bt, et)) {
                for (String bankCode: entity.bank_code_list) {
                    result.put(bankCode, entity);
                }
            }
        }
        return result;
    }



    public class DataEntity {
        @SerializedName("list")
        public List<ListEntity> list;

        public  class ListEntity {
            @SerializedName("bank_code_list")
            public List<String> bank_code_list;
            @SerializedName("begin_time")
            public String begin_time;
            @SerializedName("content")
            public String content;
            @SerializedName("end_time")
            public String end_time;
            @SerializedName("id")
            public String id;
            @SerializedName("type")
            public String type;
            @SerializedName("pay_company_list")
            public List<String> pay_company_list;
        }
    }

    public static String toChineseDate(String dateStr) {
        // Null or empty input returns an empty string without parsing; text not matching
        // yyyy-MM-dd HH:mm:ss also ends as an empty string, after its stack trace is printed.
        if (TextUtils.isEmpty(dateStr)) {
            return "";
        }
        SimpleDateFormat f1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String dateS = "";
        try {
            Date date = f1.parse(dateStr);
            // Only the separators change: the year, month and day get the 年, 月 and 日 markers, and
            // the time part is kept as it was.
            f1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA);
            dateS = f1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateS;
    }
}
