/*
 * Shows the locally stored after-sale records as one list, split into an in-progress section
 * followed by an expired section, and lets the user open or delete a record. onCreateView gathers
 * the app's database helper, settings and image loader, binds the views and wires the list
 * listeners. onResume then calls loadSales, which reads all AfterSale rows and sorts each into
 * inProgressSales or expiredSales. The adapter, scroll listener, click handlers and delete path
 * all map a list position onto these two lists by treating the first inProgressSales.size() rows
 * as in progress.
 */
package com.daltalin.client.android.manager.aftersale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.common.bean.AfterSale;
import com.valrirel.library.common.bean.AfterSaleDao;
import com.valrirel.library.common.settings.Settings;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.daltalin.client.android.R;
import com.daltalin.client.android.app.MApplication;
import com.daltalin.client.android.db.DBHelper;
import com.daltalin.client.android.util.DateUtil2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.util.NotificationUtil;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class AfterSaleListFragment extends Fragment implements
        AdapterView.OnItemClickListener {

    @Bind(R.id.list_view)
    ListView list_view;

    @Bind(R.id.tv_description)
    TextView tv_description;

    @Bind(R.id.iv_guide)
    ImageView iv_guide;

    @Bind(R.id.tv_sub_title_float)
    TextView tv_sub_title_float;

    /**
     * Last sale looked up, overwritten both by onItemClick and by the adapter's getItem.
     */
    private AfterSale selectedSale;
    /**
     * afterSales holds the raw result of the last query; the other two lists are its split, and
     * their order (in progress first) defines every list position.
     */
    private List<AfterSale> afterSales, inProgressSales, expiredSales;
    private AfterSaleAdapter adapter;
    protected MApplication app;
    protected DBHelper dbHelper;
    protected Settings userInfo;
    /**
     * saleCalendar is scratch space reused for date arithmetic; serverCalendar only supplies the
     * hour and minute of the after-sale remind-time setting.
     */
    private Calendar saleCalendar, serverCalendar;
    private MaterialDialog loadingDialog;

    private Handler handler;
    private final int refreshWhat = 88;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * The no-argument Handler attaches to the Looper of the thread that constructs the fragment,
     * so handleMessage runs on that thread.
     */
    public AfterSaleListFragment() {
        // 刷新列表并关闭加载框
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Refreshes the list and hides the loading dialog if it is still showing; the
                    // null checks let this message arrive before onCreateView has set either
                    // field.
                    case refreshWhat:
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View contentView = View.inflate(getActivity(),
                R.layout.fragment_after_list, null);

        // Fetched before any list work: loadSales and the delete path read dbHelper, and
        // requestDelete reads userInfo.
        app = MApplication.getInstance();
        dbHelper = app.getDbHelper();
        userInfo = app.getSettings();
        imageLoader = MApplication.getInstance().getImageLoader();
        displayOptions = MApplication.getInstance().getButtonPhotoOptions();
        loadingDialog = DialogFactory.createLoadingDialog((Context) getActivity());

        // Binding has to happen before list_view, iv_guide and the other bound views are touched
        // below.
        ButterKnife.bind(this, contentView);

        saleCalendar = Calendar.getInstance();
        serverCalendar = Calendar.getInstance();
        // The remind time is read only here, so a change to that setting takes effect only when
        // the view is created again.
        serverCalendar.setTimeInMillis(MApplication.getInstance()
                .getSettings().getAfterSaleRemindTime());

        // Both lists are created before the adapter is attached because getCount reads their
        // sizes.
        expiredSales = new ArrayList<AfterSale>();
        inProgressSales = new ArrayList<AfterSale>();
        adapter = new AfterSaleAdapter();
        list_view.setAdapter(adapter);
        iv_guide.setBackgroundResource(R.drawable.icon_guide_gray);

        list_view.setOnItemClickListener(this);
        list_view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> a, View v, final int p, long id) {
                // Whichever entry of the options list is picked, the callback goes straight to the
                // delete confirmation.
                DialogFactory.showListDialog(getActivity(), R.array.list_options,
                        new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog d, View v, int which, CharSequence s) {
                                DialogFactory.showConfirmDialog(getActivity(), "您确定要删除吗?", new MaterialDialog.ButtonCallback() {
                                    @Override
                                    public void onPositive(MaterialDialog materialDialog) {
                                        super.onPositive(materialDialog);
                                        // The item is fetched before removal, because afterwards
                                        // position p would point at the next sale.
                                        AfterSale aftersale = (AfterSale) list_view.getItemAtPosition(p);
                                        // Maps the position back to its list; for example, with 3
                                        // in-progress and 2 expired sales, p = 4 removes index 1
                                        // of expiredSales.
                                        if (p < inProgressSales.size()) {
                                            inProgressSales.remove(p);
                                        } else {
                                            expiredSales.remove(p - inProgressSales.size());
                                        }
                                        // Local deletion happens before the server request, and
                                        // the request sends the goods name as its task id.
                                        deleteSaleById(aftersale.getId());

                                        //请求网络删除
                                        requestDelete(aftersale.getGoodsName(), "http://api.example/support/api/guanjia/usertaskaftersales/delete.do");
                                        adapter.notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onNegative(MaterialDialog materialDialog) {
                                        super.onNegative(materialDialog);
                                        materialDialog.dismiss();
                                    }
                                });

                            }
                        });
                return true;
            }
        });

        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The floating subtitle names the section of the top visible row; with 3
                // in-progress and 2 expired sales, rows 0 to 2 show 进行中 (in progress) and rows 3
                // to 4 show 已过保 (out of warranty).
                if (firstVisibleItem < inProgressSales.size() && inProgressSales.size() != 0) {
                    tv_sub_title_float.setVisibility(View.VISIBLE);
                    tv_sub_title_float.setText("进行中");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                } else if (firstVisibleItem >= inProgressSales.size() && firstVisibleItem < inProgressSales.size() + expiredSales.size() && expiredSales.size() != 0) {
                    tv_sub_title_float.setVisibility(View.VISIBLE);
                    tv_sub_title_float.setText("已过保");
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.GONE);
                } else {
                    tv_description.setVisibility(View.GONE);
                    iv_guide.setVisibility(View.VISIBLE);
                    tv_sub_title_float.setVisibility(View.GONE);
                }
            }
        });

        return contentView;
    }

    /**
     * Skips the request when the task id or URL is empty; by then the local row is already
     * deleted, and nothing here restores it.
     */
    private void requestDelete(String taskId, String url) {
        if (TextUtils.isEmpty(taskId) || TextUtils.isEmpty(url)) {
            return;
        }

        RequestParams params = new RequestParams();
        params.put("taskId", taskId);
        params.put("uuid", userInfo.getUuid());
        params.put("imei", PhoneInfo.getIMEI(getActivity()));

        HttpUtil.post(url, params,
                new JsonHttpResponseHandler() {
                    // JsonHttpResponseHandler calls this overload when the failure body is not
                    // parsed as JSON and the next one when it is; both report the status code
                    // through ErrorHandler.
                    @Override
                    public void onFailure(int i, Header[] headers,
                                          String s, Throwable throwable) {
                        super.onFailure(i, headers, s, throwable);
                        ErrorHandler.handleFailure(i, getActivity());
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          Throwable throwable,
                                          JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        ErrorHandler.handleFailure(statusCode, getActivity());
                    }

                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        LogUtil.log(response.toString());
                        ErrorHandler.isSuccess(response, getActivity());
                    }

                });
    }

    /**
     * Deletes the row by primary key, then passes the same id with the after-sale label to
     * NotificationUtil.deleteNotifications.
     */
    private void deleteSaleById(Long id) {
        dbHelper.getAfterSaleDao().deleteByKey(id);
        NotificationUtil.deleteNotifications(getActivity(), dbHelper, "售后", id, true);
    }

    /**
     * Rebuilds both sections from the database; since the query is ordered by ascending update
     * time, each section lists its oldest update first.
     */
    private void loadSales() {
        AfterSaleDao afterSaleDao = dbHelper.getAfterSaleDao();
        expiredSales.clear();
        inProgressSales.clear();
        afterSales = afterSaleDao.queryBuilder().orderAsc(AfterSaleDao.Properties.UpdateTime).list();
        for (AfterSale sale : afterSales) {
            // Each sale's update date is combined with the remind time's hour and minute and zero
            // seconds; e.g. an update at 09:15 with a remind time of 20:30 is compared as that
            // same day at 20:30:00.
            saleCalendar.setTime(sale.getUpdateTime());
            saleCalendar.set(Calendar.HOUR_OF_DAY, serverCalendar.get(Calendar.HOUR_OF_DAY));
            saleCalendar.set(Calendar.MINUTE, serverCalendar.get(Calendar.MINUTE));
            saleCalendar.set(Calendar.SECOND, 0);
            // A negative count from DateUtil2.daysBetween puts the sale in the expired section,
            // and zero or more keeps it in progress; getView repeats this calculation to choose
            // the label.
            int days = DateUtil2.daysBetween(saleCalendar.getTime(), new Date());
            if (days >= 0) {
                inProgressSales.add(sale);
            } else {
                expiredSales.add(sale);
            }
        }
        // The lists are cleared and refilled in place, so the adapter keeps the same references
        // and only needs a notify.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up any database changes made since the last load.
        loadSales();
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int p, long id) {
        // getItemAtPosition goes through the adapter's getItem, which also sets selectedSale.
        selectedSale = (AfterSale) list_view.getItemAtPosition(p);
        Intent intent = new Intent(getActivity(), AfterSaleActivity.class);
        // Only rows in the expired range get the "expire" extra, with an empty value; in-progress
        // rows carry just the id.
        if (p >= inProgressSales.size() && p < inProgressSales.size() + expiredSales.size()) {
            intent.putExtra("expire", "");
        }
        intent.putExtra("id", selectedSale.getId());
        startActivity(intent);
    }

    private class AfterSaleAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // In-progress rows come first, then expired ones; e.g. 3 + 2 gives 5 rows.
            return expiredSales.size() + inProgressSales.size();
        }

        @Override
        public Object getItem(int position) {
            // Same position mapping as getView; assigning selectedSale here is a side effect of
            // every getItem call.
            if (position < inProgressSales.size()) {
                selectedSale = inProgressSales.get(position);
            } else {
                selectedSale = expiredSales.get(position - inProgressSales.size());
            }
            return selectedSale;
        }

        @Override
        public long getItemId(int position) {
            // Returns the position, not the database id, so the id argument of the click listeners
            // is a row index.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final AfterSale clickedSale;
            // New rows inflate R.layout.item_brand and cache their child views in a ViewHolder;
            // recycled rows reuse the holder from the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(
                        R.layout.item_brand, null);
                holder = new ViewHolder();
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.warrantyIcon = (ImageView) convertView.findViewById(R.id.iv_warranty);
                holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.divider = convertView.findViewById(R.id.line);
                holder.directionIcon = (ImageView) convertView.findViewById(R.id.iv_direction);
                holder.detailsText = (TextView) convertView.findViewById(R.id.tv_brand_details);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (position < inProgressSales.size()) {
                clickedSale = inProgressSales.get(position);
            } else {
                clickedSale = expiredSales.get(position - inProgressSales.size());
            }
            if (clickedSale != null) {
                //售后服务内容
                holder.detailsText.setText(clickedSale.getStatus());
                //取得图片
                imageLoader.displayImage(clickedSale.getContact(), holder.imageView, displayOptions);
                // An empty reason hides the name with INVISIBLE rather than GONE, so the row keeps
                // the same layout.
                if (TextUtils.isEmpty(clickedSale.getReason())) {
                    holder.nameText.setVisibility(View.INVISIBLE);
                } else {
                    holder.nameText.setVisibility(View.VISIBLE);
                    holder.nameText.setText(clickedSale.getReason());
                }
                // Same date adjustment as loadSales, recomputed against the current time for the
                // label.
                saleCalendar.setTime(clickedSale.getUpdateTime());
                saleCalendar.set(Calendar.HOUR_OF_DAY, serverCalendar.get(Calendar.HOUR_OF_DAY));
                saleCalendar.set(Calendar.MINUTE, serverCalendar.get(Calendar.MINUTE));
                saleCalendar.set(Calendar.SECOND, 0);
                int days = DateUtil2.daysBetween(saleCalendar.getTime(), new Date());
                // Label by day count: below zero shows 已经过保, zero shows 今天过保 (today), and e.g. 5
                // shows 5天后过保, with the suffix in grey #999999.
                if (days < 0) {
                    holder.endTimeText.setTextColor(getResources()
                            .getColor(R.color.text_disable));
                    holder.endTimeText.setText("已经过保");
                } else {
                    holder.endTimeText.setTextColor(getResources().getColor(
                            R.color.text_enable));
                    holder.endTimeText.setText(days == 0 ? Html
                            .fromHtml("今天<font color=\"#999999\">过保</font>") : Html
                            .fromHtml(days + "天<font color=\"#999999\">后过保</font>"));
                }
            }
            // Set on every bind, replacing the listener from the row's previous position; it opens
            // BrandDetailsActivity with the sale's reason as brandName and its goodsImage as
            // brandId.
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), BrandDetailsActivity.class);
                    intent.putExtra("brandName", clickedSale.getReason());
                    intent.putExtra("brandId", clickedSale.getGoodsImage());
                    getActivity().startActivity(intent);
                }
            });
            //在商品名称后显示图标
            if ("[]".equals(clickedSale.getRemark())) {
                holder.warrantyIcon.setVisibility(View.GONE);
            } else if (clickedSale.getRemark() == null) {
                holder.warrantyIcon.setVisibility(View.GONE);
            } else {
                holder.warrantyIcon.setVisibility(View.VISIBLE);
            }

            // refundNo drives the direction icon by the same rule.
            if ("[]".equals(clickedSale.getRefundNo())) {
                holder.directionIcon.setVisibility(View.GONE);
            } else if (clickedSale.getRefundNo() == null) {
                holder.directionIcon.setVisibility(View.GONE);
            } else {
                holder.directionIcon.setVisibility(View.VISIBLE);
            }

            // The first row gets the 进行中 header when there are in-progress sales, and the row at
            // index inProgressSales.size() gets 已过保 when there are expired ones; with no
            // in-progress sales that index is 0, so the first row shows the expired header.
            if (position == 0 && inProgressSales.size() != 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleText.setText("进行中");
            } else if (position == inProgressSales.size() && expiredSales.size() != 0) {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.titleText.setText("已过保");
            } else {
                holder.titleText.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Caches one row's child views so findViewById runs only when a row is first inflated.
         */
        public class ViewHolder {
            TextView titleText;
            TextView nameText;
            TextView detailsText;
            ImageView warrantyIcon, directionIcon;
            TextView endTimeText;
            ImageView imageView;
            View divider;
        }
    }
}
