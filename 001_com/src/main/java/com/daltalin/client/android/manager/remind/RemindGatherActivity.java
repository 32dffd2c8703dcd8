/*
 * Lists task categories with pull-to-refresh and a button to start a new list. loadCategories
 * first fills gather from a local cache keyed by the endpoint and request parameters, then posts;
 * an accepted reply is saved back to that cache, parsed again and the list is redrawn. Both the
 * cached text and the reply go through parseGather, which ignores empty input, so gather keeps its
 * last value when nothing new arrives. Tapping a category opens RemindDetailActivity with its id,
 * description, image and name, while the add button opens RemindActivity with the typed title and
 * closes this screen.
 */
package com.daltalin.client.android.manager.remind;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.common.bean.DataCacheDao;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.RemindGather;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.db.DataCacheUtil;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemindGatherActivity extends BaseActivity2 {

    @Bind(R.id.list_view)
    public ListView list_view;

    @Bind(R.id.tv_add)
    public TextView tv_add;

    @Bind(R.id.et_title)
    public EditText et_title;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    private RemindGatherAdapter adapter;

    /**
     * Last parsed category list, from cache or server; null until one of them yields non-empty
     * text, and read by the adapter and the click handler.
     */
    private RemindGather gather;

    /**
     * Table holding the raw response text for the category endpoint between launches.
     */
    private DataCacheDao cacheDao;

    private DBHelper dbHelper;

    private PtrClassicFrameLayout ptrFrame;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_remind_gather);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle(R.string.add_manifest);
        imageLoader = app.getImageLoader();
        displayOptions = app.getButtonPhotoOptions();
        dbHelper = app.getDbHelper();
        cacheDao = dbHelper.getDataCacheDao();
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(context);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed title may be empty; finish removes this screen, so going back from
                // RemindActivity does not return here.
                Intent intent = new Intent(context, RemindActivity.class);
                intent.putExtra("name",et_title.getText().toString());
                startActivity(intent);
                finish();
            }
        });
        adapter = new RemindGatherAdapter();
        list_view.setAdapter(adapter);
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(context, RemindDetailActivity.class);
                // These four keys are the ones RemindDetailActivity reads in initViews.
                intent.putExtra("id",gather.value.get(i).id);
                intent.putExtra("description",gather.value.get(i).description);
                intent.putExtra("image",gather.value.get(i).image);
                intent.putExtra("title",gather.value.get(i).name);
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
            }
        });
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadCategories();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrame, list_view, header);
            }
        });
        // Initial load; the same method runs again on every pull.
        loadCategories();
    }

    /**
     * Each call shows the dialog, parses the cached copy at once, then posts; each callback hides
     * the dialog and ends the refresh header.
     */
    private void loadCategories(){
        if (progressDialog != null) {
            progressDialog.show();
        }
        RequestParams rp = new RequestParams();
        rp.put("uuid",settings.getUuid());
        rp.put("imei",PhoneInfo.getIMEI(context));
        // Show cached data until the request returns
        String catchData = DataCacheUtil.getCache(cacheDao,"http://api.example/support/api/guanjia/taskcategory/list.do",rp.toString());
        parseGather(catchData);
        HttpUtil.post("http://api.example/support/api/guanjia/taskcategory/list.do", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // refreshComplete is called on every path, including the first load that no pull
                // started.
                ptrFrame.refreshComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                ptrFrame.refreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.log(response.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Runs before the success check, so the header closes even when the body reports
                // an error.
                ptrFrame.refreshComplete();
                // Only accepted bodies are cached, so an error reply never replaces the stored
                // list.
                if (ErrorHandler.isSuccess(response, getApplicationContext())){
                    // Saved under the same endpoint and rp.toString() key read at the start, so
                    // the next load shows this body first; a different uuid or imei gives a
                    // different key.
                    DataCacheUtil.saveCache(cacheDao,"http://api.example/support/api/guanjia/taskcategory/list.do",rp.toString(),response.toString());
                    parseGather(response.toString());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void parseGather(String response){
        // Null or empty text leaves gather unchanged, so an empty cache does not clear a list
        // already loaded.
        if (!TextUtils.isEmpty(response)){
            Gson gson = new Gson();
            gather = gson.fromJson(response.toString(),RemindGather.class);
        }
    }

    private class RemindGatherAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // No rows until gather has been parsed once.
            return gather == null ? 0 : gather.value.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context,R.layout.item_remind_gather,null);
                vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                vh.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                vh.logoView = (ImageView) convertView.findViewById(R.id.iv_gather);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.nameView.setText(gather.value.get(position).name);
            vh.titleView.setText(gather.value.get(position).title);
            // The logo URL is loaded into the row's ImageView with the shared button-photo
            // options; recycled rows get the new logo each time they are bound.
            imageLoader.displayImage(gather.value.get(position).logo,vh.logoView,displayOptions);
            return convertView;
        }

        public class ViewHolder{
            TextView nameView;
            TextView titleView;
            ImageView logoView;
        }
    }
}
