package mobi.daltalin.types;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * The query of an item detail request: num_iid and nick, URL-encoded.
 */
public class ItemDetailUrlParameter {
	private String num_iid;
	private String nick;

	public void setNum_iid(String num_iid) {
		this.num_iid = num_iid;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String createStrParam() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("num_iid", num_iid));
		params.add(new BasicNameValuePair("nick", nick));
		return URLEncodedUtils.format(params, "UTF-8");
	}
}
