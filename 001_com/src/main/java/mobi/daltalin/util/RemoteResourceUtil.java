package mobi.daltalin.util;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.teltania.foursquared.util.RemoteResourceManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows a remote picture from the store; one not stored yet is requested, and the app icon shows
 * meanwhile.
 */
public class RemoteResourceUtil {

	public static void imageViewSetRemoteImge(ImageView imageView, String url, RemoteResourceManager rrm) {
		if (url == null) {
			imageView.setImageResource(R.drawable.quickpai_icon);
			return;
		}
		Uri uri = Uri.parse(url);
		try {
			InputStream in = rrm.getInputStream(uri);
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
			in.close();
		} catch (IOException e) {
			imageView.setImageResource(R.drawable.quickpai_icon);
			rrm.request(uri);
		}
	}
}
