/*
 * Holds a page's three lists: ads for the banner, frees for free courses, and module, where each
 * module is a named group of ChaptersEntity entries. Every field is read-only. FreesEntity adds
 * nothing to HostDataBean.FreesBean, so frees entries carry pl_id, id, title and img. Counts and
 * flags such as buyers, have_buy and in_cart are ints and read 0 when absent, while ids, prices
 * and video counts are text.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class HomeDataBean {
    /**
     * Each list stays null, not empty, when its key is absent, so callers must check before
     * iterating.
     */
    private List<AdsEntity> ads;
    private List<FreesEntity> frees;
    private List<ModuleEntity> module;

    public List<AdsEntity> getAds() {
        return ads;
    }

    public List<FreesEntity> getFrees() {
        return frees;
    }

    public List<ModuleEntity> getModule() {
        return module;
    }

    public static class AdsEntity {
        private String id;
        /**
         * "" unless set, so the banner's placeholder page (no ads) starts nothing when tapped.
         */
        private String type = "";
        /**
         * title, linkurl and img have no preset value and stay null when absent.
         */
        private String title;
        private String linkurl;
        private String img;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getLinkurl() {
            return linkurl;
        }

        public String getImg() {
            return img;
        }
    }

    /**
     * A free course of the home page, the same as the old home's.
     */
    public static class FreesEntity extends HostDataBean.FreesBean {
    }

    /**
     * One module: an id and a name as text, plus the list of chapters inside it.
     */
    public static class ModuleEntity {
        private String id;
        private String name;
        private List<ChaptersEntity> chapters;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ChaptersEntity> getChapters() {
            return chapters;
        }

        /**
         * One chapter entry. Its prices, mprice and y_mprice, are text, unlike its int flags.
         */
        public static class ChaptersEntity {
            private String id;
            /**
             * buyers is an int here, while SubjectData's ChaptersBean keeps it as text.
             */
            private int buyers;
            private String cid;
            private String desc;
            /**
             * have_buy and in_cart are int flags, and 0 is also what an absent value reads as, so
             * the two cannot be told apart.
             */
            private int have_buy;
            private String img2;
            private int in_cart;
            private String mid;
            private String pic_url;
            /**
             * posts, q_num, total_videos and videos are counts kept as text.
             */
            private String posts;
            private String mprice;
            private String q_num;
            private String sid;
            private String title;
            private String total_videos;
            private String version;
            private String videos;
            private String y_mprice;

            public String getId() {
                return id;
            }

            public int getBuyers() {
                return buyers;
            }

            public String getCid() {
                return cid;
            }

            public String getDesc() {
                return desc;
            }

            public int getHave_buy() {
                return have_buy;
            }

            public String getImg2() {
                return img2;
            }

            public int getIn_cart() {
                return in_cart;
            }

            public String getMid() {
                return mid;
            }

            public String getPic_url() {
                return pic_url;
            }

            public String getPosts() {
                return posts;
            }

            public String getMprice() {
                return mprice;
            }

            public String getQ_num() {
                return q_num;
            }

            public String getSid() {
                return sid;
            }

            public String getTitle() {
                return title;
            }

            public String getTotal_videos() {
                return total_videos;
            }

            public String getVersion() {
                return version;
            }

            public String getVideos() {
                return videos;
            }

            public String getY_mprice() {
                return y_mprice;
            }
        }
    }
}
