/*
 * Models a nested reply in two parts: redeem_product, which holds the item's title, price and
 * image, and redeem, the order record. The record holds a StateBean pair of id and name, an
 * ExpressBean with a name, a state and a list of DetailBean steps, plus a remark and an express
 * number. Every level is read-only, and an absent object or list stays null. Readers walking the
 * chain from getRedeem down to getDetail must therefore check each step.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class GiftOrderDetailBean {
    private RedeemProductBean redeem_product;
    private RedeemBean redeem;

    public RedeemProductBean getRedeem_product() {
        return redeem_product;
    }

    public RedeemBean getRedeem() {
        return redeem;
    }

    public static class RedeemProductBean {
        private String title;
        private String price;
        private String image_small;

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }

        public String getImage_small() {
            return image_small;
        }
    }

    public static class RedeemBean {
        private String create_time;
        /**
         * state is an object with an id and a name, unlike express_no, which is plain text.
         */
        private StateBean state;
        private String adminremark;
        private ExpressBean express;
        private String express_no;

        public String getCreate_time() {
            return create_time;
        }

        public StateBean getState() {
            return state;
        }

        public String getAdminremark() {
            return adminremark;
        }

        public ExpressBean getExpress() {
            return express;
        }

        public String getExpress_no() {
            return express_no;
        }

        public static class StateBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class ExpressBean {
            private String name;
            private String state;
            private List<DetailBean> detail;

            public String getName() {
                return name;
            }

            public String getState() {
                return state;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            /**
             * One step: its context text and its time, kept as a string and not parsed into a
             * date.
             */
            public static class DetailBean {
                private String context;
                private String time;

                public String getContext() {
                    return context;
                }

                public String getTime() {
                    return time;
                }
            }
        }
    }
}
