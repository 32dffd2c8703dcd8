/*
 * Lets the user pick one of five card templates and forwards the card details it was given to the
 * card generator. onCreate copies nine card fields from the incoming intent. A tap on any template
 * image packs the template number and those same fields into a new intent, opens
 * CardGenerateActivity, records a statistic and closes this screen.
 */
package com.daltalin.client.android.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.BaseActivity;
import com.daltalin.client.android.tasks.PostStatisticTask;

public class CardModelsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Kept so the anonymous Intent constructor and finish call can refer to the activity.
	 */
	private CardModelsActivity instance = this;
	private ImageView model1, model2, model3,model4,model5;
	private String nameString = "", phoneString = "", emailString = "",
			adrressString = "", companyString = "", positionString = "",
			netString = "", imString = "", weiboString = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_model);

		model1 = (ImageView) findViewById(R.id.modelImage1);
		model2 = (ImageView) findViewById(R.id.modelImage2);
		model3 = (ImageView) findViewById(R.id.modelImage3);
		model4 = (ImageView) findViewById(R.id.modelImage4);
		model5 = (ImageView) findViewById(R.id.modelImage5);
		model1.setOnClickListener(this);
		model2.setOnClickListener(this);
		model3.setOnClickListener(this);
		model4.setOnClickListener(this);
		model5.setOnClickListener(this);
		Intent intent = getIntent();
		// getStringExtra returns null for a missing key, so the "" initial values are replaced by
		// null whenever the caller omitted an extra.
		nameString = intent.getStringExtra("cardName");
		phoneString = intent.getStringExtra("cardPhone");
		emailString = intent.getStringExtra("cardEmail");
		adrressString = intent.getStringExtra("cardAddress");
		companyString = intent.getStringExtra("cardOrganization");
		positionString = intent.getStringExtra("cardPosition");
		netString = intent.getStringExtra("cardNet");
		imString = intent.getStringExtra("cardIm");
		weiboString = intent.getStringExtra("cardWeibo");
	}

	@Override
	public void onClick(View v) {
		// All five template images share this listener, so the view id decides which template
		// number goes into the intent.
		Intent intent = new Intent(instance, CardGenerateActivity.class);
		switch (v.getId()) {
		case R.id.modelImage1:
			setContent(intent, 1);
			break;
		case R.id.modelImage2:
			setContent(intent, 2);
			break;
		case R.id.modelImage3:
			setContent(intent, 3);
			break;
		case R.id.modelImage4:
			setContent(intent, 4);
			break;
		case R.id.modelImage5:
			setContent(intent, 5);
			break;
		default:
			break;
		}
		startActivity(intent);
		new PostStatisticTask(36, "更多模版使用",this).execute();
		// Finishing after startActivity removes the picker from the back stack, so going back from
		// the generator skips it.
		instance.finish();
	}

	/**
	 * Writes modelId under "cardModelNum" and passes every card field back under the key it was
	 * read from. For example, tapping the third image sends cardModelNum 3.
	 */
	private void setContent(Intent intent, int modelId) {
		intent.putExtra("cardModelNum", modelId);
		intent.putExtra("cardName", nameString);
		intent.putExtra("cardPhone", phoneString);
		intent.putExtra("cardOrganization", companyString);
		intent.putExtra("cardPosition", positionString);
		intent.putExtra("cardEmail", emailString);
		intent.putExtra("cardWeibo", weiboString);
		intent.putExtra("cardIm", imString);
		intent.putExtra("cardAddress",adrressString );
		intent.putExtra("cardNet", netString);
	}
}
