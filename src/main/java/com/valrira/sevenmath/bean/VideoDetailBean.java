/*
 * Wraps the detail of one video as the nested VideosBean; the outer class has no fields of its
 * own.
 */
package com.valrira.sevenmath.bean;

public class VideoDetailBean {

    /**
     * Read-only, filled from JSON keys named like the fields. isfree, is_complete and question_num
     * arrive as Strings, while complete_question, rate_rate and the two credit counts are ints.
     * Comparing or adding across them therefore needs parsing first.
     */
    public static class VideosBean {
        private String title;
        private String desc;
        private String pl_id;
        private String isfree;
        private String is_complete;
        private int rate_rate;
        private String question_num;
        private int complete_question;
        private int user_credits;
        private int total_cridits;

        public String getTitle() {
            return title;
        }

        public String getDesc() {
            return desc;
        }

        public String getPl_id() {
            return pl_id;
        }

        public String getIsfree() {
            return isfree;
        }

        public String getIs_complete() {
            return is_complete;
        }

        public int getRate_rate() {
            return rate_rate;
        }

        public String getQuestion_num() {
            return question_num;
        }

        public int getComplete_question() {
            return complete_question;
        }

        public int getUser_credits() {
            return user_credits;
        }

        public int getTotal_cridits() {
            return total_cridits;
        }
    }
}
