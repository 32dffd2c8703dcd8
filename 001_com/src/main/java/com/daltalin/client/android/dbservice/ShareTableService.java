/*
 * Keeps binding tokens for three sharing services and a phone number in four tables, and derives
 * binding state and sharing calls from them. Each method opens the database through the inherited
 * helper, closes it before returning, and keeps no handle between calls. Most reads and writes
 * first re-run onCreate's four statements. Reads use only the first row a query returns.
 * insertPhoneNumber writes the number and then starts a WeiboBandTask, handing it this service,
 * whenever the number differs from the stored one.
 */
package com.daltalin.client.android.dbservice;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.daltalin.client.android.bean.UserWeiboBandBean;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.exception.ExceptionUtils;
import com.daltalin.client.android.tasks.WeiboBandTask;
import com.daltalin.client.android.utils.NetWorkUtils;
import com.daltalin.client.android.utils.ShareUtils;

/**
 * 分享各个信息
 * 
 */
public class ShareTableService extends BaseDatabaseOpenHelper
{
	/**
	 * Reference to this instance, passed to WeiboBandTask in insertPhoneNumber.
	 */
	private ShareTableService shareTableService = this;
	/**
	 * Used as the logging context and, in insertRenRen and insertPhoneNumber, for preferences and
	 * the task.
	 */
	private Context context;

	public ShareTableService(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建分享相关的表
		db.execSQL(sina_tabSQL);
		// All four statements run on every onCreate call, which most methods below make before
		// touching their table.
		db.execSQL(qq_tabSQL);
		db.execSQL(renren_tabSQL);
		db.execSQL(phone_tabSQL);
	}

	/**
	 *插入新浪微博信息
	 * 
	 **/
	public void insertSina(UserWeiboBandBean sinaBean) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			ContentValues values = new ContentValues();
			values.put("token", sinaBean.getToken());
			values.put("expirestime", sinaBean.getExpireTime());
			values.put("accountNumber", sinaBean.getAccountNumber());

