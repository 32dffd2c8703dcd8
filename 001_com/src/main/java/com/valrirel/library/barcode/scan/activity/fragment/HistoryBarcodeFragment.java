package com.valrirel.library.barcode.scan.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.valrirel.library.barcode.scan.activity.result.DecodeResultTask;
import com.valrirel.library.common.bean.History;
import com.valrirel.library.common.callback.HistorySource;

import java.util.ArrayList;
import java.util.List;

/**
 * The scan history of product codes, newest first: a tap opens the code's page again, a long press hides
 * the entry.
 */
public class HistoryBarcodeFragment extends Fragment {

	private final HistorySource historySource;
	private final List<History> histories = new ArrayList<History>();
	private ArrayAdapter<History> adapter;

	public HistoryBarcodeFragment() {
		this(null);
	}

	public HistoryBarcodeFragment(HistorySource historySource) {
		this.historySource = historySource;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<History>(getActivity(), android.R.layout.simple_list_item_2, android.R.id.text1, histories) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				History history = getItem(position);
				((TextView) view.findViewById(android.R.id.text1)).setText(history.getTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(history.getSubTitle());
				return view;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				History history = histories.get(position);
				String format = "product".equals(history.getTypeEn()) ? BarcodeFormat.NO_TYPE.getName()
						: BarcodeFormat.QR_CODE.getName();
				new DecodeResultTask(getActivity(), history.getContent(), format, false).execute();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				historySource.hideHistory(histories.get(position).getId());
				load();
				return true;
			}
		});
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		load();
	}

	private void load() {
		histories.clear();
		if (historySource != null) {
			histories.addAll(entries(historySource));
		}
		adapter.notifyDataSetChanged();
	}

	/** The entries this list shows; HistoryQuickmarkFragment shows the other codes. */
	protected List<History> entries(HistorySource source) {
		return source.getMainHistory();
	}
}
