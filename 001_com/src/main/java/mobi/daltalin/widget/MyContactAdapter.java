package mobi.daltalin.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalin.client.android.R;
import com.teltania.foursquared.util.RemoteResourceManager;

import mobi.daltalin.types.MyContact;

/**
 * Rows of contacts: the name, and buttons to add or ignore the contact; each goes to the handler.
 */
public class MyContactAdapter extends GroupAdapter<MyContact> {

	public interface ButtonRowClickHandler {
		public void onInfoAreaClick(MyContact myContact);

		public void onBtnClickIgnore(MyContact myContact);

		public void onBtnClickAdd(MyContact myContact);
	}

	private final ButtonRowClickHandler mClickHandler;

	public MyContactAdapter(Activity activity, ButtonRowClickHandler clickHandler, RemoteResourceManager rrm) {
		super(activity);
		mClickHandler = clickHandler;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: mActivity.getLayoutInflater().inflate(R.layout.mycontact_item, parent, false);
		final MyContact contact = mGroup.get(position);
		((TextView) row.findViewById(R.id.contact_name)).setText(contact.getFirstName() + " " + contact.getLastName());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickHandler.onInfoAreaClick(contact);
			}
		});
		row.findViewById(R.id.contact_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickHandler.onBtnClickAdd(contact);
			}
		});
		row.findViewById(R.id.contact_ignore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mClickHandler.onBtnClickIgnore(contact);
			}
		});
		return row;
	}
}
