/*
 * Holds the ints have, position, chapter_id and video_id, which read 0 when absent, plus
 * video_title and an AdBean with an image and a link. The AdBean stays null when absent.
 */
package com.valrira.sevenmath.bean;

public class LastVideoSeeData {
    /**
     * Because have is an int, an absent value and 0 look the same.
     */
    private int have;
    private int position;
    private String video_title;
    private int chapter_id;
    private int video_id;
    private AdBean ad;

    public int getHave() {
        return have;
    }

    public int getPosition() {
        return position;
    }

    public String getVideo_title() {
        return video_title;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public int getVideo_id() {
        return video_id;
    }

    public AdBean getAd() {
        return ad;
    }

    public static class AdBean {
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
