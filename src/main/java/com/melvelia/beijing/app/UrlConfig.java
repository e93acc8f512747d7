/*
 * Holds the app's web, API and static URLs as public static strings, most built from
 * DomainConfig's scheme, prefix and host. All are evaluated once, in declaration order, when the
 * class is first initialized; DomainConfig.setDomain creates an instance, which triggers that
 * initialization if it has not yet happened, and later domain changes leave already computed
 * values as they are. Most page URLs are webBase plus a path and the embedded, native and bj query
 * flags, and normalizeUrl gives arbitrary links the same shape.
 */
package com.melvelia.beijing.app;

public class UrlConfig {

    /**
     * Built from scheme and host with a fixed static subdomain; prefix plays no part here.
     */
    public static String appConfigUrl = DomainConfig.scheme + "://static." + DomainConfig.host + "/app/config.json";
    /**
     * The host with a leading dot, so host "b.c" gives ".b.c".
     */
    public static String domainSuffix = "." + DomainConfig.host;
    public static String webBase = String.format("%s://%s.%s/", DomainConfig.scheme, DomainConfig.prefix, DomainConfig.host);
    /**
     * Ends in a slash so endpoint paths can be appended directly.
     */
    public static String apiBase = DomainConfig.scheme + "://api-main." + DomainConfig.host + "/";
    /**
     * Fixed literal: unlike apiBase it keeps https and the default host whatever setDomain was
     * given.
     */
    public static String apiBackupBase = "https://api-main-backup.wealth-app.example/";
    /**
     * Base for the two URLs that follow, which must stay below it to read a non-null value.
     */
    public static String baoxianBase = DomainConfig.scheme + "://baoxian." + DomainConfig.host + "/";
    public static String newIndexUrl = baoxianBase + "new/index";
    public static String newServiceUrl = baoxianBase + "new/melvelia_service";
    /**
     * Fixed literal like maxIdUrl below; neither follows DomainConfig.
     */
    public static String cdnVerifyUrl = "https://api-main.wealth-app.example/cdn_verify.txt";
    public static String maxIdUrl = "https://static.wealth-app.example/app/max_id.json";
    /**
     * Same scheme and host pattern as apiBase, with a different subdomain.
     */
    public static String pingbackBase = DomainConfig.scheme + "://pingback." + DomainConfig.host + "/";
    /**
     * Static fields initialize in textual order and a qualified forward reference such as
     * UrlConfig.webBase reads null, so every field built from webBase must stay below its
     * declaration.
     */
    public static String nativeUrl = UrlConfig.webBase.concat("native.shtml").concat("?embedded=true&native=true&bj=1");
    public static String listUrl = UrlConfig.webBase.concat("beijing/list.html").concat("?embedded=true&native=true&bj=1");
    /**
     * Starts with apiBase's value; being a separate field, reassigning one leaves the other
     * unchanged.
     */
    public static String activeApiBase = apiBase;
    public static String agreementUrl = UrlConfig.webBase.concat("beijing/agreement.html").concat("?embedded=true&native=true&bj=1");
    public static String financingUrl = UrlConfig.webBase.concat("introductions/financing.html").concat("?embedded=true&native=true&bj=1");
    public static String shrbankUrl = UrlConfig.webBase.concat("introductions/shrbank.html").concat("?embedded=true&native=true&bj=1");
    public static String thirdpartyUnbindUrl = UrlConfig.webBase.concat("user_thirdparty_unbind.html").concat("?embedded=true&native=true&bj=1");
    public static String trustUrl = UrlConfig.webBase.concat("introductions/trust.html").concat("?embedded=true&native=true&bj=1");

    public static String welcomeUrl = UrlConfig.webBase.concat("welcome.html").concat("?embedded=true&native=true&bj=1");

    public static String userUrl = UrlConfig.webBase.concat("user.html").concat("?embedded=true&native=true&bj=1");

