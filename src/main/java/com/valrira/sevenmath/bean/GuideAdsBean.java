/*
 * Wraps a single PageBean that holds an image and a link. getPage returns null when the page is
 * absent.
 */
package com.valrira.sevenmath.bean;

public class GuideAdsBean {
    private PageBean page;

    public PageBean getPage() {
        return page;
    }

    public static class PageBean {
        private String img;
        private String linkurl;

        public String getImg() {
            return img;
        }

        public String getLinkurl() {
            return linkurl;
        }
    }
}
