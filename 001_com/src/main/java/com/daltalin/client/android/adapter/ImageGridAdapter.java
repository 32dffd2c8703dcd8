package com.daltalin.client.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;

import java.util.ArrayList;

/**
 * A grid of up to three photos (file paths or URLs) followed by an add tile while there is room.
 * In delete mode each photo carries a delete mark that removes it.
 */
public class ImageGridAdapter extends BaseAdapter {

    private static final int MAX = 3;

    private final Context context;
    private ArrayList<String> images;
    private final boolean editable;
    private boolean deleteMode;

    public ImageGridAdapter(Context context, ArrayList<String> images, boolean editable) {
        this.context = context;
        this.images = images;
        this.editable = editable;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void switchDeleteMode() {
        deleteMode = !deleteMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size() + (editable && images.size() < MAX ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FrameLayout cell = new FrameLayout(context);
        int size = (int) (72 * context.getResources().getDisplayMetrics().density);
        cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        if (position >= images.size()) {
            image.setImageResource(R.drawable.button_photo_default);
            return cell;
        }
        String path = images.get(position);
        MApplication.getInstance().getImageLoader().displayImage(
                path.startsWith("/") ? "file://" + path : path, image,
                MApplication.getInstance().getButtonPhotoOptions());
        if (deleteMode) {
            ImageView delete = new ImageView(context);
            delete.setImageResource(android.R.drawable.ic_delete);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    images.remove(position);
                    notifyDataSetChanged();
                }
            });
            cell.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        }
        return cell;
    }
}
