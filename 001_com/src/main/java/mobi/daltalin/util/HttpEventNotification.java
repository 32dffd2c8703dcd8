package mobi.daltalin.util;

import org.apache.http.HttpEntity;

/**
 * Follows a download: the response entity once its headers are in, each block of the body as it is
 * written, then the end or the fault.
 */
public interface HttpEventNotification {

	public void onHeadReceived(HttpEntity entity);

	public void onBodyReceived(byte[] buffer, int length);

	public void onReceivedCompleted();

	public void onException(Exception e);
}
