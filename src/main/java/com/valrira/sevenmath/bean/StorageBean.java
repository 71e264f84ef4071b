/*
 * Built once through the constructor and read through getters. There is no setter, so each value
 * stays fixed after creation.
 */
package com.valrira.sevenmath.bean;

/**
 * A storage volume: its name, path and sizes in bytes.
 */
public class StorageBean {
    private String storageName;
    private String storagePath;
    private long totalSize;
    /**
     * avaSize is a long like totalSize, so byte counts above the int limit, such as 64 GB, fit
     * without overflow.
     */
    private long avaSize;

    public StorageBean(String storageName, String storagePath, long totalSize, long avaSize) {
        this.storageName = storageName;
        this.storagePath = storagePath;
        this.totalSize = totalSize;
        this.avaSize = avaSize;
    }

    public String getStorageName() {
        return storageName;
    }

    public String getStoragePath() {
        return storagePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getAvaSize() {
        return avaSize;
    }
}
