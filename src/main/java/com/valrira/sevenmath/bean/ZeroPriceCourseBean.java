/*
 * Outer holder for DataEntity; it has no fields of its own.
 */
package com.valrira.sevenmath.bean;

public class ZeroPriceCourseBean {

    /**
     * A free course that can be claimed; have_buy is 1 once claimed.
     */
    public static class DataEntity {
        private String id;
        private String title;
        private int have_buy;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getHave_buy() {
            return have_buy;
        }

        /**
         * The only setter, so have_buy can be changed on the client, for example to 1 after a
         * claim succeeds.
         */
        public void setHave_buy(int have_buy) {
            this.have_buy = have_buy;
        }
    }
}
