package com.easefun.polyvsdk;

/**
 * Replacement written for this project: stands in for the Polyv video SDK's download failure
 * reason (com.easefun.polyvsdk), which no registry serves. The app only passes it on; it carries
 * the cause's message.
 */
public class PolyvDownloaderErrorReason {

    private final String message;

    PolyvDownloaderErrorReason(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
