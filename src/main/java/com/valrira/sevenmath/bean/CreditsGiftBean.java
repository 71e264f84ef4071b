/*
 * Holds a credits count, an address count and a list of ProductsBean. The counts are ints, so an
 * absent value reads as 0, while an absent list stays null rather than empty.
 */
package com.valrira.sevenmath.bean;

import java.util.List;

public class CreditsGiftBean {
    private int credits;
    private int address_counts;
    private List<ProductsBean> products;

    public int getCredits() {
        return credits;
    }

    public int getAddress_counts() {
        return address_counts;
    }

    public List<ProductsBean> getProducts() {
        return products;
    }

    /**
     * One product: its pid, title, price and small image, all as text.
     */
    public static class ProductsBean {
        private String pid;
        private String title;
        private String price;
        private String image_small;

        public String getPid() {
            return pid;
        }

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
}
