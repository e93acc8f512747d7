/*
 * Groups the values for a direct charge: an amount, a step_two holder for context_key, trade_id
 * and SMS code, the payment password, and defaults of subscribe true and finance_id 1.
 */
package com.melvelia.beijing.db.model;

public class UserChargeDirect2 {
    public long amount;
    /**
     * Created up front so its fields can be set on a new instance without a null check.
     */
    public Step_twoEntity step_two = new Step_twoEntity();
    public String password_pay;
    public boolean subscribe = true;
    public int finance_id = 1;

    public class Step_twoEntity {
        public String context_key;
        public String trade_id;
        public String sms_verify_code;
    }
}
