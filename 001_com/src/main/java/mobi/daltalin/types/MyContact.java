package mobi.daltalin.types;

import com.teltania.foursquare.types.FoursquareType;

/**
 * One entry of the contact list.
 */
public class MyContact implements FoursquareType {
	private String firstName;
	private String lastName;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
