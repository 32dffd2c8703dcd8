package com.valrirel.library.common.event;

/**
 * Hands the payment screen the URL to call back once WeChat pay returns.
 */
public class PayNotifyUrlEvent {

    private String url;

    public PayNotifyUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
