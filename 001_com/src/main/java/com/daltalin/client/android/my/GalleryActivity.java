/*
 * Shows a fixed set of seven background pictures in a grid and returns the one picked to the
 * calling screen. initViews attaches GalleryAdapter, which draws each cell from imageIds. The
 * binder routes a cell tap to onItemClick, which takes the same position into imageNames, puts
 * that name in the result Intent and closes the screen.
 */
package com.daltalin.client.android.my;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnItemClick;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

public class GalleryActivity extends BaseActivity2{
    /**
     * imageIds and imageNames are parallel: index i names the picture drawn in grid cell i.
     * getCount follows imageIds, so both arrays must keep the same length and order.
     */
    int[] imageIds = {R.drawable.one,R.drawable.two,R.drawable.there,R.drawable.fore,
                      R.drawable.five,R.drawable.six,R.drawable.seven};
    String[] imageNames={"img_one.png","img_two.png","img_there.png","img_four.png","img_five.png","img_six.png","img_seven.png"};

    @Bind(R.id.gv_bg)GridView gv_bg;

    @OnItemClick(R.id.gv_bg)void onItemClick(int position){
        Intent intent=new Intent();
        // Example: tapping the third cell gives position 2, so the caller receives "img_there.png"
        // under the key "image" with RESULT_OK.
        intent.putExtra("image",imageNames[position]);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void initViews() {

        titleBar.setTitle(R.string.gallery_bg);
        GalleryAdapter adapter=new GalleryAdapter();
        gv_bg.setAdapter(adapter);
    }

    @Override
    protected void initLayout() {

        setContentView(R.layout.activity_gallery);
    }
    class GalleryAdapter extends BaseAdapter{

        public GalleryAdapter(){
            super();

        }

        @Override
        public int getCount() {
            return imageIds.length;
        }

        @Override
        public Object getItem(int position) {
            return imageIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell already carries its holder in its tag, so findViewById runs only
            // when a cell is first inflated.
            GalleryItemHolder galleryItemHolder=null;
            if(convertView==null){
                convertView=getLayoutInflater().inflate(R.layout.item_gallery,null);
                galleryItemHolder=new GalleryItemHolder();
                galleryItemHolder.imageView=(ImageView)convertView.findViewById(R.id.iv_bg);
                convertView.setTag(galleryItemHolder);
            }else{
                galleryItemHolder= (GalleryItemHolder) convertView.getTag();
            }
            galleryItemHolder.imageView.setImageResource(imageIds[position]);
            return convertView;
        }
        public class GalleryItemHolder{
            public ImageView imageView;
        }
    }
}