			// sinashare is not cleared first, so a repeat bind adds a row, while querySinaToken
			// reads only the first row returned.
			db.insert("sinashare", null, values);
		} catch (Exception ex) {
			ExceptionUtils.printErrorLog(ex, context,
					ShareTableService.class.getName());
		} finally {
			if (db != null) {
				if (db.isOpen())
					db.close();
			}
		}
	}

	/**
	 * 读取新浪微博信息
	 * */
	public UserWeiboBandBean querySinaToken() {
		Cursor cursor = null;
		SQLiteDatabase db = null;
		// Returned even when the table is empty or the query fails, so the result is never null.
		UserWeiboBandBean sinaBean = new UserWeiboBandBean();

		try {
			db = this.getWritableDatabase();
			onCreate(db);
			cursor = db.query("sinashare", null, null, null, null, null, null);

			if (cursor.moveToNext()) {
				sinaBean.setToken(cursor.getString(cursor
						.getColumnIndex("token")));
				sinaBean.setExpireTime(cursor.getLong(cursor
						.getColumnIndex("expirestime")));
				sinaBean.setAccountNumber(cursor.getString(cursor
						.getColumnIndex("accountNumber")));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}
		return sinaBean;
	}

	/**
	 * 取消新浪微博授权
	 */
	public int deleteSina() {
		int i = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// A null where clause deletes all rows; the count removed is returned.
			i = db.delete("sinashare", null, null);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			db.close();
		}
		return i;
	}

	/*** QQ******/
	public void insertQQ(String token, String token_secret, String phone_numeber) {
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			ContentValues values = new ContentValues();
			values.put("token", token);
			values.put("tokensecret", token_secret);
			values.put("phone_numeber", phone_numeber);
			// phone_numeber is stored here, but queryQQ and queryWeiboInfo read back only token
			// and tokensecret.
			db.insert("qqshare", null, values);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			if (db != null) {
				if (db.isOpen())
					db.close();
			}
		}
	}

	public String[] queryQQ() {
		// Slot 0 holds token and slot 1 tokensecret; both stay null when qqshare has no row.
		String[] token = new String[2];
		SQLiteDatabase db = null;
		Cursor cursor = null;

		try {
			db = this.getWritableDatabase();
			onCreate(db);
			cursor = db.query("qqshare", null, null, null, null, null, null);

			if (cursor.moveToNext()) {
				token[0] = cursor.getString(cursor.getColumnIndex("token"));
				token[1] = cursor.getString(cursor.getColumnIndex("tokensecret"));

			}

		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}

		return token;
	}

	/**
	 * 保存用户Token信息
	 * @param token
	 * @param token_secret
	 * @param uid
	 * @param current
	 * @param expires
	 * @param expireTime
	 */
	public void insertRenRen(String token, String token_secret, long uid,
			long current, long expires, long expireTime, String phone_numeber,
			boolean isput) {
		SQLiteDatabase db = null;
		try {
			// When isput is true, the session is also copied into the renren_sdk_config shared
			// preferences before the table write.
			if (isput) {
				SharedPreferences.Editor editor = context
						.getSharedPreferences("renren_sdk_config",
								Activity.MODE_PRIVATE).edit();
				editor.putString(
						"renren_sdk_config_prop_session_key",
						token.substring(token.indexOf("|") + 1, token.length()));
				editor.putString(
						"renren_sdk_config_prop_session_secret",
						token_secret);
				editor.putLong("renren_sdk_config_prop_expire_secends",
						expires);
				editor.putLong(
						"renren_sdk_config_prop_session_create_time",
						current);
				editor.putLong("renren_sdk_config_prop_user_id", uid);
				// commit writes synchronously, before the database step, so the preferences
				// persist even if the insert later fails.
				editor.commit();
			}

			db = this.getWritableDatabase();
			// Clearing before inserting keeps renrenshare at one row, the latest binding.
			db.delete("renrenshare", null, null);
			onCreate(db);
			ContentValues values = new ContentValues();
			values.put("token", token);
			values.put("tokensecret", token_secret);
			values.put("uid", uid);
			values.put("expires", expires);
			values.put("current", current);
			values.put("expireTime", expireTime);
			values.put("phone_numeber", phone_numeber);
			db.insert("renrenshare", null, values);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			if (db != null) {
				if (db.isOpen())
					db.close();
			}
		}
	}

	public String queryRenRenPhone() {
		String result = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			onCreate(db);

			cursor = db.query("renrenshare", null, null, null, null, null, null);
			// An empty table leaves the result as "".
			if (cursor.moveToNext()) {
				result = cursor.getString(cursor.getColumnIndex("phone_numeber"));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}
		return result;
	}

	/**
	 * 是否绑定了人人网
	 * @return bool
	 */
	public boolean isBindRenRen() {
		boolean bool = true;
		try {
			// The result is true only when all five values read are non-null; a missing row leaves
			// every slot null and gives false.
			String[] queryRenren = queryRenrenToken();
			if (queryRenren[0] == null || queryRenren[1].equals(null)
					|| queryRenren[2].equals(null) || queryRenren[3].equals(null)
					|| queryRenren[4].equals(null)) {
				bool = false;
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
			bool = false;
		}
		return bool;
	}

	/**
	 * 查询用户Token信息
	 * @return 第一个为token 第二个为token_secret 第三个为uid 第四个为expireTime 第五个为手机号
	 */
	public String[] queryRenrenToken() {
		// Slots are token, tokensecret, uid, expireTime and phone. uid and expireTime are read
		// with getString, so the numbers come back as text.
		String[] token = new String[5];
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			cursor = db.query("renrenshare", null, null, null, null, null, null);
			if (cursor.moveToNext()) {
				token[0] = cursor.getString(cursor.getColumnIndex("token"));
				token[1] = cursor.getString(cursor.getColumnIndex("tokensecret"));
				token[2] = cursor.getString(cursor.getColumnIndex("uid"));
				token[3] = cursor.getString(cursor.getColumnIndex("expireTime"));
				token[4] = cursor.getString(cursor.getColumnIndex("phone_numeber"));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}
		return token;
	}

	/**
	 * 取消人人网授权
	 */
	public int deleteRenren() {
		int i = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			// Removes all rows and returns the count; isBindRenRen then sees null slots and
			// reports false.
			i = db.delete("renrenshare", null, null);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			db.close();
		}
		return i;
	}

	/**
	 * 取消腾讯微博授权
	 */
	public int deleteTengXun() {
		int i = 0;
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			i = db.delete("qqshare", null, null);
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			db.close();
		}
		return i;
	}

	/**
	 * 手机号码
	 */
	public void insertPhoneNumber(String phone_numeber) {
		// Read before the write handle is opened. queryPhonenumber closes its own database, so the
		// two accesses do not overlap.
		String startphone = queryPhonenumber();
		SQLiteDatabase db = null;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			// Stored "" and new "123" inserts. Stored "123" and new "456" updates every row. An
			// empty new number writes nothing.
			if (TextUtils.isEmpty(startphone) && !TextUtils.isEmpty(phone_numeber)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("phone_numeber", phone_numeber);
				db.insert("phonenumber", null, contentValues);
			} else if (!TextUtils.isEmpty(startphone) && !TextUtils.isEmpty(phone_numeber) && !phone_numeber.equals(startphone)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("phone_numeber", phone_numeber);
				db.update("phonenumber", contentValues, null, null);
			}
			// The task runs whenever the new value differs from the stored one, even when nothing
			// was written, e.g. stored "123" and new "".
			if (!startphone.equals(phone_numeber)) {
				WeiboBandTask shearTask = new WeiboBandTask(context, phone_numeber, shareTableService);
				shearTask.execute();
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			if (db != null)
				db.close();
		}
	}

	public String queryPhonenumber() {
		String result = "";
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getWritableDatabase();
			onCreate(db);
			cursor = db.query("phonenumber", null, null, null, null, null, null);
			if (cursor.moveToNext()) {
				result = cursor.getString(cursor
						.getColumnIndex("phone_numeber"));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}

		return result;
	}

	/**
	 * 腾讯微博绑定信息
	 * 
	 * @return
	 */
	public String[] queryWeiboInfo() {
		// Four slots are allocated, but only 0 (token) and 1 (tokensecret) are filled.
		String[] token = new String[4];
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = this.getReadableDatabase();
			onCreate(db);
			cursor = db.query("qqshare", null, null, null, null, null, null);
			if (cursor.moveToNext()) {
				token[0] = cursor.getString(cursor.getColumnIndex("token"));
				token[1] = cursor.getString(cursor.getColumnIndex("tokensecret"));
			}
		} catch (Exception e) {
			ExceptionUtils.printErrorLog(e, context,
					ShareTableService.class.getName());
		} finally {
			cursor.close();
			db.close();
		}
		return token;
	}

	/**
	 * 判断是否绑定了新浪微博
	 * 
	 * @param context
	 * @return bool
	 */
	public boolean isBindSinaWeibo(Context context) {
		boolean bool = false;
		UserWeiboBandBean sinaBean = querySinaToken();
		String token = sinaBean.getToken();
		long currentTime = System.currentTimeMillis();
		long expiresTime = sinaBean.getExpireTime();

		// expireTime is compared with System.currentTimeMillis, so it is an absolute time in
		// milliseconds; a token expiring one hour ahead with non-empty text gives true.
		if ((expiresTime > currentTime) && !TextUtils.isEmpty(token)) {
			bool = true;
		}
		return bool;
	}

	/**
	 * 判断是否绑定了腾讯微博
	 * 
	 * @param context
	 * @return bool
	 */
	public boolean isBindTengXun(Context context) {
		boolean bool = false;
		String[] weiboInfo = queryWeiboInfo();
		// Both slots null means qqshare had no row, so the result is false.
		if (weiboInfo[0] == null && weiboInfo[1] == null) {
			bool = false;
		} else {
			// Each operand is true whenever its slot is non-null, so a row with both values
			// present gives true even if they are empty strings.
			if ((!weiboInfo[0].equals("") || weiboInfo[0] != null)
					&& (!weiboInfo[1].equals("") || weiboInfo[1] != null))
				bool = true;
		}
		return bool;
	}

	/**
	 * 腾讯微博分享或绑定
	 */
	public void TengXunBindandShare(Activity context, String contents, String filepath) {
		// Without a network connection only a toast is shown and nothing is sent.
		if (NetWorkUtils.checkNetWork(context)) {
			if (filepath != null) {
				// The image path is handed over through a global static. A null filepath leaves
				// any earlier path set there.
				Globals.SHARE_IMAGE_FILE_PATH = filepath;
			}
			String[] token
			= queryWeiboInfo();
			// The stored pair is passed when both values exist; otherwise empty strings are
			// passed.
			if (token[0] != null && token[1] != null) {
				ShareUtils.sendTXWeibo(context, contents, token[0],
						token[1]);
			} else
				ShareUtils.sendTXWeibo(context, contents, "", "");
		} else {
			Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Same flow as the three-argument overload, but isKms is forwarded to sendTXWeibo.
	 */
	public void TengXunBindandShare(Activity context, String contents, String filepath, boolean isKms) {
		if (NetWorkUtils.checkNetWork(context)) {
			if (filepath != null) {
				Globals.SHARE_IMAGE_FILE_PATH = filepath;
			}
			String[] token
			= queryWeiboInfo();
			if (token[0] != null && token[1] != null) {
				ShareUtils.sendTXWeibo(context, contents, token[0],
						token[1], isKms);
			} else
				ShareUtils.sendTXWeibo(context, contents, "", "", isKms);
		} else {
			Toast.makeText(context, "请检查你的网络连接！", Toast.LENGTH_SHORT).show();
		}
	}
}
