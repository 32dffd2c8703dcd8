/*
 * Shows the task lists of one category: reads title, id, image and description from the launching
 * intent, posts the category id to a list endpoint, parses the JSON into a RemindDetail and
 * redraws the list. The adapter and the row click handler both read the shared detail field, which
 * stays null until the first accepted response, so the list has no rows before then. Tapping a row
 * first reports the choice through countTask, then opens RemindActivity with that row's title and
 * its sub-task list as JSON. A progress dialog is shown before the request and hidden in each
 * callback.
 */
package com.daltalin.client.android.manager.remind;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.RemindDetail;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class RemindDetailActivity extends BaseActivity2{

    @Bind(R.id.list_view)
    ListView list_view;

    @Bind(R.id.tv_description)
    TextView tv_description;

    @Bind(R.id.iv_image)
    ImageView iv_image;

    private DisplayImageOptions displayOptions;

    private ImageLoader imageLoader;

    private RemindDetailAdapter adapter;

    /**
     * Parsed server response, replaced whole on each accepted reply; its value list supplies both
     * the row count and the data for clicks.
     */
    private RemindDetail detail;

    private String title;
    /**
     * Taken from the intent extra "id" and sent as categoryId; null if the extra is missing.
     */
    private String categoryId;
    private String imageUrl;
    private String description;

    @Override
    protected void initLayout() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_remind_detail);
    }

    @Override
    protected void initViews() {
        // RemindGatherActivity supplies the "title", "id", "image" and "description" extras; any
        // missing extra reads as null.
        title = getIntent().getStringExtra("title");
        titleBar.setTitle(title);
        imageLoader = app.getImageLoader();
        displayOptions = app.getButtonPhotoOptions();
        categoryId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("image");
        description = getIntent().getStringExtra("description");
        tv_description.setText(description);
        imageLoader.displayImage(imageUrl, iv_image, displayOptions);
        adapter = new RemindDetailAdapter();
        list_view.setAdapter(adapter);
        // Position i indexes detail.value directly; no row can be clicked while detail is null,
        // because getCount returns 0 then.
        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // countTask only posts and returns, so the next screen opens without waiting for
                // the report.
                countTask(i);
                Gson gson = new Gson();
                Intent intent = new Intent(context, RemindActivity.class);
                intent.putExtra("name",detail.value.get(i).title);
                // The sub-task list travels as a Gson JSON string under the key "sub".
                intent.putExtra("sub",gson.toJson(detail.value.get(i).taskSubLists));
                startActivity(intent);
                overridePendingTransition(R.anim.push_up_in,R.anim.push_up_out);
            }
        });
        // Runs after the adapter is attached, so notifyDataSetChanged in the response handler
        // redraws a list that is already on screen.
        loadRemindDetail();
    }

    /**
     * Posts uuid, imei and categoryId; a failed request or a body rejected by
     * ErrorHandler.isSuccess leaves the previous detail untouched.
     */
    private void loadRemindDetail(){
        if (progressDialog != null) {
            progressDialog.show();
        }
        RequestParams rp = new RequestParams();
        rp.put("uuid",settings.getUuid());
        rp.put("imei", PhoneInfo.getIMEI(context));
        rp.put("categoryId",categoryId);
        HttpUtil.post("http://api.example/support/api/guanjia/tasklist/list.do", rp, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                ErrorHandler.handleFailure(statusCode, getApplicationContext());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.log(response.toString());
                // The dialog is hidden before the success check, so it also closes when the body
                // carries an error.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if (ErrorHandler.isSuccess(response, getApplicationContext())){
                    Gson gson = new Gson();
                    detail = gson.fromJson(response.toString(),RemindDetail.class);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    // Reports the chosen task list to the server; the response is ignored
    private void countTask(int position){
        RequestParams rp = new RequestParams();
        rp.put("uuid",settings.getUuid());
        rp.put("imei", PhoneInfo.getIMEI(context));
        // Reads detail, so the position must be one of the rows already shown.
        rp.put("taskListId",detail.value.get(position).id);
        HttpUtil.post("http://api.example/support/api/guanjia/tasklist/caculate.do", rp, new JsonHttpResponseHandler() {

        });
    }

    private class RemindDetailAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows while detail is null, which keeps getView from reading value before the
            // first load.
            return detail == null ? 0 : detail.value.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than a row object; the click handler indexes
            // detail.value on its own.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // A row is inflated only when no recycled view is offered; recycled views carry their
            // ViewHolder in the tag, so findViewById runs once per row view.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(context,R.layout.item_remind_detail,null);
                vh.titleView = (TextView) convertView.findViewById(R.id.tv_name);
                vh.numView = (TextView) convertView.findViewById(R.id.tv_num);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.titleView.setText(detail.value.get(position).title);
            // The join count is followed by a fixed text suffix, e.g. 12 is shown as "12人加入".
            vh.numView.setText(detail.value.get(position).joinnum + "人加入");
            return convertView;
        }

        public class ViewHolder{
            TextView titleView;
            TextView numView;
        }
    }
}
