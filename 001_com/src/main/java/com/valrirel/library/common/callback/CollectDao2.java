package com.valrirel.library.common.callback;

import com.valrirel.library.common.bean.Collect;

/**
 * Lets the product page ask the app whether a scan is already among the favourites.
 */
public interface CollectDao2 {

    boolean isCollected(Collect collect);
}
