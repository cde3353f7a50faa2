/*
 * Gson fills the private fields by name from the answer; there are only getters, so the result is
 * read after parsing and never changed here.
 */
package com.zaltavia.frame.api.bean;

/** The result of a reward claim: its status (0 granted, -2 granted as today's last, -3 none left today, -1 not configured), the coins and the claim's id. */
public class WelfareResultInfoData {

    private BusData busData;

    public BusData getBusData() {
        return busData;
    }

    public static class BusData {
        /**
         * An absent coin_status reads as 0, the granted status.
         */
        private int coin_status;
        private String coin;
        private String extraId;

        public int getCoin_status() {
            return coin_status;
        }

        public String getCoin() {
            return coin;
        }

        public String getExtraId() {
            return extraId;
        }
    }
}
