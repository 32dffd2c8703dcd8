package com.valrirel.library.common.callback;

import com.valrirel.library.common.bean.History;

import java.util.List;

/**
 * The app's scan history as the history screen reads it: product codes, other codes, and hiding
 * one entry by id.
 */
public interface HistorySource {

    List<History> getMainHistory();

    List<History> getOtherHistory();

    void hideHistory(long id);
}
