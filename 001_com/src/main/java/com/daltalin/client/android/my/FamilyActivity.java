/*
 * Shows the user's family members from the local database and lets the user invite, annotate and
 * remove them through server calls. onResume asks FamilySyncUtil to sync, and on success
 * reloadFamilyList copies the FamilyInfo rows into map rows that FamilyAdapter draws. familyInfos
 * and familyList are filled in one order and read by the same index, so adding or removing rows
 * anywhere else would pull avatars from the wrong member. Each invite, remark or delete request
 * ends by opening another screen, patching a row in place or starting a fresh sync.
 */
package com.daltalin.client.android.my;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valrirel.library.common.bean.FamilyInfo;
import com.valrirel.library.common.bean.FamilyInfoDao;
import com.valrirel.library.common.util.DialogFactory;
import com.valrirel.library.common.util.ErrorHandler;
import com.valrirel.library.common.util.ToastUtil;
import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.WebViewActivity;
import com.daltalin.client.android.base.BaseActivity2;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.util.FamilySyncUtil;
import com.daltalin.client.android.util.HttpUtil;
import com.daltalin.client.android.utils.LogUtil;
import com.daltalin.client.android.widget.CommonValueItemView;
import com.daltalin.client.android.widget.RoundImageViewTwo;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

public class FamilyActivity extends BaseActivity2 {

	@Bind(R.id.mlv_family)
	public ListView mlv_family;

	@Bind(R.id.cviv_new_member)
	CommonValueItemView cviv_new_member;

	Intent intent = null;
	private FamilyAdapter adapter;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private FamilyInfoDao familyInfoDao;
	/**
	 * Rows from the last loadAll; FamilyAdapter reads each member's avatar URL from here by list
	 * position.
	 */
	private List<FamilyInfo> familyInfos;
	/**
	 * One map per member, built from familyInfos in the same order, from which the adapter,
	 * dialogs and requests take uuid, nickname and remark. The list object is created once and
	 * then only cleared and refilled, so the adapter always reads the same instance.
	 */
	private List<HashMap<String, Object>> familyList;

	@OnClick(R.id.cviv_join)
	void remindSet() {
		// Whatever is typed, even nothing, goes to inviteByCode, which does the empty check.
		DialogFactory.showInputDialog(context, R.string.hint_invite_code, 8, new MaterialDialog.InputCallback() {

			@Override
			public void onInput(MaterialDialog dialog, CharSequence input) {
				inviteByCode(input.toString());
			}
		});
	}

	@OnClick(R.id.cviv_new_member)
	void newMember() {
		// With the entry marked viewed and the pending flag cleared, the next initViews takes the
		// else branch and shows the plain next indicator instead of the new mark.
		settings.setNewMemberViewed(true);
		settings.setHasNewMember(false);
		cviv_new_member.setNextVisibility(View.VISIBLE);
		intent = new Intent(context, NewMemberActivity.class);
		startActivity(intent);
	}

