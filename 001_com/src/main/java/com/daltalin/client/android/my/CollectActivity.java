/*
 * Lists the user's saved favorites from the local Collect table, with higher ids first. Tapping an
 * entry opens a barcode result screen or a web page, depending on the entry's type. A long press,
 * then a menu pick and a confirmation, removes the entry from the in-memory list and deletes it
 * from the database. loadCollects runs in initViews and again in every onResume. Each run replaces
 * collects and toggles between the list and the empty text. It also posts a request for the
 * server's collection list and parses a successful reply into collectBeans.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.valrirel.library.barcode.scan.activity.BarcodeResultActivity;
import com.valrirel.library.common.bean.Collect;
import com.valrirel.library.common.bean.CollectDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.bean.CollectBean;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class CollectActivity extends BaseActivity2 {

    @Bind(R.id.lv_list)
    ListView lv_list;

    @Bind(R.id.tv_collect)
    TextView tv_collect;

    /**
     * Rows are drawn from this list. Each loadCollects replaces the whole list, so the adapter
     * shows the new contents only after notifyDataSetChanged.
     */
    private List<Collect> collects;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    private CollectAdapter adapter;

    List<CollectBean.Collect> collectBeans;

    @Override
    protected void initViews() {
        titleBar.setTitle("商品收藏");

        imageLoader = app.getImageLoader();
        displayOptions = app.getButtonPhotoOptions();

        // 加载数据
        loadCollects();

        adapter = new CollectAdapter();
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;

                // 条形码收藏
                if(collects.get(position).getType() == 1){
                    intent = new Intent(context, BarcodeResultActivity.class);
                    intent.putExtra("barcode", collects.get(position).getContent());
                    startActivity(intent);
                }

                // 网页收藏
                if(collects.get(position).getType() == 0){
                    String url = collects.get(position).getContent();
                    if (!TextUtils.isEmpty(url)) {
                        intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }

            }
        });

        lv_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The chosen menu entry is not examined, so any selection leads to the
                // confirmation dialog.
                DialogFactory.showListDialog(context, R.array.cancel_collect, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        DialogFactory.showConfirmDialog(context, "您确定要取消收藏吗?", new MaterialDialog.ButtonCallback(){
                            @Override
                            public void onPositive(MaterialDialog dialog) {
                                super.onPositive(dialog);

                                // position is the value captured at long-press time. The entry is
                                // read before removal so that its id is still available for the
                                // database delete.
                                Collect collect = collects.get(position);
                                collects.remove(position);

                                // 将收藏移除
                                deleteCollect(collect);

                                // Repeats the visibility toggle from loadCollects because a delete
                                // can empty the list. For example, with one entry left, size drops
                                // to 0 and the empty text replaces the list.
                                if (collects != null && collects.size() > 0) {
                                    tv_collect.setVisibility(View.GONE);
                                    lv_list.setVisibility(View.VISIBLE);
                                } else {
                                    tv_collect.setVisibility(View.VISIBLE);
                                    lv_list.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onNegative(MaterialDialog dialog) {
                                super.onNegative(dialog);
                                dialog.dismiss();
                            }
                        });
                    }
                });

                // Returning true marks the long press as consumed, so the ordinary item click does
                // not also fire.
                return true;
            }
        });
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_collect);
    }

    /**
     * 将收藏条目删除
     */
    private void deleteCollect(Collect collect) {
        // Deletes by primary key, so only the row with this entry's id is removed. The caller has
        // already taken the entry out of collects.
        daoSession.getCollectDao().deleteByKey(collect.getId());
    }


    /**
     * 加载收藏信息
     */
    private void loadCollects() {
        // 查询数据库
        collects = daoSession.getCollectDao().queryBuilder().orderDesc(CollectDao.Properties.Id).list();

        // An empty or null result shows the empty text and hides the list.
        if (collects != null && collects.size() > 0) {
            tv_collect.setVisibility(View.GONE);
            lv_list.setVisibility(View.VISIBLE);
        } else {
            tv_collect.setVisibility(View.VISIBLE);
            lv_list.setVisibility(View.GONE);
        }

        // The server request carries only the uuid from settings and the device IMEI.
        RequestParams params = new RequestParams();
        params.put("uuid", settings.getUuid());
        params.put("imei", PhoneInfo.getIMEI(context));

        HttpUtil.post("https://app.example/support/api/user/collection/list.do", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);

                ErrorHandler.handleFailure(statusCode, context);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                LogUtil.log(response.toString());

                // 解析收藏列表
                if (ErrorHandler.isSuccess(response, context)) {
                    // A reply is parsed only when ErrorHandler.isSuccess accepts it. Failures go
                    // to handleFailure with the status code.
                    parseCollects(response.toString());
                }

            }

            /**
             * 将返回的json解析为List
             */
            private void parseCollects(final String json) {
                Gson gson = new Gson();
                // Gson maps the whole response string into CollectBean, and the entries are read
                // from value.result.
                CollectBean collectBean = gson.fromJson(json, CollectBean.class);
                collectBeans = collectBean.value.result;
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here picks up favorites added or removed while another screen was in front.
        loadCollects();
        // The null check covers an onResume call made before any adapter has been created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private class CollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reports zero rows while collects is null, so the list can be attached before any
            // data is loaded.
            return collects == null ? 0 : collects.size();
        }

        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position itself; getView reads entries from
            // collects directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // A new row is inflated only when there is no recycled view. Its child views are
            // cached in a ViewHolder tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_collect, null);

                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Date date = collects.get(position).getCreateTime();
            // dist counts whole days between now and the creation time. A value of 0 shows 今天; any
            // other value shows the number followed by 天前, so 3 shows 3天前.
            int dist = DateUtil2.daysBetween(new Date(), date);

            holder.dateView.setText((dist == 0 ? "今天" : dist + "天前"));

            holder.titleView.setText(collects.get(position).getTitle());
            // Every row shows the current user's name from settings, not a value stored with the
            // entry.
            holder.nameView.setText(settings.getUserName());

            // displayImage ties the URL to this ImageView, so a recycled row shows its new entry's
            // image rather than the image from the row it was reused from.
            imageLoader.displayImage(collects.get(position).getImage(), // 图片URL地址
                    holder.imageView,   // 图片显示控件
                    displayOptions);    // 图片显示配置

            return convertView;
        }

        private class ViewHolder {
            ImageView imageView;
            TextView dateView;
            TextView titleView;
            TextView nameView;
        }

    }

}
