package com.daltalin.client.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.bean.RemindFamily;
import com.daltalin.client.android.widget.RoundImageViewTwo;

import java.util.List;

/**
 * The family grid of a reminder: the avatars of the members it is shared with, then an add tile
 * and a minus tile (only the add tile while there are none).
 */
public class RemindFamilyAdapter extends BaseAdapter {

    private final Context context;
    private final List<RemindFamily> families;

    public RemindFamilyAdapter(Context context, List<RemindFamily> families) {
        this.context = context;
        this.families = families;
    }

    @Override
    public int getCount() {
        return families.size() == 0 ? 1 : families.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_remind_family, parent, false);
        }
        RoundImageViewTwo avatar = (RoundImageViewTwo) convertView.findViewById(R.id.iv_user_head);
        if (position < families.size()) {
            if (!TextUtils.isEmpty(families.get(position).icon)) {
                MApplication.getInstance().getImageLoader().displayImage(families.get(position).icon,
                        avatar, MApplication.getInstance().getAvatarOptions());
            } else {
                MApplication.getInstance().getImageLoader().displayImage(null,
                        avatar, MApplication.getInstance().getAvatarOptions());
            }
        } else if (position == families.size()) {
            avatar.setImageResource(R.drawable.icon_family_pic_add);
        } else {
            avatar.setImageResource(R.drawable.icon_family_pic_minus);
        }
        return convertView;
    }
}