    public static String videosUrl = UrlConfig.webBase.concat("videos/index.html").concat("?embedded=true&native=true&bj=1");

    public static String userInfoUrl = UrlConfig.webBase.concat("user_info.html").concat("?embedded=true&native=true&bj=1");

    /**
     * Same page as listFUrl below, told apart only by the t parameter placed before the shared
     * flags.
     */
    public static String listGUrl = UrlConfig.webBase.concat("list.html").concat("?t=g&embedded=true&native=true&bj=1");
    public static String listFUrl = UrlConfig.webBase.concat("list.html").concat("?t=f&embedded=true&native=true&bj=1");

    public static String userWebmailUrl = UrlConfig.webBase.concat("user_webmail.html").concat("?embedded=true&native=true&bj=1");

    public static String fixedHistoryUrl = UrlConfig.webBase.concat("fixed_deposit/history.html").concat("?embedded=true&native=true&bj=1");

    public static String inviteUrl = UrlConfig.webBase.concat("invite/index.html").concat("?embedded=true&native=true&bj=1");

    public static String financeRateListUrl = UrlConfig.webBase.concat("user_finance_rate_list.html").concat("?embedded=true&native=true&bj=1");
    /**
     * Carries type=1 between the flags; baoIntroUrl below loads the same page without it and
     * baoIntroIndexUrl adds index=2.
     */
    public static String baoUrl = UrlConfig.webBase.concat("introductions/bao.html").concat("?embedded=true&type=1&native=true&bj=1");

    public static String eventsUrl = UrlConfig.webBase.concat("more/events.html").concat("?embedded=true&native=true&bj=1");

    public static String userExpListUrl = UrlConfig.webBase.concat("user_exp_list.html").concat("?embedded=true&native=true&bj=1");

    /**
     * Here type=finance comes before the flags, while redeemWithdrawUrl places it after embedded.
     */
    public static String chargeBuyUrl = UrlConfig.webBase.concat("user_charge_buy.html").concat("?type=finance&embedded=true&native=true&bj=1");

    public static String wealthLogUrl = UrlConfig.webBase.concat("user_wealth_log.html").concat("?embedded=true&native=true&bj=1");

    public static String shrbankStatUrl = UrlConfig.webBase.concat("user_shrbank_stat.html").concat("?embedded=true&native=true&bj=1");

    public static String redeemWithdrawUrl = UrlConfig.webBase.concat("user_redeem_withdraw.html").concat("?embedded=true&type=finance&native=true&bj=1");

    public static String financeSummaryUrl = UrlConfig.webBase.concat("user_finance_summary.html").concat("?embedded=true&native=true&bj=1");

    public static String totalEarningUrl = UrlConfig.webBase.concat("user_finance_total_earning.html").concat("?embedded=true&native=true&bj=1");

    public static String allowTradePromoteUrl = UrlConfig.webBase.concat("app/allow_trade_promote.html").concat("?embedded=true&native=true&bj=1");

    public static String dailyEarningListUrl = UrlConfig.webBase.concat("user_finance_daily_earning_list.html").concat("?embedded=true&native=true&bj=1");

    public static String balanceSubscribeSettingUrl = UrlConfig.webBase.concat("bao/user_balance_subscribe_setting.html").concat("?embedded=true&native=true&bj=1");

    public static String fixedRedeemSettingUrl = UrlConfig.webBase.concat("fixed_deposit/user_fixed_redeem_setting.html").concat("?embedded=true&native=true&bj=1");

    public static String baoIntroUrl = UrlConfig.webBase.concat("introductions/bao.html").concat("?embedded=true&native=true&bj=1");
    public static String baoIntroIndexUrl = UrlConfig.webBase.concat("introductions/bao.html").concat("?embedded=true&index=2&native=true&bj=1");

    public static String resetPasswordUrl = UrlConfig.webBase.concat("reset_password.html").concat("?embedded=true&native=true&bj=1");

