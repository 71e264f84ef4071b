/*
 * Holds three lists, ads, frees and hots, each of a small read-only entry type whose fields are
 * text. Lists that are absent stay null. AdsBean has the only preset value, resId, which keeps -1
 * unless set from outside. FreesBean also serves as the base of HomeDataBean.FreesEntity.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class HostDataBean {
    private List<AdsBean> ads;
    private List<FreesBean> frees;
    private List<HotsBean> hots;

    public List<AdsBean> getAds() {
        return ads;
    }

    public List<FreesBean> getFrees() {
        return frees;
    }

    public List<HotsBean> getHots() {
        return hots;
    }

    /**
     * type and linkurl are text, and nothing here checks their values.
     */
    public static class AdsBean {
        private String type;
        private String id;
        private String linkurl;
        private String title;
        private String img;
        /**
         * A local drawable for the banner page; -1 (the default) means the page shows img.
         */
        private int resId = -1;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public int getResId() {
            return resId;
        }
    }

    /**
     * Subclassed by HomeDataBean.FreesEntity, so a field added here appears in both classes.
     */
    public static class FreesBean {
        private String pl_id;
        private String id;
        private String title;
        private String img;

        public String getPl_id() {
            return pl_id;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A hot entry: an id, a title and an image, with no link field.
     */
    public static class HotsBean {
        private String id;
        private String title;
        private String img;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }
    }
}
