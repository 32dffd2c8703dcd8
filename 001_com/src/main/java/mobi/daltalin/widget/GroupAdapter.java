package mobi.daltalin.widget;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;

/**
 * A list over a Group, one row per member; the subclass makes the rows.
 */
public abstract class GroupAdapter<T extends FoursquareType> extends BaseAdapter {

	protected final Activity mActivity;
	protected Group<T> mGroup = new Group<T>();

	protected GroupAdapter(Activity activity) {
		mActivity = activity;
	}

	public void setGroup(Group<T> group) {
		mGroup = group;
		notifyDataSetChanged();
	}

	public void addGroup(Group<T> group) {
		mGroup.addAll(group);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mGroup.size();
	}

	@Override
	public Object getItem(int position) {
		return mGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
