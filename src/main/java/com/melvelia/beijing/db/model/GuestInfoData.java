/*
 * Holds the guest info response: action, requestId and status around a DataBean of rate, period
 * and description texts. No field is renamed by annotation, so a name-based JSON reader must match
 * these exact spellings.
 */
package com.melvelia.beijing.db.model;

public class GuestInfoData {
    public DataBean data;
    public String action;
    public int requestId;
    public int status;

    public static class DataBean {

        public String fixedRateText;

        public String fixedPeriodText;

        public String baoRateText;

        public String fixedDesc;

        public String homeFixedDesc;
        public String homeSiteInfo;
        public String homeBaoDesc;
    }
}
