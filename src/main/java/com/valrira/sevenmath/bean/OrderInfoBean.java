/*
 * Models a confirm-order reply: an OrderBean with id, coins and amount, three item lists
 * (chapters, packages and videos) and a list of tickets. The item types share name, img,
 * is_package, price and yprice, but they differ in which fields are text and which are ints.
 * videos and q_num are text in ChaptersBean but ints in PackagesBean and VideosBean, and
 * VideosBean's prices are ints too. OrderCommonBean is the one mutable type, with setters for
 * every field, so rows from all three lists can be copied into one shape for a single list.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class OrderInfoBean {
    /**
     * All five fields stay null when absent; absent lists are not replaced with empty ones.
     */
    private List<ChaptersBean> chapters;
    private List<PackagesBean> packages;
    private List<VideosBean> videos;
    private OrderBean order;
    private List<TicketsBean> tickets;

    public List<ChaptersBean> getChapters() {
        return chapters;
    }

    public List<PackagesBean> getPackages() {
        return packages;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public OrderBean getOrder() {
        return order;
    }

    public List<TicketsBean> getTickets() {
        return tickets;
    }

    /**
     * id, coins and amount are text, so amount is not parsed or rounded here.
     */
    public static class OrderBean {
        private String id;
        private String coins;
        private String amount;

        public String getId() {
            return id;
        }

        public String getCoins() {
            return coins;
        }

        public String getAmount() {
            return amount;
        }
    }

    /**
     * A chapter item. Among the item types, only this one carries sid and mid, which
     * OrderCommonBean also holds.
     */
    public static class ChaptersBean {
        private String sid;
        private String mid;
        private String img;
        private String name;
        /**
         * is_package is an int flag that reads 0 when absent; its other values are not checked
         * here.
         */
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        private String videos;
        private String q_num;

        public String getSid() {
            return sid;
        }

        public String getMid() {
            return mid;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public String getVideos() {
            return videos;
        }

        public String getQ_num() {
            return q_num;
        }
    }

    /**
     * A package item. chapters is a single text value, not a list, and count is an int.
     */
    public static class PackagesBean {
        private String img;
        private String name;
        private int is_package;
        private String validity;
        private String price;
        private String yprice;
        /**
         * videos and q_num are ints here but text in OrderCommonBean. Copying them therefore needs
         * a conversion, for example 12 becomes "12".
         */
        private int videos;
        private int q_num;
        private int count;
        private String chapters;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public String getValidity() {
            return validity;
        }

        public String getPrice() {
            return price;
        }

        public String getYprice() {
            return yprice;
        }

        public int getVideos() {
            return videos;
        }

        public int getQ_num() {
            return q_num;
        }

        public int getCount() {
            return count;
        }

        public String getChapters() {
            return chapters;
        }
    }

    /**
     * A video item: it has no validity field, and price and yprice are ints.
     */
    public static class VideosBean {
        private String img;
        private String name;
        private int is_package;
        /**
         * Prices are ints here but text in OrderCommonBean. Copying a price of 30 to setPrice
         * means passing "30".
         */
        private int price;
        private int yprice;
        private int q_num;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public int getIs_package() {
            return is_package;
        }

        public int getPrice() {
            return price;
        }

        public int getYprice() {
            return yprice;
        }

        public int getQ_num() {
            return q_num;
        }
    }

    /**
     * A ticket: ut_id and val are text, and type is an int that reads 0 when absent.
     */
    public static class TicketsBean {
        private String ut_id;
        private String val;
        private int type;

        public String getUt_id() {
            return ut_id;
        }

        public String getVal() {
            return val;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * One row of the confirm-order list, filled from a chapter, package or video of the reply.
     */
    public static class OrderCommonBean {
        /**
         * coins, amount and orderid match OrderBean's coins, amount and id in type, so a row can
         * carry order-level values beside its item values.
         */
        private String coins;
        private String amount;
        private String orderid;
        private String sid;
        private String mid;
        private String img;
        private String name;
        /**
         * is_package is an int in every item type, so it copies across unchanged.
         */
        private int is_package;
        /**
         * VideosBean has no validity, so a row built from a video leaves it null unless it is set.
         */
        private String validity;
        private String price;
        private String yprice;
        private String videos;
        private String q_num;
        /**
         * Among the item types, count and chapters exist only in PackagesBean. Here they have
         * setters but no getters, so nothing reads them back through this class.
         */
        private int count;
        private String chapters;

        public String getCoins() {
            return coins;
        }

        public void setCoins(String coins) {
            this.coins = coins;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_package() {
            return is_package;
        }

        public void setIs_package(int is_package) {
            this.is_package = is_package;
        }

        public String getValidity() {
            return validity;
        }

        public void setValidity(String validity) {
            this.validity = validity;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getYprice() {
            return yprice;
        }

        public void setYprice(String yprice) {
            this.yprice = yprice;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }

        public String getQ_num() {
            return q_num;
        }

        public void setQ_num(String q_num) {
            this.q_num = q_num;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setChapters(String chapters) {
            this.chapters = chapters;
        }
    }
}
