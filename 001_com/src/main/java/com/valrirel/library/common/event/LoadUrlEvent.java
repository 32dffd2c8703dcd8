package com.valrirel.library.common.event;

/**
 * Asks the web page that started a payment to load a URL (the notify URL with the pay state).
 */
public class LoadUrlEvent {

    private String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
