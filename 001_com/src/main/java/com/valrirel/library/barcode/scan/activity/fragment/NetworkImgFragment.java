package com.valrirel.library.barcode.scan.activity.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrirel.library.common.util.ImageLoaderHelper;

/**
 * The product's picture from the web (the product page's image address) with the product's name
 * under it.
 */
public class NetworkImgFragment extends Fragment {

	/** The system brings the fragment back with this one; the name and picture are in its arguments. */
	public NetworkImgFragment() {
	}

	public NetworkImgFragment(Dialog loadingDialog, String barcodeName, String imgPath) {
		Bundle arguments = new Bundle();
		arguments.putString("barcodeName", barcodeName);
		arguments.putString("imgPath", imgPath);
		setArguments(arguments);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String barcodeName = getArguments().getString("barcodeName");
		String imgPath = getArguments().getString("imgPath");
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(getActivity());
		image.setAdjustViewBounds(true);
		layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		TextView name = new TextView(getActivity());
		name.setText(barcodeName);
		layout.addView(name);
		if (!TextUtils.isEmpty(imgPath)) {
			ImageLoaderHelper.getImageLoader(getActivity()).displayImage(imgPath, image,
					ImageLoaderHelper.getDisplayOptions());
		}
		return layout;
	}
}