    public static String rechargeUrl = UrlConfig.webBase.concat("user_recharge.html").concat("?embedded=true&native=true&bj=1");
    public static String withdrawUrl = UrlConfig.webBase.concat("user_withdraw.html").concat("?embedded=true&native=true&bj=1");
    public static String bankBindUrl = UrlConfig.webBase.concat("user_bank_bind.html").concat("?embedded=true&native=true&bj=1");

    public static String dailySignUrl = UrlConfig.webBase.concat("user_daily_sign.html").concat("?embedded=true&native=true&bj=1");

    public static String noticeUrl = UrlConfig.webBase.concat("more/notice.html").concat("?embedded=true&native=true&bj=1");
    public static String newsUrl = UrlConfig.webBase.concat("more/news.html").concat("?embedded=true&native=true&bj=1");

    /**
     * Both variants share wealthLogUrl's page and differ only in the type value.
     */
    public static String baoWealthLogUrl = UrlConfig.webBase.concat("user_wealth_log.html").concat("?type=bao&embedded=true&native=true&bj=1");
    public static String typeOneWealthLogUrl = UrlConfig.webBase.concat("user_wealth_log.html").concat("?type=1&embedded=true&native=true&bj=1");

    /**
     * Unlike the other more/ pages, this one adds type=1.
     */
    public static String exclusionClauseUrl = UrlConfig.webBase.concat("more/exclusion_clause.html").concat("?type=1&embedded=true&native=true&bj=1");

    public static String aboutIntroUrl = UrlConfig.webBase.concat("more/about/introduction.html").concat("?embedded=true&native=true&bj=1");

    public static String cooperationUrl = UrlConfig.webBase.concat("more/cooperation.html").concat("?embedded=true&native=true&bj=1");

    public static String aboutTeamUrl = UrlConfig.webBase.concat("more/about/team.html").concat("?embedded=true&native=true&bj=1");

    public static String fixedIntroUrl = UrlConfig.webBase.concat("fixed_deposit/introduction.html").concat("?embedded=true&native=true&bj=1");

    public static String wechatFollowUrl = UrlConfig.webBase.concat("more/about/wechat_follow.html").concat("?embedded=true&native=true&bj=1");

    public static String bankCardListUrl = UrlConfig.webBase.concat("user_bank_card_list.html").concat("?embedded=true&native=true&bj=1");
    public static String floatingProfitUrl = UrlConfig.webBase.concat("user_floating_profit.html").concat("?embedded=true&native=true&bj=1");
    public static String passwordUpdateUrl = UrlConfig.webBase.concat("user_password_update.html").concat("?embedded=true&native=true&bj=1");
    public static String passwordUrl = UrlConfig.webBase.concat("user_password.html").concat("?embedded=true&native=true&bj=1");
    public static String paymentPasswordUpdateUrl = UrlConfig.webBase.concat("user_payment_password_update.html").concat("?embedded=true&native=true&bj=1");
    public static String paymentPasswordUrl = UrlConfig.webBase.concat("user_payment_password.html").concat("?embedded=true&native=true&bj=1");
    public static String identityUrl = UrlConfig.webBase.concat("user_identity.html").concat("?embedded=true&native=true&bj=1");
    public static String feedbackUrl = UrlConfig.webBase.concat("more/feedback.html").concat("?embedded=true&native=true&bj=1");
    public static String mediaUrl = UrlConfig.webBase.concat("more/media.html").concat("?embedded=true&native=true&bj=1");
    public static String profileUpdateUrl = UrlConfig.webBase.concat("user_profile_update.html").concat("?embedded=true&native=true&bj=1");
    public static String dataStatisticsUrl = UrlConfig.webBase.concat("more/data_statistics.html").concat("?embedded=true&native=true&bj=1");
    public static String dataReportUrl = UrlConfig.webBase.concat("more/data_report.html").concat("?embedded=true&native=true&bj=1");

