package com.valrirel.library.barcode.scan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.barcode.R;
import com.valrirel.library.barcode.bean.PraiseResultBean;
import com.valrirel.library.common.util.ImageLoaderHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The head pictures of an impression's masters, one cell each (layout item_master, id iv_head).
 */
public class MasterAdapter extends BaseAdapter {

	private Context context;
	private ImageLoader imageLoader;
	private List<PraiseResultBean.ValueEntity.UserEntity> masters = new ArrayList<PraiseResultBean.ValueEntity.UserEntity>();

	public MasterAdapter(Context context) {
		this.context = context;
		this.imageLoader = ImageLoaderHelper.getImageLoader(context);
	}

	public void setData(List<PraiseResultBean.ValueEntity.UserEntity> masters) {
		this.masters = masters;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return masters == null ? 0 : masters.size();
	}

	@Override
	public Object getItem(int position) {
		return masters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_master, null);
		}
		ImageView headImage = (ImageView) convertView.findViewById(R.id.iv_head);
		String header = masters.get(position).header;
		if (TextUtils.isEmpty(header)) {
			headImage.setImageResource(R.drawable.mine_pic_head);
		} else {
			imageLoader.displayImage(header, headImage, ImageLoaderHelper.getDisplayOptions());
		}
		return convertView;
	}
}
