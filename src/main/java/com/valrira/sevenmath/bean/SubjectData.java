/*
 * Has no fields of its own and only nests ModulesBean, a module with an id, a name and a list of
 * ChaptersBean. Unlike the read-only beans, both nested classes have setters, so entries can be
 * built or changed in code. Little can be read back, though: ModulesBean exposes only getName and
 * getChapters, and ChaptersBean exposes only getTitle. Every chapter field except have_buy and
 * in_cart is text, so counts such as buyers, visit and videos are strings.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class SubjectData {

    public static class ModulesBean {
        /**
         * id is an int with a setter but no getter, so it can be stored but not read back here.
         */
        private int id;
        private String name;
        /**
         * chapters stays null until setChapters runs or it is set from outside. getChapters then
         * returns that same list, not a copy.
         */
        private List<ChaptersBean> chapters;

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ChaptersBean> getChapters() {
            return chapters;
        }

        /**
         * Stores the given list itself, so later changes to that list show through getChapters.
         */
        public void setChapters(List<ChaptersBean> chapters) {
            this.chapters = chapters;
        }

        /**
         * Overlaps HomeDataBean's ChaptersEntity but keeps buyers as text. It adds author, img,
         * like, price, visit and yprice, and it lacks mprice and y_mprice.
         */
        public static class ChaptersBean {
            private String id;
            private String author;
            private String buyers;
            private String cid;
            private String desc;
            /**
             * have_buy and in_cart are the only ints, and they read 0 until set.
             */
            private int have_buy;
            private String img;
            private String img2;
            private int in_cart;
            private String like;
            private String mid;
            private String pic_url;
            private String posts;
            private String price;
            private String q_num;
            private String sid;
            private String title;
            private String total_videos;
            private String version;
            private String videos;
            private String visit;
            private String yprice;

            public void setId(String id) {
                this.id = id;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBuyers(String buyers) {
                this.buyers = buyers;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public void setHave_buy(int have_buy) {
                this.have_buy = have_buy;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setImg2(String img2) {
                this.img2 = img2;
            }

            public void setIn_cart(int in_cart) {
                this.in_cart = in_cart;
            }

            public void setLike(String like) {
                this.like = like;
            }

            public void setMid(String mid) {
                this.mid = mid;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public void setPosts(String posts) {
                this.posts = posts;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setQ_num(String q_num) {
                this.q_num = q_num;
            }

            public void setSid(String sid) {
                this.sid = sid;
            }

            /**
             * Because getTitle is the only getter, title is the only chapter field readable
             * through this class.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTotal_videos(String total_videos) {
                this.total_videos = total_videos;
            }

            public void setVersion(String version) {
                this.version = version;
            }

            public void setVideos(String videos) {
                this.videos = videos;
            }

            public void setVisit(String visit) {
                this.visit = visit;
            }

            public void setYprice(String yprice) {
                this.yprice = yprice;
            }
        }
    }
}
