/*
 * Stand-in for the Umeng update SDK (not served by any registry): told the result of an update
 * check (status 0 update found, 1 none, 2 no Wi-Fi, 3 time out).
 */
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
