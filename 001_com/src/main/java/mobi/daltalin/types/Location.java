package mobi.daltalin.types;

import com.teltania.foursquare.types.FoursquareType;

/**
 * The seller's location of an item.
 */
public class Location implements FoursquareType {
	private String city;

	public void setCity(String city) {
		this.city = city;
	}
}
