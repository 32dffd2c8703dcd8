package mobi.daltalin.types;

import com.teltania.foursquare.types.FoursquareType;

/**
 * Detail of one item; detail_url is the page the order button opens.
 */
public class ItemDetail implements FoursquareType {
	private String detail_url;

	public String getDetail_url() {
		return detail_url;
	}

	public void setDetail_url(String detail_url) {
		this.detail_url = detail_url;
	}
}
