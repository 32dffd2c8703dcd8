/*
 * Edits and submits the signed-in user's profile: nickname, email, signature, birthday, identity
 * and card fields, education, job, star sign, hobby, income, region, delivery address, sex,
 * marital status and a head image. onCreate looks up the views and, when a stored profile exists,
 * fills every field from it and loads the head image from the cache, stored bytes or a download.
 * Choice buttons open list dialogs, the region field opens a two-wheel city/area picker, and the
 * head image comes from the gallery or camera through crop results delivered to onActivityResult.
 * Tapping the done view validates field lengths, copies everything into informationBean and hands
 * it with the image bytes to InfoTask.
 */
package com.daltalin.client.android.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.activity.MainActivity;
import com.daltalin.client.android.config.Constants;
import com.daltalin.client.android.shopping.dbservice.ShoppingOrderAddressService;
import com.daltalin.client.android.tasks.GetHeadImage;
import com.daltalin.client.android.user.bean.UserInfoBean;
import com.daltalin.client.android.user.dbservice.InformationService;
import com.daltalin.client.android.user.tasks.InfoTask;
import com.daltalin.client.android.user.utils.ImageUtils4Info;
import com.daltalin.client.android.utils.ImageCache;
import com.daltalin.client.android.utils.MethodUtils;
import com.daltalin.client.android.utils.PhoneInfo;
import com.daltalin.client.android.widget.ArrayWheelAdapter;
import com.daltalin.client.android.widget.OnWheelScrollListener;
import com.daltalin.client.android.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Acts as the click listener for the done view, the head-image layout, the birthday and region
 * fields and both marital-status images; the remaining buttons get anonymous listeners in
 * onCreate.
 */
