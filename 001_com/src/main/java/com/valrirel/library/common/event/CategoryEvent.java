package com.valrirel.library.common.event;

/**
 * Posted on the EventBus to add a scan result to a manager category ("保质期", "售后" or "清单");
 * MainNewActivity opens the matching screen with the result.
 */
public class CategoryEvent {

    private String category;
    private String result;

    public CategoryEvent(String category, String result) {
        this.category = category;
        this.result = result;
    }

    public String getCategory() {
        return category;
    }

    public String getResult() {
        return result;
    }
}