    public static String fixedInvestUrl = UrlConfig.webBase.concat("fixed_deposit/invest.html").concat("?embedded=true&native=true&bj=1");
    public static String baoTipsUrl = UrlConfig.webBase.concat("bao/tips.html").concat("?embedded=true&native=true&bj=1");

    /**
     * This group of three carries type=f ahead of the usual flags.
     */
    public static String contractGeneratorUrl = UrlConfig.webBase.concat("user_contract_generator.html").concat("?type=f&embedded=true&native=true&bj=1");
    public static String specialUrl = UrlConfig.webBase.concat("special/index.html").concat("?type=f&embedded=true&native=true&bj=1");
    public static String paymentPasswordResetUrl = UrlConfig.webBase.concat("user_payment_password_reset.html").concat("?type=f&embedded=true&native=true&bj=1");
    public static String helpUrl = UrlConfig.webBase.concat("help/index.html").concat("?embedded=true&native=true&bj=1");
    public static String smsVerifyUrl = UrlConfig.webBase.concat("app/sms_verify.html").concat("?embedded=true&native=true&bj=1");
    public static String earningUrl = UrlConfig.webBase.concat("user_earning.html").concat("?embedded=true&native=true&bj=1");
    public static String appUpdateRedirectUrl = UrlConfig.webBase.concat("app_update_redirect.html").concat("?embedded=true&native=true&bj=1");

    public static String transferToBaoUrl = UrlConfig.webBase.concat("transfer.html").concat("?route=to_bao&embedded=true&native=true&bj=1");
    public static String debugUrl = UrlConfig.webBase.concat("debug.html").concat("?embedded=true&native=true&bj=1");
    public static String missionUrl = UrlConfig.webBase.concat("user_mission.html").concat("?embedded=true&native=true&bj=1");
    public static String shrbankDepositUrl = UrlConfig.webBase.concat("agreements/shrbank_deposit.html").concat("?embedded=true&native=true&bj=1");
    public static String serviceAgreementUrl = UrlConfig.webBase.concat("agreements/service.html").concat("?embedded=true&native=true&bj=1");
    public static String riskSurveyUrl = UrlConfig.webBase.concat("user_finance_risk_survey.html").concat("?embedded=true&native=true&bj=1");
    public static String jobsUrl = UrlConfig.webBase.concat("jobs/index.html").concat("?embedded=true&native=true&bj=1");
    public static String qualificationUrl = UrlConfig.webBase.concat("more/about/qualification.html").concat("?embedded=true&native=true&bj=1");

    /**
     * Like appConfigUrl, these use the static subdomain with scheme and host rather than webBase.
     */
    public static String eventsListJsonUrl = DomainConfig.scheme + "://static." + DomainConfig.host + "/events/app/list.json";

    public static String eventImagesBase = DomainConfig.scheme + "://static." + DomainConfig.host + "/events/app/images/";

    /**
     * The tab names are plain constants, independent of DomainConfig.
     */
    public static String mainTab = "main";

    public static String baoTab = "bao";

    public static String fixedTab = "fixed";

    public static String baoxianTab = "baoxian";

    public static String meTab = "me";

    /**
     * Makes a link absolute and adds the app's flags. A URL without an http or https scheme is put
     * after webBase; one ending in .html gets the full flag suffix; one with a query gets only the
     * flags it lacks; any other URL is returned after just the base step. A null url throws
     * NullPointerException.
     */
    public static String normalizeUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = UrlConfig.webBase + url;
        }
        // Example: "help/index.html" becomes webBase +
        // "help/index.html?embedded=true&native=true&bj=1".
        if (url.endsWith(".html")) {
            url = url + "?embedded=true&native=true&bj=1";
        } else if (url.contains("?")) {
            if (!url.contains("embedded")) {
                url = url + "&embedded=true";
            }
            if (!url.contains("native")) {
                url = url + "&native=true";
            }
            if (!url.contains("&bj=")) {
                url = url + "&bj=1";
            }
        }
        return url;
    }
}