public class AddInformationActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Being static, this flag is shared by every instance of the activity and survives its
	 * recreation in the same process, so onCreate can read a value left by an earlier instance
	 * before the stored profile overwrites it.
	 */
	private static boolean isMarrey = false; // 判断是否结婚
	private TextView back; // 返回
	private RadioGroup sex; // 性别选择
	private RadioButton man, women; // 男、女
	private RadioGroup marrey;
	private RadioButton marrey_yes, marrey_no; // 是否已婚
	private EditText nicknameEditText; // 昵称
	private EditText emailEditText; // 邮箱
	private EditText displaySignatureEditText; // 个性签名
	private TextView ed_birthday; // 出生年月
	private Button constellationButton; // 星座
	private Button jobButton; // 职业
	private Button cardButton; // 证件类型
	private EditText cardNumEditText; // 证件号码
	private Button eduTypeButton; // 最高学历
	private EditText hobbyEditText; // 兴趣爱好
	private Button incometButton; // 个人月收入
	private EditText local_EditText; // 所在地区
	private EditText addrEditText; //收货地址
	private TextView wancheng; // 完成按钮
	private TextView upphoto; // 选择图片按钮
	private ImageView marrImageView_yes; // 已婚标识
	private ImageView marrImageView_no; // 未婚标识
	private ImageView imagehead; // 用户头像
	private LinearLayout addimg; // 添加头像布局
	/**
	 * Local profile store: onCreate reads the saved profile through it, and the submit path reads
	 * the account name from it.
	 */
	private InformationService informationService;
	/**
	 * Each array backs one choice dialog, and the selected index is looked up in the same array,
	 * so reordering entries changes only the label shown, not any stored code.
	 */
	private String[] constellationItem = { "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座",
			"处女座", "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座" };
	private String[] jobTypeItem = { "待业人员", "学生", "公务员", "军人", "事业单位人员",
			"打工族" };
	private String[] cardTypeItem = { "身份证", "学生证", "警官证", "军官证", "护照" };
	private String[] eduTypeItem = { "小学", "中学", "大学", "大学以上" };
	private String[] incomeTypeItem = { "2000-2999", "3000-4999", "5000-9999",
			"10000以上" };
	private ImageUtils4Info imageUtils;
	/**
	 * Alias of this activity, used where an inner listener needs the outer instance, such as
	 * finishing it or building ImageUtils4Info.
	 */
	private AddInformationActivity intents = this;
	private UserInfoBean userInfoBean; // 用户信息
	// 待提交的用户信息
	private UserInfoBean informationBean = new UserInfoBean();
	
	/**
	 * Compared against area names in initWheel to pick the starting area; it is never reassigned
	 * here, so that lookup only matches an empty area name.
	 */
	private String orderDataLast = "";
	
	private String pathString;
	/**
	 * Also holds the result of the latest getImageBtye call, which returns this same array.
	 */
	private byte[] byteArrays;
	private Bitmap pic;// 声明一个图片对象
	/**
	 * Stays null unless a new picture was chosen or taken during this visit; it is then set to the
	 * saved PNG path and passed to InfoTask.
	 */
	private String filePath; // 存放头像本地图片

	/**
	 * Folder and file name under external storage where the camera picture is read from when
	 * request code 1 returns.
	 */
	private String localTempImgDir = "daltalin_card";
	private String localTempImgFileName = "card_photo.png";
	/**
	 * Set only after a camera result; together with uri it tells the submit path that the head
	 * image was replaced.
	 */
	private Uri uriCardPhoto; // 头像路径
    /**
     * Filled on the first submit from the image view and then reused, so a later submit encodes
     * that earlier bitmap rather than re-reading the view.
     */
    private Bitmap headerBitmap; // header bitmap
    private Bitmap cacheBitmap;
    /**
     * Gallery URI from request code 2; a non-null value marks the head image as changed for the
     * submit path.
     */
    private Uri uri;
    private ImageCache imageCache;
    /**
     * These date parts are read by the birthday branch that runs only while the birthday view is
     * focusable.
     */
    private int mYear;
    private int mMonth;
    private int mDay;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_information);
		back = (TextView) findViewById(R.id.back);
		// The back view is hidden, so its listener only runs if the layout or later code makes it
		// visible again.
		back.setVisibility(View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returns to MainActivity with the extra tag set to "my" and closes this screen
				// instead of relying on the back stack.
				Intent intent = new Intent();
				intent.putExtra("tag", "my");
				intent.setClass(AddInformationActivity.this,
						MainActivity.class);
				startActivity(intent);
				intents.finish();
			}
		});
		
		// One ImageCache is shared by setUserHeadImage and the submit path under
		// Constants.USER_HEAD_IMAGE, so a head image saved on submit is found on the next load.
		imageCache = new ImageCache();

		ed_birthday = (TextView) findViewById(R.id.birthday_Edit);
		// Not focusable, so taps reach onClick and open the date picker instead of the keyboard.
		ed_birthday.setFocusable(false);
		ed_birthday.setOnClickListener(this);

		addrEditText = (EditText)findViewById(R.id.addr_Edit);
		cardNumEditText = (EditText) findViewById(R.id.cardNum_Edit); // 证件号码
		hobbyEditText = (EditText) findViewById(R.id.hobby_Edit); // 兴趣爱好
		wancheng = (TextView) findViewById(R.id.info_wancheng); // 完成按钮
		wancheng.setOnClickListener(this);

		upphoto = (TextView) findViewById(R.id.up_photo);

		addimg = (LinearLayout) findViewById(R.id.addimage);
		addimg.setOnClickListener(this);

		constellationButton = (Button) findViewById(R.id.constellation_btn); // 星座
		jobButton = (Button) findViewById(R.id.jobType_btn); // 职业
		cardButton = (Button) findViewById(R.id.cardType_btn); // 证件类型
		eduTypeButton = (Button) findViewById(R.id.eduType_btn); // 最高学历
		incometButton = (Button) findViewById(R.id.incomeType_btn); // 月收入
		local_EditText = (EditText) findViewById(R.id.local_Edit); // 所在地区
		// Same for the region field: it can only be filled through the city/area wheel dialog.
		local_EditText.setFocusable(false);
        local_EditText.setOnClickListener(this);
		nicknameEditText = (EditText) findViewById(R.id.nickName_Edit);
		emailEditText = (EditText) findViewById(R.id.email_Edit);
		displaySignatureEditText = (EditText) findViewById(R.id.displaySignature_Edit);

		sex = (RadioGroup) findViewById(R.id.radionGroup1);
        sex.setClickable(true);
		marrImageView_yes = (ImageView) findViewById(R.id.marrey_yes);
		marrImageView_no = (ImageView) findViewById(R.id.marrey_no);
		marrImageView_yes.setOnClickListener(this);
		marrImageView_no.setOnClickListener(this);
		// 判断状态
		if (isMarrey) {
			marrImageView_yes.setBackgroundResource(R.drawable.marrey_no);
			marrImageView_no.setBackgroundResource(R.drawable.marrey_yes);
			informationBean.setMarrey(1);
		}
		imagehead = (ImageView) findViewById(R.id.header_image); // 头像
		man = (RadioButton) findViewById(R.id.man);
		women = (RadioButton) findViewById(R.id.women);
		
		sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == man.getId()) {
					man.isChecked();
				} else {
					women.isChecked();
				}
				
			}
		});
		
		// Built with the head image view so the crop result and the local/camera picks can target
		// it.
		imageUtils = new ImageUtils4Info(intents, imagehead);

		informationService = new InformationService(this);
		// When nothing is stored, every field keeps its layout default and no head image is loaded
		// here.
		boolean isexists = informationService.isExists();
		userInfoBean = informationService.queryInformation();
		if (isexists) {
			// 向编辑框里面设置所有的值
			ed_birthday.setText(userInfoBean.getBrithday());
			// For each choice button, a null or empty stored value falls back to the button's
			// placeholder string resource.
			if (null != userInfoBean.getJobType()
					&& !userInfoBean.getJobType().equals("")) {
				jobButton.setText(userInfoBean.getJobType());
			} else {
				jobButton.setText(R.string.jobType_btn);
			}
			if (null != userInfoBean.getConstellation()
					&& !userInfoBean.getConstellation().equals("")) {
				constellationButton.setText(userInfoBean.getConstellation());
			} else {
				constellationButton.setText(R.string.constellation_btn);
			}
			displaySignatureEditText.setText(userInfoBean.getDisplaySignature());
			emailEditText.setText(userInfoBean.getEmail());
			if (null != userInfoBean.getEduType()
					&& !userInfoBean.getEduType().equals("")) {
				eduTypeButton.setText(userInfoBean.getEduType());
			} else {
				eduTypeButton.setText(R.string.eduType_btn);
			}
			nicknameEditText.setText(userInfoBean.getNickname());
			local_EditText.setText(userInfoBean.getLocal());
			addrEditText.setText(userInfoBean.getAddr());
			if (null != userInfoBean.getIncomeType()
					&& !userInfoBean.getIncomeType().equals("")) {
				incometButton.setText(userInfoBean.getIncomeType());
			} else {
				incometButton.setText(R.string.incomeType_btn);
			}
			if (null != userInfoBean.getCardType()
					&& !userInfoBean.getCardType().equals("")) {
				cardButton.setText(userInfoBean.getCardType());
			} else {
				cardButton.setText(R.string.cardType_btn);
			}
			cardNumEditText.setText(userInfoBean.getCardNum());
			hobbyEditText.setText(userInfoBean.getHobby());
			
			// 设置性别选择
			if (null != userInfoBean.getSex()
					&& 0 != userInfoBean.getSex()) {
				// Any non-null, non-zero sex value checks the male button; null or 0 checks the
				// female one.
				sex.check(R.id.man);
			} else {
				sex.check(R.id.women);
			}
			// 设置是否已婚
			if (null != userInfoBean.getMarrey()
					&& 0 != userInfoBean.getMarrey()) {
				// Non-null, non-zero marital value means married: the two images swap backgrounds,
				// and both the bean and the static flag are updated so later taps toggle from the
				// right state.
				marrImageView_yes.setBackgroundResource(R.drawable.marrey_yes);
				marrImageView_no.setBackgroundResource(R.drawable.marrey_no);
				informationBean.setMarrey(1);
				isMarrey = true;
			} else {
				marrImageView_yes.setBackgroundResource(R.drawable.marrey_no);
				marrImageView_no.setBackgroundResource(R.drawable.marrey_yes);
				informationBean.setMarrey(0);
				isMarrey = false;
			}
			// On two specific device models the head image is read only from the PNG that the
			// submit path saves under the app's private "valrirel" folder; if that file is absent
			// the view keeps its layout default.
			if ((PhoneInfo.getModel(this).equals("MI-ONE Plus")) 
					|| PhoneInfo.getModel(this).equals("LT18i")) {
				pic = BitmapFactory.decodeFile(getDir("valrirel", 0)
						+ "/valrirel/photo/headImgbyphoto.png");
				if (pic != null) {
					imagehead.setImageBitmap(pic);
					imagehead.setBackgroundDrawable(null);
				}
			} else {
				// Other devices use the cache, then the stored bytes, then the remote picture
				// name.
				setUserHeadImage();
			}
		}
		// Each choice listener below builds a fresh list dialog on every tap and writes the picked
		// entry straight into the button text, which is what the submit path later reads.
		incometButton.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						new AlertDialog.Builder(AddInformationActivity.this)
								.setTitle("请选择")
								.setItems(
										incomeTypeItem,
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												incometButton
														.setText(incomeTypeItem[which]);
											}
										}).show();
					}
				});
		eduTypeButton.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						new AlertDialog.Builder(AddInformationActivity.this)
								.setTitle("请选择")
								.setItems(
										eduTypeItem,
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												eduTypeButton
														.setText(eduTypeItem[which]);
											}
										}).show();
					}
				});
		cardButton.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						new AlertDialog.Builder(AddInformationActivity.this)
								.setTitle("请选择")
								.setItems(
										cardTypeItem,
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface arg0,
													int index) {
												cardButton
														.setText(cardTypeItem[index]);
											}
										}).show();
					}
				});
		constellationButton
				.setOnClickListener(new android.view.View.OnClickListener() {
					public void onClick(View v) {
						new AlertDialog.Builder(AddInformationActivity.this)
								.setTitle("请选择")
								.setItems(
										constellationItem,
										new android.content.DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												constellationButton
														.setText(constellationItem[which]);
											}
										}).show();
					}
				});
		jobButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(AddInformationActivity.this)
						.setTitle("请选择")
						.setItems(
								jobTypeItem,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										jobButton.setText(jobTypeItem[which]);
									}
								}).show();
			}
		});
	}

    /**
     * 设置用户头像
     */
    private void setUserHeadImage() {
    	// A cached bitmap is used only if it has not been recycled; drawing a recycled bitmap
    	// would fail.
    	cacheBitmap = imageCache.getBitmapByKey(Constants.USER_HEAD_IMAGE);
    	if (null != cacheBitmap && !cacheBitmap.isRecycled()) {
			imagehead.setImageBitmap(cacheBitmap);
			imagehead.setBackgroundDrawable(null);
		} else {
			// Checks the service's stored bytes but decodes the copy held in userInfoBean, which
			// was read from the same service in onCreate; the decoded bitmap is cached so the next
			// load skips decoding.
			if (null != informationService.getHeadimg() 
					&& informationService.getHeadimg().length > 0) {
				 pic = BitmapFactory.decodeByteArray(userInfoBean.getHeadimg(), 
						0, userInfoBean.getHeadimg().length);
				 imageCache.addBitmap(Constants.USER_HEAD_IMAGE, pic);
				 
				 imagehead.setImageBitmap(pic);
				 imagehead.setBackgroundDrawable(null);
			} 
			else if (null != userInfoBean.getHeadpic() && !userInfoBean.getHeadpic().equals("")) {
				 // With no stored bytes but a picture name, the image is fetched in the background
				 // by GetHeadImage, which is given the image view to fill.
				 GetHeadImage task = new GetHeadImage(AddInformationActivity.this, 
							userInfoBean.getHeadpic(), imagehead);
				 task.execute();
			 }
		   else {
			    // With neither bytes nor a picture name, the default head drawable is shown as the
			    // background.
			    imagehead.setBackgroundResource(R.drawable.headimg);
		   }
		}
    	
    }
	
	/**
	 * 选择所在地址
	 * @param cityArray
	 * @param areaArray
	 * @param string
	 * @param addInformationActivity
	 */
    private void popupDialogArea(String[] cityArray, String[] areaArray,
            String string, AddInformationActivity addInformationActivity) 
    {
    	final WheelView city, area;
        // The address service supplies the area list again each time the city wheel stops.
        final ShoppingOrderAddressService orderAddressTableService = new ShoppingOrderAddressService(addInformationActivity);
        
        LayoutInflater inflator = (LayoutInflater) addInformationActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflator.inflate(R.layout.addresswheel, null);
        city = (WheelView) contentView.findViewById(R.id.cityWheel);
        area = (WheelView) contentView.findViewById(R.id.areaWheel);

        // Both wheels show five rows, wrap around, and start at the first entry.
        city.setVisibleItems(5);
        city.setAdapter(new ArrayWheelAdapter<String>(cityArray));
        city.setCyclic(true);
        city.setCurrentItem(0);
        
        area.setVisibleItems(5);
        area.setAdapter(new ArrayWheelAdapter<String>(areaArray));
        area.setCyclic(true);
        area.setCurrentItem(0);

        city.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
            }

            public void onScrollingFinished(WheelView wheel) {
                // When the city wheel stops, the areas for the centred city are fetched as one
                // comma-separated string and the area wheel is rebuilt from it, so areas always
                // belong to the chosen city.
                String currentText = wheel.getTextItem(wheel
                                .getCurrentItem());
                String[] areaArray = orderAddressTableService
                        .queryOrderAreaById(currentText).split(",");

                initWheel(area, areaArray);
            }

        });
        // The dialog only writes the field on confirm; cancel leaves the previous region text
        // untouched.
        AlertDialog alertDialog = new AlertDialog.Builder(addInformationActivity)
                .setTitle("所在地区").setView(contentView).
                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String cityN = city.getTextItem(city.getCurrentItem());
                        String areaDis = area.getTextItem(area.getCurrentItem());
                        // Stored as city and area joined by a hyphen, for example a city "A" and
                        // area "B" give "A-B".
                        local_EditText.setText(cityN + "-" + areaDis);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * 初始化配送区域
     * @param area
     * @param areaArray
     */
    private void initWheel(WheelView area, String[] areaArray) {
        // Replaces the area wheel's adapter rather than editing it; an empty query string splits
        // into one empty entry, so the wheel is never left with zero items.
        String countries[] = areaArray;
        area.setVisibleItems(5);
        area.setAdapter(new ArrayWheelAdapter<String>(countries));
        area.setCyclic(true);

        int indext = 0;
        // The last entry equal to orderDataLast wins; with no match the index stays 0. Example:
        // areas {"X","Y"} and orderDataLast "" give index 0.
        for (int i = 0; i < areaArray.length; i++) {
            if (orderDataLast.equals(areaArray[i])) {
                indext = i;
            }
        }
        area.setCurrentItem(indext);
    }

    @Override
	protected void onPause() {
		super.onPause();
	}
    
	 /**
     * 生日显示
     * @param year
     * @param monthOfYear
     * @param dayOfMonth
     * @return
     */
    private StringBuffer getDateString(int year, int monthOfYear, int dayOfMonth) {
        // Builds yyyy-MM-dd with zero-padded month and day, e.g. year 1990, monthOfYear 0, day 5
        // gives "1990-01-05"; month 11, day 25 gives "1990-12-25".
        StringBuffer dateBuffer = new StringBuffer();
        
        dateBuffer.append(String.valueOf(year) + "-");
        // DatePicker months are zero-based, so one is added before padding.
        int i = monthOfYear + 1;
        if (i < 10) {
        	dateBuffer.append("0" + i);
        } else {
        	dateBuffer.append(i);
        }
        dateBuffer.append("-");
        if (dayOfMonth < 10) {
        	dateBuffer.append("0" + dayOfMonth);
        } else {
        	dateBuffer.append(dayOfMonth);
        }
        return dateBuffer;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, so the head image stays as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Gallery pick: the URI is kept for the submit check and passed on for cropping.
			case 2: // 本地选取图片
				uri = data.getData();
			    imageUtils.startPhotoZoom(uri);
				break;
			// Camera pick: the picture is read from the fixed external-storage file, which must
			// match where the camera was told to write it.
			case 1: // 调用摄像头
				File file = new File(Environment.getExternalStorageDirectory()
				        + "/" + localTempImgDir + "/" + localTempImgFileName);
				// 启动相片截取
                imageUtils.startPhotoZoom(Uri.fromFile(file));
				// Recorded so the submit path knows the head image changed even though it came
				// from the camera rather than the gallery.
				uriCardPhoto = Uri.parse(Environment.getExternalStorageDirectory()
						+"/"+localTempImgDir+"/"+localTempImgFileName);
				break;
			// Crop result: the view now shows the cropped bitmap, and its background is cleared so
			// the default drawable does not show behind it.
			case 3: // 接收裁剪后的图片
				if (data != null) {
					imagehead.setImageBitmap(imageUtils.setPicToView(data));
					imagehead.setBackgroundDrawable(null);
				}
				
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.info_wancheng: // 完成
			// Checks run in this order, and the first failure shows a toast and breaks out, so
			// nothing is saved. An empty email is allowed; a non-empty one must pass
			// MethodUtils.emailFormat.
			String email = emailEditText.getText().toString();
			if (null != email && !email.equals("")
					&& !MethodUtils.emailFormat(email)) {
				Toast.makeText(this, "请输入正确的邮箱地址", Toast.LENGTH_LONG).show();
				break;
			}
			String nickname = nicknameEditText.getText().toString();
			// Limits are counted in Java chars: nickname 12, signature 50, card number 20, hobby
			// 20, address 50. Example: a 13-character nickname is rejected.
			if (null != nickname && nickname.length() > 12) {
				Toast.makeText(this, "昵称不能大于12字符", Toast.LENGTH_LONG).show();
				break;
			}
			String displaySignature = displaySignatureEditText.getText()
					.toString();
			if (null != displaySignature && displaySignature.length() > 50) {
				Toast.makeText(this, "个性签名不能大于50字符", Toast.LENGTH_LONG).show();
				break;
			}
			// Birthday and the choice fields are taken from the displayed text without validation.
			String birthday = ed_birthday.getText().toString();
			String cardType = cardButton.getText().toString();
			String cardNum = cardNumEditText.getText().toString();
			if (null != cardNum && cardNum.length() > 20) {
				Toast.makeText(this, "证件号码不能大于20字符", Toast.LENGTH_LONG).show();
				break;
			}
			String eduType = eduTypeButton.getText().toString();
			String jobType = jobButton.getText().toString();
			String constellation = constellationButton.getText().toString();
			String hobby = hobbyEditText.getText().toString();
			if (null != hobby && hobby.length() > 20) {
				Toast.makeText(this, "兴趣爱好不能大于20字符", Toast.LENGTH_LONG).show();
				break;
			}
			String incomeType = incometButton.getText().toString();
			String local = local_EditText.getText().toString();
			String addr = addrEditText.getText().toString();
			if(null != addr && addr.length() > 50) {
				Toast.makeText(this, "地址不能大于50字符", Toast.LENGTH_LONG).show();
				break;
			}
			// Stays null if no bitmap can be found, and InfoTask then receives no image bytes.
			byte[] headerByteArray = null;
			
			if (null != headerBitmap) {
				headerByteArray = getImageBtye(headerBitmap);
			} else {
				// The view's drawable is cast to BitmapDrawable, so the head image must have been
				// set as a bitmap for this branch to work.
				BitmapDrawable bd = (BitmapDrawable) imagehead.getDrawable();
                if (bd != null) {
                	headerBitmap = bd.getBitmap();
                	headerByteArray = getImageBtye(headerBitmap);
                }
			}
			
			// 获取性别
			if (man.isChecked()) {
				// Sex is stored as 1 for the male button and 0 otherwise.
				informationBean.setSex(1);
			} else {
				informationBean.setSex(0);
			}

			// Marital status is not set here; it already sits in informationBean from onCreate or
			// the marital image taps.
			informationBean.setNickname(nickname);
			informationBean.setAccountNumber(informationService.getUsername());
			informationBean.setEmail(email);
			informationBean.setDisplaySignature(displaySignature);
			informationBean.setBrithday(birthday);
			informationBean.setCardType(cardType);
			informationBean.setCardNum(cardNum);
			informationBean.setEduType(eduType);
			informationBean.setJobType(jobType);
			informationBean.setConstellation(constellation);
			informationBean.setHobby(hobby);
			informationBean.setIncomeType(incomeType);
			informationBean.setLocal(local);
			informationBean.setAddr(addr);
			informationBean.setImei(PhoneInfo.getIMEI(this));
			// The password is carried over from the stored profile, not entered on this screen.
			informationBean.setPassword(userInfoBean.getPassword());
			// Only a new gallery or camera image is re-cached and written to the private folder;
			// the path set here is the one onCreate reads on the two special device models.
			if(uri != null || uriCardPhoto != null) {
				BitmapDrawable bd = (BitmapDrawable) imagehead.getDrawable();
                if (bd != null) {
                	headerBitmap = bd.getBitmap();
                	imageCache.addBitmap(Constants.USER_HEAD_IMAGE, headerBitmap);
                	imageUtils.saveMerchandiseImgToSD(headerBitmap, 
                			"headImgbyphoto", "/valrirel/photo/");
                	filePath = getDir("valrirel", 0)+"/valrirel/photo/headImgbyphoto.png";
        		}
			}
			
			// InfoTask runs asynchronously with the bean, the PNG bytes and the saved path (null
			// if no new image), so the method returns before the save finishes.
			InfoTask task = new InfoTask(this, informationBean, headerByteArray, filePath);
			task.execute();

			break;
		case R.id.addimage: // 选择头像
			// The chooser dialog only starts the gallery or camera pick; the result comes back
			// through onActivityResult.
			MyDialog dia = new MyDialog(this);
			dia.show();
			break;
		case R.id.birthday_Edit: // 显示生日日期
			// The birthday view was made non-focusable in onCreate, so this branch is skipped and
			// only the date picker below sets the text.
			if (ed_birthday.isFocusable()) {
				if(mMonth >= 9 && mDay >= 10) {
					ed_birthday.setText(new StringBuilder()
							.append(mYear)
							.append("-")
							.append((mMonth + 1))
							.append("-")
							.append(mDay));
				} else {
					ed_birthday.setText(new StringBuilder()
							.append(mYear)
							.append("-0")
							.append((mMonth + 1))
							.append("-0")
							.append(mDay));
				}
				
			}
			// Hides any open keyboard before the date picker appears.
			InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
			manager.hideSoftInputFromWindow(ed_birthday.getWindowToken(), 0); //强制隐藏键盘  	
			// The picker always opens on today's date, not on the stored birthday.
			final Calendar calendar = Calendar.getInstance();
			new DatePickerDialog(this,
	                new DatePickerDialog.OnDateSetListener() {
	                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	                    	// The chosen date replaces the field text in yyyy-MM-dd form.
	                    	StringBuffer dateBuffer = getDateString(year, monthOfYear, dayOfMonth);
	                    	ed_birthday.setText(dateBuffer.toString());
	                    }

	                },calendar.get(Calendar.YEAR),
	                calendar.get(Calendar.MONTH),
	                calendar.get(Calendar.DAY_OF_MONTH)).show();
			break;
		case R.id.marrey_yes: // 您已经结婚了吗?
			// Tapping "yes" while already married does nothing; otherwise the backgrounds swap and
			// the static flag flips to true.
			if (!isMarrey) {
				marrImageView_yes.setBackgroundResource(R.drawable.marrey_yes);
				marrImageView_no.setBackgroundResource(R.drawable.marrey_no);
				// Marital status reaches informationBean through setMarrey calls like this one or
				// from the stored profile. Tapping the option that is already selected changes nothing.
				informationBean.setMarrey(1);
				isMarrey = !isMarrey;
			}
			break;
		case R.id.marrey_no: // 还没有结婚了
			// Mirror of the case above: only acts when the flag says married, then sets the bean
			// to 0 and clears the flag.
			if (isMarrey) {
				marrImageView_yes.setBackgroundResource(R.drawable.marrey_no);
				marrImageView_no.setBackgroundResource(R.drawable.marrey_yes);
				informationBean.setMarrey(0);
				isMarrey = !isMarrey;
			}
			break;
		case R.id.local_Edit : //所在地区
        	// Loads the city list for the fixed key "2" and the area list for a fixed city name,
        	// each as one comma-separated string, and splits them for the two wheels.
        	final ShoppingOrderAddressService orderAddressTableService = new ShoppingOrderAddressService(this);
            String orderAddressTableCity = orderAddressTableService.queryOrderAddressById("2");
            String orderAddressTableArea = orderAddressTableService.queryOrderAreaById("北京市");

            String[] cityArray = orderAddressTableCity.split(",");
            String[] areaArray = orderAddressTableArea.split(",");
            // The string argument is passed on but the dialog sets its own title.
            popupDialogArea(cityArray, areaArray, "所在地", this);

            break;
		default:
			break;
		}

	}

	/**
	 * Encodes the bitmap as PNG; PNG is lossless, so the quality argument 100 does not change the
	 * output.
	 */
	public byte[] getImageBtye(Bitmap bitmap) {
		// 转化字节流
		ByteArrayOutputStream headerBos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, headerBos);
		// The bytes are copied out before closing; closing a ByteArrayOutputStream has no effect
		// on them.
		byteArrays = headerBos.toByteArray();
		try {
			headerBos.flush();
			headerBos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return byteArrays;
	}

	// 获取图片路径
	public String getRealPathFromURI(Uri contentUri) {
		// Asks the media provider for the file-path column of the given URI and returns it from
		// the first row.
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Assumes the query returns at least one row; the returned boolean is not checked.
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * Inner, non-static dialog, so its buttons can use the activity's imageUtils directly.
	 */
	class MyDialog extends Dialog implements View.OnClickListener {
		private Button back; // 取消
		private Button localButton; // 本地选择
		private Button photoButton; // 拍照

		public MyDialog(Context context) {
			super(context);
		}

		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The title feature has to be requested before setContentView, or the window may
			// throw.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.mydialog);
			localButton = (Button) findViewById(R.id.localbutton);
			photoButton = (Button) findViewById(R.id.photobutton);
			back = (Button) findViewById(R.id.backbutton);
			localButton.setOnClickListener(this);
			photoButton.setOnClickListener(this);
			back.setOnClickListener(this);
		}
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.localbutton: // 本地选择
				// Both pick buttons start the pick and close the dialog; results arrive through
				// the activity's onActivityResult.
				imageUtils.localImage();
				dismiss();
				break;
			case R.id.photobutton: // 拍一张
				imageUtils.photoImage();
				dismiss();
				break;
			case R.id.backbutton: // 取消
				// Cancel closes the dialog without starting any pick.
				cancel();
				break;
			default:
				break;
			}
		}
	}
}
