/*
 * Sets up shopping storage when the shopping string resource is "true". initDB runs only while
 * Globals.initShopping is false. If the RegularContentDB table is absent and no record with ID_STR
 * exists, ParserTableService seeds the data. Then ShoppingOrderAddressService.onCreate runs on a
 * writable database, which is closed afterwards.
 */
package com.daltalin.client.android.shopping.init;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.shopping.dbservice.ShoppingOrderAddressService;
import com.daltalin.client.android.update.dbservice.ParserTableService;

public class InitScanShopping {
	
	private static final String REGULAR_CONTENT_DB_NAME = "RegularContentDB";
	private static final String ID_STR = "98456cf3-b5ec-4ade-a02f-e84a6e3e9235";
	private Context context;
	public InitScanShopping(Context context) {
		super();
		this.context = context;
	}
	public void initShopping() {
		String shoppingCart = context.getResources().getString(R.string.shopping);

		// Any value other than the exact string "true" skips initialisation.
		if (shoppingCart != null && shoppingCart.equals("true")){
			initDB();
		}
	}

	private void initDB() {
		// The flag is set only after every step succeeds, so an exception leaves it false and the
		// next call retries.
		if (!Globals.initShopping) {
			ParserTableService service = new ParserTableService(context, false);
			if (!tableIsExist(service)) {
				//RegularContentDB不存在
				if(!queryShoppingRecord(service)){
					//ID_STR不存在
					service.initShoppingDB();
				}
			}
			ShoppingOrderAddressService shopService = new ShoppingOrderAddressService(context);
			SQLiteDatabase db = shopService.getWritableDatabase();
			// onCreate is invoked explicitly on the writable database each time this setup runs.
			shopService.onCreate(db);
			closeDB(db);
			Globals.initShopping = true;
		}
	}
	
	private void closeDB(SQLiteDatabase db) {
		if (db.isOpen()) {
			db.close();
		}
	}

	private boolean queryShoppingRecord(ParserTableService service) {
		return service.checkHasRegularContentRecord(ID_STR);
	}

	public boolean tableIsExist(ParserTableService service) {
		return service.tableIsExist(REGULAR_CONTENT_DB_NAME);
	}
}
