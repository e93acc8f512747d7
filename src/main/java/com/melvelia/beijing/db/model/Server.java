/*
 * Holds request bodies as nested static types that Gson writes out field by field.
 */
package com.melvelia.beijing.db.model;

/**
 * Request bodies sent to the server. Field names are the JSON names the server expects.
 */
public class Server {

    /** Body of user_charge_direct.php: amount in hundredths and the chosen bank card. */
    public static class UserChargeDirect {
        public int amount;
        /**
         * Created up front, so the body always contains a step_one object; when no card is set,
         * bank_card_index is 0.
         */
        public StepOne step_one = new StepOne();

        public static class StepOne {
            public int bank_card_index;
        }
    }
}
