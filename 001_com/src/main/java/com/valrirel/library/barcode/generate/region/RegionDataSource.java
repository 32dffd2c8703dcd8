package com.valrirel.library.barcode.generate.region;

import android.content.Context;

import com.daltalin.client.android.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The regions of the choice page, read from the area list in the assets (area.txt, the file the
 * app's own area page reads: "provinces" [{id, name}], and "citys" keyed by province id).
 * Each list comes back as one comma-separated string; an empty string when there is none.
 */
public class RegionDataSource {

	private JSONObject areas;

	public RegionDataSource(Context context) {
		try {
			areas = new JSONObject(FileUtil.readFile(context, "area.txt"));
		} catch (Exception e) {
			areas = new JSONObject();
		}
	}

	/** The province names; level is the region level the page asks for. */
	public String getRegionList(String level) {
		return join(areas.optJSONArray("provinces"));
	}

	/** The city names of the named province. */
	public String getSubRegionList(String province) {
		JSONArray provinces = areas.optJSONArray("provinces");
		JSONObject citys = areas.optJSONObject("citys");
		for (int i = 0; provinces != null && citys != null && i < provinces.length(); i++) {
			JSONObject item = provinces.optJSONObject(i);
			if (item != null && province.equals(item.optString("name"))) {
				return join(citys.optJSONArray(item.optString("id")));
			}
		}
		return "";
	}

	private static String join(JSONArray items) {
		StringBuilder list = new StringBuilder();
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			list.append(i > 0 ? "," : "").append(item != null ? item.optString("name") : items.optString(i));
		}
		return list.toString();
	}
}
