package com.easefun.polyvsdk;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's bitrate list
 * (com.easefun.polyvsdk), which no registry serves. Only the members the app calls. Bitrate n
 * (from 1) is the n-th constant.
 */
public enum BitRateEnum {
    LIUCHANG("流畅"),
    GAOQING("高清"),
    CHAOQING("超清");

    private final String name;

    BitRateEnum(String name) {
        this.name = name;
    }

    /**
     * The names of bitrates 1 to dfNum, in order.
     */
    public static String[] getBitRateNameArray(int dfNum) {
        BitRateEnum[] all = values();
        String[] names = new String[Math.min(dfNum, all.length)];
        for (int i = 0; i < names.length; i++) {
            names[i] = all[i].name;
        }
        return names;
    }
}
