package mobi.daltalin.types;

import com.teltania.foursquare.types.FoursquareType;

/**
 * The server's answer to an upgrade check.
 */
public class UpgradeInfo implements FoursquareType {
	private String versionCode;
	private String notification;
	private boolean forceUpgrade;
	private String url;

	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public void setForceUpgrade(boolean forceUpgrade) {
		this.forceUpgrade = forceUpgrade;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
