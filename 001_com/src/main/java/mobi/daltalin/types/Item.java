package mobi.daltalin.types;

import com.teltania.foursquare.types.FoursquareType;

/**
 * One item of a search result.
 */
public class Item implements FoursquareType {
	private Location location;
	private String nick;
	private String num_iid;
	private String pic_url;
	private String price;
	private String title;

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getNum_iid() {
		return num_iid;
	}

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
