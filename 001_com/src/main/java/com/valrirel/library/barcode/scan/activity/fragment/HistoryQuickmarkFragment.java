package com.valrirel.library.barcode.scan.activity.fragment;

import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.callback.HistorySource;

import java.util.List;

/**
 * The scan history of other codes, newest first: a tap opens the code's page again, a long press hides
 * the entry.
 */
public class HistoryQuickmarkFragment extends HistoryBarcodeFragment {

	public HistoryQuickmarkFragment() {
		this(null);
	}

	public HistoryQuickmarkFragment(HistorySource historySource) {
		super(historySource);
	}

	@Override
	protected List<History> entries(HistorySource source) {
		return source.getOtherHistory();
	}
}
