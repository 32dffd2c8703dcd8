/*
 * Foursquare client subclass that adds the service's own calls: contact list, upgrade info,
 * generic record fetches, upgrade downloads and the storage directory. The static factories build
 * a DaltalinHttpApiV1, and the constructor hands that one object both to the base class and to its
 * own field, so every added method simply forwards to it.
 */
package mobi.daltalin;

import com.teltania.foursquare.Foursquare;
import com.teltania.foursquare.FoursquareHttpApiV1;
import com.teltania.foursquare.error.FoursquareError;
import com.teltania.foursquare.error.FoursquareException;
import com.teltania.foursquare.parsers.Parser;
import com.teltania.foursquare.types.FoursquareType;
import com.teltania.foursquare.types.Group;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import mobi.daltalin.types.MyContact;
import mobi.daltalin.types.UpgradeInfo;
import mobi.daltalin.util.HttpEventNotification;

import org.apache.http.NameValuePair;

/**
 * <p>
 * Foursquare subclass that delegates the service's own requests to a
 * DaltalinHttpApiV1 instance.
 * 
 */
public class Daltalin extends Foursquare {

    /**
     * Shared logger under the "mobi.daltalin" name, written to only when createHttpApi_2 builds an
     * API.
     */
    private static final Logger LOG = Logger.getLogger("mobi.daltalin");

    /**
     * Use this method to create a new instance of the 
     * FoursquareHttpApiV1 interface.
     * 
     * @param domain Base address of the service.
     * @param clientVersion Client version.
     * @param useOAuth Passed on to the HTTP API.
     * @return
     */
    public static FoursquareHttpApiV1 createHttpApi(String domain, String clientVersion, boolean useOAuth) {
        // Declared to return the base interface type, but the object built is always a
        // DaltalinHttpApiV1.
        return createHttpApi_2(domain, clientVersion, useOAuth);
    }

    /**
     * Use this method to create a new instance of the 
     * FoursquareHttpApiV1 interface.
     * 
     * @param clientVersion Foursquare client version.  Can be obtained using 
     *      FoursquareHttpApiV1.constructFoursquareClientVersionHeader().
     * @param useOAuth If true foursquare oAuth authentication will be used to
     *      login.
     * @return
     */
    public static FoursquareHttpApiV1 createHttpApi(String clientVersion, boolean useOAuth) {
        // Same as the three-argument form but with the built-in service address.
        return createHttpApi_3(clientVersion, useOAuth);
    }

    /**
     * Use this method to create a new instance of the 
     * FoursquareHttpApiV1 interface.
     * 
     * @param domain Base address of the service.
     * @param clientVersion Foursquare client version.  Can be obtained using 
     *      FoursquareHttpApiV1.constructFoursquareClientVersionHeader().
     * @param useOAuth If true foursquare oAuth authentication will be used to
     *      login.
     * @return
     */
    public static final DaltalinHttpApiV1 createHttpApi_2(String domain,String clientVersion, boolean useOAuth) {
        // The same message is logged whatever domain is given.
        LOG.log(Level.INFO, "Using foursquare.com for requests.");
        return new DaltalinHttpApiV1(domain,clientVersion, useOAuth);
    }

    /**
     * Create an HTTP API v1 interface with the default service address.
     * 
     * @param clientVersion Foursquare client version.  Can be obtained using 
     *      FoursquareHttpApiV1.constructFoursquareClientVersionHeader().
     * @param useOAuth If true foursquare oAuth authentication will be used to
     *      login.
     * @return
     */
    public static final DaltalinHttpApiV1 createHttpApi_3(String clientVersion, boolean useOAuth) {
        // Supplies the fixed default service address and defers to createHttpApi_2.
        return createHttpApi_2("http://www.service-host.example",clientVersion, useOAuth);
    }

    /**
     * Holds the same object given to super, typed as the subclass so the added calls need no cast.
     */
    private DaltalinHttpApiV1 daltalinHttpApi;

    public Daltalin(DaltalinHttpApiV1 api) {
        super(api);
        this.daltalinHttpApi = api;
    }

    public Group<MyContact> getContacts() throws FoursquareException, FoursquareError, IOException {
        return daltalinHttpApi.getContacts();
    }

    public UpgradeInfo getUpgradeInfo(String versionCode)
        throws FoursquareException, FoursquareError, IOException {
        return daltalinHttpApi.getUpgradeInfo(versionCode);
    }

    public FoursquareType getRecords(String url,Parser<? extends FoursquareType> parser,NameValuePair... params) throws FoursquareException,
    FoursquareError, IOException 
    {
    	// The url is used exactly as given, and the parser decides which FoursquareType subclass
    	// comes back.
    	return daltalinHttpApi.getRecords(url, parser,params);
    }

	/**
	 * Returns nothing and throws no checked exception; progress, completion and errors reach the
	 * caller through httpEventNotification.
	 */
	public void DownloadUpgradeSoftware(String url, String fileName,HttpEventNotification httpEventNotification) 
	{
		 daltalinHttpApi.DownloadUpgradeSoftware(url, fileName,httpEventNotification);
		
	}

	/**
	 * Returns the API's directory, which the API's constructor places under external storage.
	 */
	public File getStorageDirectory() {
		return daltalinHttpApi.getStorageDirectory();
	}
 
}