	/**
	 * An empty code only shows a toast and sends nothing. Otherwise it posts the user's uuid, the
	 * IMEI, type "2" and the code. ScanAddFriendActivity opens with the same code under the "code"
	 * extra only if ErrorHandler accepts the response. On failure the status goes to ErrorHandler
	 * and any showing progress dialog is closed.
	 */
	private void inviteByCode(final String code) {
		if (TextUtils.isEmpty(code)) {
			ToastUtil.show(context, "请输入邀请码");
		} else {
			RequestParams param = new RequestParams();
			param.put("uuid", settings.getUuid());
			param.put("imei", PhoneInfo.getIMEI(context));
			param.put("type", "2");
			param.put("code", code);

			HttpUtil.post("http://api.example/support/api/user/team/get.do",
					param, new JsonHttpResponseHandler() {

						@Override
						public void onFailure(int statusCode,
								Header[] headers, Throwable throwable,
								JSONObject errorResponse) {
							super.onFailure(statusCode, headers, throwable,
									errorResponse);
							ErrorHandler
									.handleFailure(statusCode, getApplicationContext());
							if (progressDialog != null && progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								JSONObject response) {
							super.onSuccess(statusCode, headers, response);
							LogUtil.log(response.toString());
							if (progressDialog != null) {
								progressDialog.dismiss();
							}
							if (ErrorHandler.isSuccess(response,
									getApplicationContext())) {
								Intent intent = new Intent(FamilyActivity.this,
										ScanAddFriendActivity.class);
								intent.putExtra("code", code);
								startActivity(intent);
							}
						}
					});
		}
	}

	/**
	 * Posts the remark for the member at position, identified by the uuid in familyList. The
	 * caller writes the remark into the local row right after this call, without waiting for the
	 * answer, so the list shows the new text at once; a later successful sync rebuilds the row
	 * from the database.
	 */
	private void updateRemark(String remark, int position) {
		RequestParams param = new RequestParams();
		param.put("uuid", settings.getUuid());
		param.put("imei", PhoneInfo.getIMEI(context));
		param.put("member_uuid", familyList.get(position).get("uuid"));
		param.put("remark", remark);

		HttpUtil.post("http://api.example/support/api/user/team/update.do",
				param, new JsonHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable,
								errorResponse);
						ErrorHandler.handleFailure(statusCode, context);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							JSONObject response) {
						super.onSuccess(statusCode, headers, response);
						LogUtil.log(response.toString());
						if (ErrorHandler.isSuccess(response, context)) {
						}

					}
				});
	}

	@Override
	protected void initViews() {
		titleBar.setTitle(R.string.family);

		imageLoader = app.getImageLoader();
		displayOptions = app.getAvatarOptions();

		familyInfoDao = daoSession.getFamilyInfoDao();
		familyList = new ArrayList<HashMap<String, Object>>();
		// The adapter must exist before reloadFamilyList below, because that method ends by
		// notifying it.
		adapter = new FamilyAdapter();
		mlv_family.setAdapter(adapter);
		// Mark the entry as new while a new member is pending and not yet viewed
		if (!settings.isNewMemberViewed() && settings.hasNewMember()) {
			cviv_new_member.setNewVisibility(View.VISIBLE);
		} else {
			cviv_new_member.setNextVisibility(View.VISIBLE);
		}

		// Fills the list from the local database at once, so stored members appear before the sync
		// started in onResume answers.
		reloadFamilyList();

		// A long press offers the options list, but only choice 0 is handled. It deletes the
		// member by uuid on the server and, on success, syncs again so the removal reaches the
		// list through reloadFamilyList.
		mlv_family.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {
				DialogFactory.showListDialog(context, R.array.list_options,
						new MaterialDialog.ListCallback() {

							@Override
							public void onSelection(MaterialDialog dialog,
									View itemView, int which, CharSequence text) {
								switch (which) {
								case 0:
									FamilySyncUtil
											.request(context,
													"http://api.example/support/api/user/team/delete.do",
													familyList.get(position)
															.get("uuid")
															.toString(),
													new FamilySyncUtil.LocationCallback() {
														@Override
														public void onSuccess() {
															syncFromServer();
														}

														@Override
														public void onFailure() {

														}
													});

									break;
								}
							}
						});

				// Returning true consumes the long press, so the item click listener below doesn't
				// also open its dialog for the same touch.
				return true;
			}
		});
		mlv_family.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					final int position, long id) {
				DialogFactory.showListDialog(context, R.array.list_family,
						new MaterialDialog.ListCallback() {

							@Override
							public void onSelection(MaterialDialog dialog,
									View itemView, final int which, CharSequence text) {
								Intent intent;
								switch (which) {
								// Choice 0 opens the member's home page in WebViewActivity. The
								// tapped member's uuid goes as he_uuid beside the user's own uuid
								// and IMEI, and RequestParams.toString supplies them as the query
								// string after the question mark.
								case 0:
									RequestParams param = new RequestParams();
									param.put("he_uuid", (String) familyList
											.get(position).get("uuid"));
									param.put("uuid", settings.getUuid());
									param.put("imei",
											PhoneInfo.getIMEI(context));

									intent = new Intent(context,
											WebViewActivity.class);
									intent.putExtra("title", "主页");
									intent.putExtra(
											"url",
											"http://api.example/support/api/user/member/center.do?"
													+ param.toString());

									startActivity(intent);
									break;
								case 1: // 备注
								{
									// Choice 1 edits the remark: the typed text is sent with
									// updateRemark, then stored in the tapped row's map, and the
									// list is redrawn.
									DialogFactory.showInputDialog(context,
											R.string.hint_invite_remark, 8,
											new MaterialDialog.InputCallback() {

												@Override
												public void onInput(MaterialDialog dialog,
														CharSequence input) {
													updateRemark(input
															.toString(),
															position);
													familyList
															.get(position)
															.put("remark",
																	input.toString());
													adapter.notifyDataSetChanged();
												}
											});
									break;
								}
								}
							}
						});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first show after initViews and each return from the
		// screens opened here, so members added there appear without a manual refresh.
		syncFromServer();
	}

	private void syncFromServer() {
		FamilySyncUtil.syncFamily(context, daoSession, settings, true, new FamilySyncUtil.LocationCallback() {

			@Override
			public void onSuccess() {
				reloadFamilyList();
			}

			@Override
			public void onFailure() {

			}
		});
	}

	/**
	 * Replaces familyInfos with the current database rows and refills familyList in the same
	 * order, so index i in both lists is the same member. Besides remark, icon, nickname and uuid,
	 * each row gets fixed status "1", isRead "0" and ischecked false. With no stored rows the list
	 * ends up empty and the adapter draws nothing.
	 */
	private void reloadFamilyList() {
		familyInfos = familyInfoDao.loadAll();
		familyList.clear();
		for (FamilyInfo fi : familyInfos) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("status", "1");
			item.put("isRead", "0");
			item.put("remark", fi.getRemark());
			item.put("icon", fi.getUserIcon());
			item.put("nickname", fi.getNickName());
			item.put("uuid", fi.getUuid());
			item.put("ischecked", false);

			familyList.add(item);
		}

		adapter.notifyDataSetChanged();
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.activity_family);
	}

	class FamilyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return familyList.size();
		}

		@Override
		public Object getItem(int position) {
			return familyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The item id is simply the position.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A row view is inflated only when the ListView has none to recycle. Its child views
			// are looked up once and kept in a ViewHolder on the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.item_family, parent, false);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.remarkView = (TextView) convertView
						.findViewById(R.id.tv_remark);
				holder.choiceBox = (CheckBox) convertView
						.findViewById(R.id.iv_choiced);
				holder.headView = (RoundImageViewTwo) convertView
						.findViewById(R.id.iv_user_head);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.titleView.setText(familyList.get(position).get("nickname")
					.toString());

			// A null or empty remark, for example a freshly loaded FamilyInfo without one, shows
			// the remark hint text instead.
			Object obj = familyList.get(position).get("remark");
			if (obj == null || TextUtils.isEmpty(obj.toString())) {
				holder.remarkView.setText(R.string.hint_invite_remark);
			} else {
				holder.remarkView.setText(familyList.get(position)
						.get("remark").toString());
			}

			// The avatar URL is read from familyInfos at the same index, which relies on
			// reloadFamilyList having built both lists in one order. An empty URL leaves the image
			// view as it is.
			String imgUrl = familyInfos.get(position).getUserIcon();
			if (!TextUtils.isEmpty(imgUrl)) {
				imageLoader.displayImage(imgUrl,
						holder.headView, displayOptions);
			}

			// The checkbox in the row layout is always hidden on this screen.
			holder.choiceBox.setVisibility(View.GONE);

			return convertView;
		}

		class ViewHolder {
			TextView titleView;
			TextView remarkView;
			RoundImageViewTwo headView;
			CheckBox choiceBox;
		}
	}
}
