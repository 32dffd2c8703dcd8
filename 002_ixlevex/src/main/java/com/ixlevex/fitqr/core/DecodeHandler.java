/*
 * Decodes barcodes from camera preview frames on a looper thread and reports results, failures and
 * license state to a listener's handler as messages. Frames arrive as msg_decode messages holding
 * a FitBarImage; handleMessage stores the image, then decode() crops or rotates its luma plane,
 * runs the native FitDecoder, maps the returned code-type bits to a BarcodeFormat and posts a
 * FitBarResult with a preview bitmap and timing counters. Other messages change the shared scan
 * settings (code types, scan mode, charset, viewfinder, crop grid) that later decodes read.
 * setParams must run before any frame, because it fixes the listener's message ids, the ZXing
 * reader and the native decoder, and loads the license that gates every result.
 */
package com.ixlevex.fitqr.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.ixlevex.fitbarj.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixlevex.fitbarj.fitsec.FitDecoder;
import com.ixlevex.fitbarj.fitsec.FitImage;
import com.ixlevex.fitbarj.fitsec.FitParams;
import com.ixlevex.fitbarj.fitsec.FitSymbol;
import com.ixlevex.fitbarj.fitsec.FitSymbols;
import com.ixlevex.fitbarj.fitsec.fitcom.Barcode;
import com.ixlevex.fitbarj.fitsec.fitcom.NokiaS60Device;
import com.ixlevex.fitqr.FitBarDecodeListener;
import com.ixlevex.fitqr.FitBarEncodings;
import com.ixlevex.fitqr.FitBarImage;
import com.ixlevex.fitqr.FitBarResult;
import com.ixlevex.fitqr.FitBarSymbol;
import com.ixlevex.fitqr.IFitBarDecoding;
import com.ixlevex.fitqr.IFitBarEngine;
import com.valrirel.library.barcode.scan.PlanarYUVLuminanceSource;
import com.valrirel.library.barcode.scan.ScanFormats;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.http.util.EncodingUtils;

/**
 * Android Handler that owns all decoding state; every setting change and every decode runs in
 * handleMessage on this handler's looper, so they never overlap one another. It also serves as the
 * IFitBarEngine handed to callers, who post messages to it through getHandler().
 */
public class DecodeHandler extends Handler implements IFitBarEngine {
	private static final String TAG = DecodeHandler.class.getSimpleName();

	/**
	 * Values of Message.what handled by handleMessage. Any what not listed here, including
	 * msg_change_option, falls to handleChangeOptions with what used as the option target.
	 */
	static final int msg_decode = 0;
	static final int msg_quit = 1;
	static final int msg_change_scan_code_types = 4;
	static final int msg_change_scan_mode = 5;
	static final int msg_change_encoding = 6;
	static final int msg_add_scan_code_type = 7;
	static final int msg_remove_scan_code_type = 8;
	static final int msg_change_option = 9;
	static final int msg_change_preview_format = 10;
	static final int msg_change_viewfinder = 11;
	static final int msg_change_user_id = 12;
	static final int msg_change_encoding_obj = 13;
	static final int msg_change_cropbox = 14;
	static final int msg_change_license = 15;
	static final int msg_check_license = 16;
	static final int msg_change_orientation = 17;

	/**
	 * Option operation ids, numbered consecutively from 0 and matched against arg1 in
	 * handleChangeOptions; only AddSubtypes and DelSubtypes have any effect there.
	 */
	static final int FITBAR_OP_AddSubtypes = 0;
	static final int FITBAR_OP_CacheTime = FITBAR_OP_AddSubtypes + 1;
	static final int FITBAR_OP_ColorSymbol = FITBAR_OP_CacheTime + 1;
	static final int FITBAR_OP_DelSubtypes = FITBAR_OP_ColorSymbol + 1;
	static final int FITBAR_OP_EnableSymbol = FITBAR_OP_DelSubtypes + 1;
	static final int FITBAR_OP_FitSymbol = FITBAR_OP_EnableSymbol + 1;
	static final int FITBAR_OP_FixChars = FITBAR_OP_FitSymbol + 1;
	static final int FITBAR_OP_Log = FITBAR_OP_FixChars + 1;
	static final int FITBAR_OP_MaxChars = FITBAR_OP_Log + 1;
	static final int FITBAR_OP_MaxSymbols = FITBAR_OP_MaxChars + 1;
	static final int FITBAR_OP_MinChars = FITBAR_OP_MaxSymbols + 1;
	static final int FITBAR_OP_Pass = FITBAR_OP_MinChars + 1;
	static final int FITBAR_OP_Profile = FITBAR_OP_Pass + 1;
	static final int FITBAR_OP_ScanDirections = FITBAR_OP_Profile + 1;
	static final int FITBAR_OP_ScanFlipX = FITBAR_OP_ScanDirections + 1;
	static final int FITBAR_OP_ScanFlipY = FITBAR_OP_ScanFlipX + 1;
	static final int FITBAR_OP_ScanLastTypeFirst = FITBAR_OP_ScanFlipY + 1;
	static final int FITBAR_OP_ScanNegative = FITBAR_OP_ScanLastTypeFirst + 1;
	static final int FITBAR_OP_ScanRotate = FITBAR_OP_ScanNegative + 1;
	static final int FITBAR_OP_ScanTimeout = FITBAR_OP_ScanRotate + 1;
	static final int FITBAR_OP_SecureKey = FITBAR_OP_ScanTimeout + 1;
	static final int FITBAR_OP_SecureSymbol = FITBAR_OP_SecureKey + 1;
	static final int FITBAR_OP_ShowMacro = FITBAR_OP_SecureSymbol + 1;
	static final int FITBAR_OP_ShowRaw = FITBAR_OP_ShowMacro + 1;
	static final int FITBAR_OP_SymbolCharsets = FITBAR_OP_ShowRaw + 1;
	static final int FITBAR_OP_SymbolEncodings = FITBAR_OP_SymbolCharsets + 1;
	static final int FITBAR_OP_SymbolSchemas = FITBAR_OP_SymbolEncodings + 1;
	static final int FITBAR_OP_Training = FITBAR_OP_SymbolSchemas + 1;
	static final int FITBAR_OP_Unknown = FITBAR_OP_Training + 1;
	static final int FITBAR_OP_XScanLines = FITBAR_OP_Unknown + 1;
	static final int FITBAR_OP_XScanStep = FITBAR_OP_XScanLines + 1;
	static final int FITBAR_OP_YScanLines = FITBAR_OP_XScanStep + 1;
	static final int FITBAR_OP_YScanStep = FITBAR_OP_YScanLines + 1;

	/**
	 * Option target ids, numbered from 0 and matched against the what value in
	 * handleChangeOptions. A target reaches that method only if its number does not equal one of
	 * the message codes above, since handleMessage matches those first.
	 */
	static final int FITBAR_OPTION_DECODIN = 0;
	static final int FITBAR_OPTION_GLOBAL = FITBAR_OPTION_DECODIN + 1;
	static final int FITBAR_OPTION_QR = FITBAR_OPTION_GLOBAL + 1;
	static final int FITBAR_OPTION_DM = FITBAR_OPTION_QR + 1;
	static final int FITBAR_OPTION_PDF417 = FITBAR_OPTION_DM + 1;
	static final int FITBAR_OPTION_Codabar = FITBAR_OPTION_PDF417 + 1;
	static final int FITBAR_OPTION_Code39 = FITBAR_OPTION_Codabar + 1;
	static final int FITBAR_OPTION_Code128 = FITBAR_OPTION_Code39 + 1;
	static final int FITBAR_OPTION_i2of5 = FITBAR_OPTION_Code128 + 1;
	static final int FITBAR_OPTION_2of5 = FITBAR_OPTION_i2of5 + 1;
	static final int FITBAR_OPTION_ITF = FITBAR_OPTION_2of5 + 1;
	static final int FITBAR_OPTION_EAN13 = FITBAR_OPTION_ITF + 1;
	static final int FITBAR_OPTION_EAN8 = FITBAR_OPTION_EAN13 + 1;
	static final int FITBAR_OPTION_UPCA = FITBAR_OPTION_EAN8 + 1;
	static final int FITBAR_OPTION_UPCE = FITBAR_OPTION_UPCA + 1;
	static final int FITBAR_OPTION_Products = FITBAR_OPTION_UPCE + 1;
	static final int FITBAR_OPTION_2DS = FITBAR_OPTION_Products + 1;
	static final int FITBAR_OPTION_1DS = FITBAR_OPTION_2DS + 1;

	private Activity activity;
	/**
	 * Bit mask of requested symbologies, using the same bits idofname returns (for example 0x0003
	 * for QR, 0x0800 for EAN-13). It is passed to the native decoder and chooses the ZXing formats
	 * in setQuickDecoderParams.
	 */
	private int codeTypes;
	/**
	 * Scan mode forwarded to FitParams; the value 1 also narrows the region in decode_fitEAN and
	 * the four-argument decode_fit2.
	 */
	private int scanMode;
	/**
	 * Charset name used to turn symbol bytes into text; decode_fit2 falls back to GB2312 when it
	 * is null or empty.
	 */
	private String encodings;
	private FitBarDecodeListener listener;
	/**
	 * ZXing reader; the hints constructor and setQuickDecoderParams create it, while the first
	 * constructor leaves it null, so the ZXing paths need one of those to run first.
	 */
	private MultiFormatReader multiFormatReader = null;

	private String snDeveloper;
	/**
	 * Shared native decoder created lazily in decodeGrayscale; the three-argument decode_fit2
	 * builds its own local decoder on every call instead.
	 */
	FitDecoder decoder = null;
	/**
	 * Device id from TelephonyManager, filled by getIMEI or getDeviceIMEI; decode() looks it up
	 * only while it is null, and decodeGrayscale overwrites it with the decoder key.
	 */
	private String _imei;
	private String _sim;
	private String androidid;
	/*
	 * External parameters. The size of screen where I show decoding result. And
	 * the size and layout of the screen that user can view.
	 */
	private Rect _rectScreen;
	private Rect _rectViewfinder;
	/**
	 * Ratio of viewfinder width to screen width set by changeViewfinder; 1.0 means the crop
	 * helpers use the whole frame.
	 */
	private float _kWidth;
	private float _kHeight;
	/**
	 * Preview format used by buildLuminanceSource when the format passed in is 0.
	 */
	private int _previewFormat;
	private String _previewFormatString;
	/** The current image for decoding. */
	private FitBarImage _decodingImage;
	private Rect _cropBox;
	/**
	 * Only ever set to 0, by the hints constructor; statusCode() returns it.
	 */
	private int _statusCode;

	private FitBarEncodings _encodingsObject;

	/**
	 * Native backend handed to every FitDecoder this class creates.
	 */
	private IFitBarDecoding nativeDecoder = null;
	// check license
	private String licenseString;
	/**
	 * Full text of the last license parsed; decode() sends it along with the -5 status, and
	 * calcLicense writes it to FitLic.txt.
	 */
	private String licRawString; // raw
	private String licApplication;
	private String licLibrary;
	private String licDeveloper;
	private String licRuntime;
	private String licDid;
	/**
	 * Expiry limit compared in checkExpired; 0 disables the check.
	 */
	private long expiredDate;
	/**
	 * Install limit compared in checkInstall; 0 disables the check.
	 */
	private int installDate;
	int licEdition;
	/**
	 * License level set by calcLicense: 2 when the application digest matched, 1 when the device
	 * digest matched, 0 otherwise; decode() withholds every result while this is 0 or below.
	 */
	private int licensed;

	/**
	 * Maximum number of frames allowed by checkFrames; initLicense sets 100, a license line can
	 * override it, and 0 means no limit.
	 */
	private int licFrames;
	/**
	 * Licensed symbology mask read by checkCodeTypes; a CodeTypes= license line sets it as hex.
	 */
	private int licCodeTypes;
	/**
	 * Source of the current license, one of the LOADLIC_FROM values; calcLicense uses it to decide
	 * whether to apply checkInstall and whether to save the license to the file.
	 */
	private int loadFrom;
	private static int LOADLIC_FROM_NONE = 0;
	private static int LOADLIC_FROM_RES = 1;
	private static int LOADLIC_FROM_FILE = 2;
	private static int LOADLIC_FROM_HTTP = 3;
	private static int LOADLIC_FROM_STRING = 4;

	private String debugLic;
	private String debugApp;

	/**
	 * Only assigns the listener message ids 0 to 3; every other field keeps its Java default, so
	 * setParams must be called before the handler gets messages.
	 */
	public DecodeHandler() {
		user_msg_decode_ok = 0;
		user_msg_decode_failed = 1;
		user_msg_serialno = 2;
		user_msg_licensed = 3;
	}

	/**
	 * Stores the scan settings and resets the geometry fields but asks the listener for no message
	 * ids, so those ints stay 0; the last argument is ignored and no ZXing reader is created.
	 */
	protected DecodeHandler(Activity activity, FitBarDecodeListener listener,
			int types, int mode, String encodings, int nocare) {
		this.activity = activity;
		codeTypes = types;
		scanMode = mode;
		this.encodings = encodings;
		this.listener = listener;

		this.multiFormatReader = null;

		// effective parameters.
		_rectScreen = new Rect(0, 0, 0, 0);
		_rectViewfinder = new Rect(0, 0, 0, 0);
		_kWidth = 1.0f;
		_kHeight = 1.0f;
		_previewFormat = 0;
		_previewFormatString = null;
		_decodingImage = null;
		_cropBox = null;

		_encodingsObject = FitBarEncodings.Encoding_Library;
	}

	/**
	 * Builds the ZXing reader from the given hints and reads the listener's message ids for
	 * result, failure, serial and license messages; code types, mode and charset keep their
	 * defaults.
	 */
	protected DecodeHandler(Activity activity, FitBarDecodeListener listener,
			Hashtable<DecodeHintType, Object> hints) {

		_statusCode = 0;

		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);

		this.activity = activity;

		this.listener = listener;
		user_msg_decode_ok = listener.getUserMessageID(0);
		user_msg_decode_failed = listener.getUserMessageID(1);
		user_msg_serialno = listener.getUserMessageID(2);
		user_msg_licensed = listener.getUserMessageID(3);

		// effective parameters.
		_rectScreen = new Rect(0, 0, 0, 0);
		_rectViewfinder = new Rect(0, 0, 0, 0);
		_kWidth = 1.0f;
		_kHeight = 1.0f;
		_previewFormat = 0;
		_previewFormatString = null;
		_decodingImage = null;
		_cropBox = null;
		_encodingsObject = FitBarEncodings.Encoding_Library;
	}

	/**
	 * Returns this handler so callers can post msg_* messages to the decoding looper.
	 */
	public Handler getHandler() {
		return this;
	}

	/**
	 * Configures the handler in a fixed order: activity and listener ids first, then code types
	 * and the ZXing reader, then a geometry reset, the charset object and the native decoder, and
	 * finally license setup. initLicense reads activity for the package name, so activity must
	 * already be set.
	 */
	public void setParams(Activity activity, FitBarDecodeListener listener,
			int types, int mode, String encodings, String devlic,
			IFitBarDecoding dec) {
		this.activity = activity;

		this.listener = listener;
		this.snDeveloper = devlic;
		user_msg_decode_ok = listener.getUserMessageID(0);
		user_msg_decode_failed = listener.getUserMessageID(1);
		user_msg_serialno = listener.getUserMessageID(2);
		user_msg_licensed = listener.getUserMessageID(3);

		// codeTypes has to be stored before setQuickDecoderParams, which reads the field rather
		// than its types argument.
		this.codeTypes = codeTypes = types;
		this.scanMode = mode;
		this.encodings = encodings;

		setQuickDecoderParams(types, encodings);

		// effective parameters.
		_rectScreen = new Rect(0, 0, 0, 0);
		_rectViewfinder = new Rect(0, 0, 0, 0);
		_kWidth = 1.0f;
		_kHeight = 1.0f;
		_previewFormat = 0;
		_previewFormatString = null;
		_decodingImage = null;
		_cropBox = null;
		_encodingsObject = FitBarEncodings.CreateUserEncodings(encodings,
				"userdefined");

		this.nativeDecoder = this.nativeDecoder = dec;

		// initLicense resets the defaults and fills licDid before loadLicense parses text and
		// hashes against them; calcAndSendLicense then reports the outcome to the listener.
		initLicense();
		loadLicense();
		this.calcAndSendLicense();
	}

	/**
	 * Preview bitmap filled by decode_fitEAN; decode() sets it to null on each frame so an earlier
	 * frame's image is never attached.
	 */
	Bitmap decodingBitmap = null;
	private byte[] newData = null; // The picture used for native decoding.
	private int croppedWidth = 0;
	private int croppedHeight = 0;
	private int croppedSize = 0;
	/**
	 * When true, decode_fit2 rotates the crop by 90 degrees before decoding; set by
	 * msg_change_orientation with arg2 0 and arg1 0.
	 */
	private boolean isStandardMobile = true; // Rotate...
	/**
	 * Picks the native scan speed in decode_fit2: 7 when true, 3 when false.
	 */
	private boolean isScanRevers1D = true;
	/**
	 * Crop quadrant selector for getCropBox: -1 or any value outside 0 to 3 keeps the full crop
	 * rectangle.
	 */
	private int cropGrid = -1;
	/**
	 * Divisor for the margin getCropBox trims; it must not be 0, because getCropBox divides by it
	 * on every frame.
	 */
	private int cropBlocks = 4;

	/**
	 * Static statistics shared by every instance for the life of the process: frames seen, native
	 * successes, ZXing successes and their failed and successful times in milliseconds. allCount
	 * also drives the checkFrames limit.
	 */
	private static int allCount = 0; // Common frames
	private static int fitCount = 0; // Success frames
	private static int gCount = 0;
	private static long gSum0 = 0;
	private static long gSum1 = 0;
	private static long fitSum0 = 0;
	private static long fitSum1 = 0;
	static int times = 0;

	private static int sendCounter = 0;

	/**
	 * When true, decodeGrayscale makes one native pass with every requested type; when false it
	 * tries QR, then Data Matrix, then 1D in turn.
	 */
	boolean useLastSymbolType = true;
	/**
	 * Code type bits of the last symbol found. The four-argument decode_fit2 and decode_fit read
	 * it right after decodeGrayscale to choose the BarcodeFormat, so it must be set by that call
	 * first.
	 */
	int symbolType = 0xFFFF;

	private static byte krow[] = null;

	/**
	 * Message.what values for messages sent to the listener, taken from
	 * listener.getUserMessageID(0..3).
	 */
	private int user_msg_decode_ok;
	private int user_msg_decode_failed;
	int user_msg_serialno;
	private int user_msg_licensed;
	/**
	 * Times in milliseconds taken just before and just after the native decode calls in
	 * decodeGrayscale.
	 */
	long tick2;
	long tick3;

	/**
	 * FIT_DECODING_SIZE_MAX sets the 320-row by 480-column centred window used by the
	 * four-argument decode_fit2 in scan mode 1.
	 */
	private static final int FIT_DECODING_SIZE_MIN = 240;
	private static final int FIT_DECODING_SIZE_MAX = 320;
	static int _counter = 0;

	/**
	 * Sends the listener a license message with arg1 3 and arg2 set to licensed when calcLicense
	 * returns true, or -6 when it returns false.
	 */
	private void calcAndSendLicense() {
		Message msg = null;

		if (calcLicense()) {
			msg = Message.obtain(listener.getHandler(),
					user_msg_licensed, 3, licensed);
		} else {
			msg = Message.obtain(listener.getHandler(),
					user_msg_licensed, 3, -6);
		}
		if (msg != null) {
			msg.sendToTarget();
		}

		Log.e(TAG, "Invalid using order!!!");
	}

	/**
	 * All messages are handled here on the looper thread. The default branch is written early but
	 * still catches only what values that no other case matches.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case msg_decode: {
			// The image must be stored before decode(), because getCropBox, getFramingRect and
			// buildLuminanceSource read _decodingImage instead of taking it as a parameter.
			_decodingImage = (FitBarImage) message.obj;
			decode(_decodingImage.data(), _decodingImage.width(),
					_decodingImage.height());
			break;
		}
		case msg_change_option:
		default: {
			handleChangeOptions(message.what, message.arg1, message.arg2,
					message.obj);
			break;
		}
		case msg_quit: {
			// Stops this thread's looper, so messages still queued after this one are never
			// handled.
			Looper.myLooper().quit();
			break;
		}
		case msg_change_preview_format: {
			_previewFormat = message.arg1;
			_previewFormatString = (String) message.obj;
			break;
		}
		case msg_change_viewfinder: {
			// arg1 and arg2 each carry two packed 16-bit values; see changeViewfinder(int, int,
			// Rect).
			changeViewfinder(message.arg1, message.arg2, (Rect) message.obj);
			break;
		}
		case msg_change_scan_code_types: {
			codeTypes = message.arg1;
			break;
		}
		case msg_change_encoding: {
			encodings = (String) message.obj;
			// Rebuilds the charset object so _encodingsObject and encodings always name the same
			// charset.
			_encodingsObject = FitBarEncodings.CreateUserEncodings(encodings,
					"userdefined");
			break;
		}
		case msg_change_encoding_obj: {
			_encodingsObject = (FitBarEncodings) message.obj;
			encodings = _encodingsObject.encoding();
			break;
		}
		case msg_change_scan_mode: {
			scanMode = message.arg1;
			break;
		}
		case msg_change_user_id: {
			break;
		}
		case msg_change_cropbox: {
			_cropBox = (Rect) message.obj;
			break;
		}
		// arg2 selects which setting arg1 changes: 0 rotation (arg1 0 means rotate), 1 scan speed
		// (arg1 1 means speed 7), 2 crop grid, 3 crop blocks.
		case msg_change_orientation: {
			if (message.arg2 == 0) {
				isStandardMobile = message.arg1 == 0;
			} else if (message.arg2 == 1) {
				isScanRevers1D = (message.arg1 == 1);
			} else if (message.arg2 == 2) {
				cropGrid = message.arg1;
			} else if (message.arg2 == 3) {
				cropBlocks = message.arg1;
			}
			break;
		}
		case msg_change_license: {
			// With no text the license is reloaded from file, resource or HTTP; with text it is
			// parsed directly and marked LOADLIC_FROM_STRING so calcLicense saves it to the file
			// once it validates.
			if (message.obj == null) {
				loadLicense();
				calcAndSendLicense();
			} else {
				loadFrom = LOADLIC_FROM_STRING;
				String contents = (String) message.obj;
				loadLicFromString(contents);
				calcAndSendLicense();
			}
			break;
		}
		case msg_check_license: {
			loadLicense();
			calcAndSendLicense();
			break;
		}
		}
	}
	private byte[] lastData = null;

	/**
	 * Returns true while the license is still valid: 0 means no limit, otherwise a number built
	 * from the Calendar field values 1, 2 and 5 must not exceed expiredDate.
	 */
	private boolean checkExpired() {
		if (expiredDate == 0)
			return true;
		Calendar ntime = Calendar.getInstance();
		long ndate = (ntime.get(1) * 100 + ntime.get(2)) * 10 + ntime.get(5);
		if (ndate > expiredDate) {
			return false;
		}
		return true;
	}

	/**
	 * Same comparison as checkExpired against installDate; calcLicense applies it only to licenses
	 * that were not loaded from the file.
	 */
	private boolean checkInstall() {
		if (installDate == 0)
			return true;
		Calendar ntime = Calendar.getInstance();
		long ndate = (ntime.get(1) * 100 + ntime.get(2)) * 10 + ntime.get(5);
		if (ndate > installDate) {
			return false;
		}
		return true;
	}

	/**
	 * allCount is incremented before decode() calls this, so with licFrames 100, frames 1 to 100
	 * pass and frame 101 gives 101 > 100, which blocks every later result.
	 */
	private boolean checkFrames() {
		if (licFrames == 0)
			return true;
		if (allCount > licFrames)
			return false;

		return true;
	}

	/**
	 * Unlike the other checks, 0 here means not licensed. Any shared bit passes: with the default
	 * licCodeTypes 0x31801, codeTypes 0x0003 gives 0x0001, which returns true.
	 */
	boolean checkCodeTypes() {
		if (licCodeTypes == 0)
			return false;
		if ((codeTypes & licCodeTypes) != 0)
			return true;
		return false;
	}

	/**
	 * Maps a ZXing format back to the code-type bits used in codeTypes and symbolType; a format
	 * not listed gives 0.
	 */
	private int idofname(BarcodeFormat f) {
		if (BarcodeFormat.QR_CODE == f)
			return 0x0003;
		else if (f == BarcodeFormat.DATA_MATRIX)
			return 0x000C;
		else if (f == BarcodeFormat.PDF_417)
			return 0x0030;
		else if (f == BarcodeFormat.EAN_13)
			return 0x0800;
		else if (f == BarcodeFormat.EAN_8)
			return 0x1000;
		else if (f == BarcodeFormat.CODABAR)
			return 0x0100;
		else if (f == BarcodeFormat.ITF)
			return 0x2000;
		else if (f == BarcodeFormat.CODE_39)
			return 0x0200;
		else if (f == BarcodeFormat.CODE_128)
			return 0x0400;
		else if (f == BarcodeFormat.UPC_A)
			return 0x10000;
		else if (f == BarcodeFormat.UPC_E)
			return 0x20000;
		return 0x0000;
	}

	/**
	 * Runs one frame through the decoders, updates the shared counters, then either reports a
	 * license failure or posts the result or a failure message. Every branch sends exactly one
	 * message to the listener.
	 */
	private void decode(byte[] data, int width, int height) {
		Result gRet = null;
		Result fitRet = null;
		Result rawResult = null;
		// Counts every decode call, whether or not a symbol is found.
		sendCounter++;
		long end, begin;
		long fitSum, gSum;
		begin = System.currentTimeMillis();
		// Looks up the device id once, on the first frame.
		if (_imei == null) {
			getIMEI();
		}
		decodingBitmap = null;
		boolean didQuickScan = false;

		if (scanMode == 1) {
			// Never true, so the ZXing pass is skipped.
			if (((allCount & 1) == 5)) {
				gRet = decode_zxing(data, width, height);
			}
		}

		// gSum is measured even when the ZXing pass is skipped, so gSum0 also picks up the setup
		// time since begin.
		end = System.currentTimeMillis();
		gSum = end - begin;

		if (gRet != null) {
			++gCount;
			gSum1 += gSum;
		} else {
			gSum0 += gSum;
		}

		if (gRet == null) {
			// didQuickScan is never set to true, so the native pass runs whenever ZXing found
			// nothing.
			if (scanMode != 1 || !didQuickScan) {
				fitRet = decode_fit2(data, width, height);

				end = System.currentTimeMillis();
				// Subtracting gSum leaves only the time spent in decode_fit2.
				fitSum = end - begin - gSum;

				if (fitRet != null) {
					++fitCount;
					fitSum1 += fitSum;
				} else {
					fitSum0 += fitSum;
				}
			}
		}
		if (gRet != null) {
			rawResult = gRet;
		} else if (fitRet != null) {
			rawResult = fitRet;
		}
		// Counted after both passes and before the license check, so failed frames also count
		// toward the licFrames limit.
		allCount++;

		// Copies the running totals into the result so the listener can show how often each
		// decoder succeeded and what it cost.
		if (rawResult != null) {
			rawResult.totalPass = allCount;
			rawResult.fitPass = fitCount;
			rawResult.gPass = gCount;
			rawResult.fitCost = fitSum0 + fitSum1;
			rawResult.gCost = gSum0 + gSum1;
			rawResult.fitPassCost = fitSum1;
			rawResult.gPassCost = gSum1;
			rawResult.width = width;
			rawResult.height = height;
		}

		// With no valid license, or once past the expiry or frame limit, the decoded symbol is
		// dropped and the listener gets a license message with arg2 -5 and the raw license text,
		// once for every frame.
		if (licensed <= 0 || !checkExpired() || !checkFrames()) {
			Message message = Message.obtain(listener.getHandler(),
					user_msg_licensed, 3, -5, licRawString);
			message.sendToTarget();

		} else {
			if (rawResult != null) {
				end = System.currentTimeMillis();

				// The result carries the bit mask from idofname, so the listener sees the same
				// type bits as codeTypes.
				FitBarSymbol symbol = new FitBarSymbol(
						idofname(rawResult.getBarcodeFormat()),
						rawResult.getText(), rawResult.getRawBytes(), 0);
				FitBarSymbol symbols[] = new FitBarSymbol[1];
				symbols[0] = symbol;

				// The three branches differ only in the fourth FitBarResult argument: 0 when only
				// ZXing succeeded, 1 when only the native decoder did, and 2 otherwise.
				if (gRet != null && fitRet == null) {
					FitBarResult result = new FitBarResult(0, symbols,
							(int) (end - begin), 0, allCount);
					Message message = Message.obtain(listener.getHandler(),
							user_msg_decode_ok, msg_decode, 0, result);
					Bundle bundle = new Bundle();
					// Prefers a bitmap a decode path already rendered; otherwise one is built from
					// the crop box and may be null if the crop is empty or off the frame.
					if (decodingBitmap != null) {
						bundle.putParcelable("barcode_bitmap", decodingBitmap);
					} else {
						bundle.putParcelable("barcode_bitmap",
								createBitmapFromGrayScalePixels(width, height,
										data));
					}
					bundle.putLong("decoding_cost", (end - begin));
					bundle.putInt("frames", allCount);
					bundle.putInt("fitpass", fitCount);
					bundle.putLong("fitcost", fitSum0 + fitSum1);
					bundle.putLong("fitokcost", fitSum1);
					bundle.putInt("gpass", gCount);
					bundle.putLong("gcost", gSum0 + gSum1);
					bundle.putLong("gokcost", gSum1);
					message.setData(bundle);
					message.sendToTarget();
				} else if (fitRet != null && gRet == null) {
					FitBarResult result = new FitBarResult(0, symbols,
							(int) (end - begin), 1, allCount);
					Message message = Message.obtain(listener.getHandler(),
							user_msg_decode_ok, msg_decode, 0, result);
					Bundle bundle = new Bundle();
					if (decodingBitmap != null) {
						bundle.putParcelable("barcode_bitmap", decodingBitmap);
					} else {
						bundle.putParcelable("barcode_bitmap",
								createBitmapFromGrayScalePixels(width, height,
										data));
					}
					bundle.putLong("decoding_cost", (end - begin));
					bundle.putInt("frames", allCount);
					bundle.putInt("fitpass", fitCount);
					bundle.putLong("fitcost", fitSum0 + fitSum1);
					bundle.putLong("fitokcost", fitSum1);
					bundle.putInt("gpass", gCount);
					bundle.putLong("gcost", gSum0 + gSum1);
					bundle.putLong("gokcost", gSum1);
					message.setData(bundle);
					message.sendToTarget();
				} else {
					FitBarResult result = new FitBarResult(0, symbols,
							(int) (end - begin), 2, allCount);
					Message message = Message.obtain(listener.getHandler(),
							user_msg_decode_ok, msg_decode, 0, result);
					Bundle bundle = new Bundle();
					if (decodingBitmap != null) {
						bundle.putParcelable("barcode_bitmap", decodingBitmap);
					} else {
						bundle.putParcelable("barcode_bitmap",
								createBitmapFromGrayScalePixels(width, height,
										data));
					}
					bundle.putLong("decoding_cost", (end - begin));
					bundle.putInt("frames", allCount);
					bundle.putInt("fitpass", fitCount);
					bundle.putLong("fitcost", fitSum0 + fitSum1);
					bundle.putLong("fitokcost", fitSum1);
					bundle.putInt("gpass", gCount);
					bundle.putLong("gcost", gSum0 + gSum1);
					bundle.putLong("gokcost", gSum1);
					message.setData(bundle);
					message.sendToTarget();
				}

			} else {
				// Failure reports carry Integer 1 as obj and no bitmap.
				Message.obtain(listener.getHandler(), user_msg_decode_failed,
						Integer.valueOf(1)).sendToTarget();
			}
		}
	}

	/**
	 * Builds an opaque ARGB bitmap of the current crop box from the frame's luma plane. It returns
	 * null when the box has no area or its top or left edge lies outside the frame; every pixel
	 * gets its grey value from the luma byte.
	 */
	private Bitmap createBitmapFromGrayScalePixels(int width, int height,
			byte[] data) {
		Bitmap bitmap = null;

		Rect rc = new Rect(getCropBox());
		int w = rc.width();
		int h = rc.height();

		if (w <= 0 || h <= 0) {
			return bitmap;
		}

		if ((rc.top < 0) || (rc.top > height)) {
			return bitmap;
		}

		if ((rc.left < 0) || (rc.left > width)) {
			return bitmap;
		}

		Log.e(TAG, "=====cropping bitmap from rect=" + rc);
		int[] pixels = new int[w * h]; // The area pixels.

		int r, g, b, y, u, v;
		int y1192, y1192_1634, y1192_833, y1192_400, y1192_2066;
		int i = 0;
		int pos = 0, pos1 = 0, pos2 = 0;
		int dst_s = width * height; // Offset of the interleaved V/U plane.

		// Chroma rows are shared by pairs of luma rows, so the chroma offset uses j >> 1; only the
		// colour branch reads it.
		for (int j = rc.top; j < rc.bottom; j++) {
			pos = j * width + rc.left;
			pos2 = (j >> 1) * width + dst_s + rc.left;
			u = 0;
			v = 0;
			for (i = rc.left; i < rc.right; i++, pos++) {
				y = data[pos] & 0xff;
				// Luma never exceeds 255, so the pixels stay grey.
				if (y > 256) {
					y = y - 16;
					if (y < 0)
						y = 0;
					if ((i & 1) == 0) { // U-V for (2x2) pos:(0,0),(0,1)(1,0)
										// (1,1)
						v = (0xFF & data[pos2++]) - 128;
						u = (0xFF & data[pos2++]) - 128;
					}
					y1192 = 1192 * y;
					y1192_1634 = y1192 + 1634 * v;
					y1192_833 = y1192 - 833 * v;
					y1192_400 = y1192_833 - 400 * u;
					y1192_2066 = y1192 + 2066 * u;
					r = y1192_1634;
					g = y1192_400;
					b = y1192_2066;
					r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
					g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
					b = ((b < 0) ? 0 : ((b > 262143) ? 262143 : b));
					r = ((r >> 10) & 0xff);
					g = ((g >> 10) & 0xff);
					b = ((b >> 10) & 0xff);
				} else {
					r = y;
					g = y;
					b = y;
				}
				// Packs opaque alpha with 8-bit red, green and blue into one ARGB int.
				pixels[pos1++] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}

		bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

		return bitmap;
	}

	/**
	 * Buffer reused by getCroppedBytes with scale 2; it only grows, so its length can exceed the
	 * current width and height.
	 */
	private byte[] gScaledBytes = null;
	private int gScaledSize = 0;
	private int gScaledWidth = 0;
	private int gScaledHeight = 0;

	/**
	 * Converts a region of a planar luma frame with interleaved V/U chroma into RGB bytes and a
	 * preview bitmap, then runs the EAN recognizer on the RGB bytes. Outside scan mode 1 the
	 * region is the whole frame; in scan mode 1 with any bit of 0xFF30 requested it is a 320-row
	 * band centred vertically (rows 80 to 400 for height 480) that keeps the framing rectangle's
	 * columns. A valid code gives an EAN_13 result with the elapsed milliseconds.
	 */
	protected Result decode_fitEAN(byte[] data, int width, int height,
			int previewFormat) {
		Barcode code = null;

		Result rawResult = null;
		long end, begin;
		begin = System.currentTimeMillis();
		Rect activeRect = getFramingRect();

		Rect rc = new Rect(activeRect);
		if (scanMode != 1) {
			rc.left = 0;
			rc.top = 0;
			rc.right = width;
			rc.bottom = height;
		} else {
			if ((codeTypes & 0xFF30) != 0) {
				rc.top = 180;
				rc.bottom = 300;
				rc.top = (height / 2) - 160;
				rc.bottom = (height / 2) + 160;
			}
		}

		// Clamps the region into the frame so every index into data stays in range.
		if (rc.left < 0) {
			rc.left = 0;
		}
		if (rc.right > width) {
			rc.right = width;
		}
		if (rc.top < 0) {
			rc.top = 0;
		}
		if (rc.bottom > height) {
			rc.bottom = height;
		}
		int w = rc.width();
		int h = rc.height();

		byte[] rgbs = new byte[w * h * 3];
		int[] pixels = new int[w * h]; // The area pixels.

		int r, g, b, y, u, v;
		int y1192, y1192_1634, y1192_833, y1192_400, y1192_2066;
		int i = 0;
		int pos = 0, pos1 = 0, pos2 = 0, pos3 = 0;
		int dst_s = width * height; // Offset of the interleaved V/U plane.
		for (int j = rc.top; j < rc.bottom; j++) {
			pos = j * width + rc.left;
			pos2 = (j >> 1) * width + dst_s + rc.left;
			u = 0;
			v = 0;
			for (i = rc.left; i < rc.right; i++, pos++) {
				y = (data[pos] - 16) & 0xff;
				if (y < 0)
					y = 0;
				if ((i & 1) == 0) { // U-V for (2x2) pos:(0,0),(0,1)(1,0) (1,1)
					v = (0xFF & data[pos2++]) - 128;
					u = (0xFF & data[pos2++]) - 128;
				}
				// Fixed-point YUV to RGB: each channel is computed scaled by 1024, clamped to
				// 0..262143 (18 bits) and shifted right by 10 into 0..255. For example y 100 with
				// u and v 0 gives 119200 >> 10 = 116 in each channel.
				y1192 = 1192 * y;
				y1192_1634 = y1192 + 1634 * v;
				y1192_833 = y1192 - 833 * v;
				y1192_400 = y1192_833 - 400 * u;
				y1192_2066 = y1192 + 2066 * u;
				r = y1192_1634;
				g = y1192_400;
				b = y1192_2066;
				r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
				g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
				b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);
				r = ((r >> 10) & 0xff);
				g = ((g >> 10) & 0xff);
				b = ((b >> 10) & 0xff);
				rgbs[pos3++] = (byte) r;
				rgbs[pos3++] = (byte) g;
				rgbs[pos3++] = (byte) b;
				pixels[pos1++] = 0xff000000 | r << 16 | g << 8 | b;
			}
		}

		// Reuses an existing preview bitmap and creates one only when none exists.
		if (decodingBitmap == null) {
			decodingBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		}

		if (decodingBitmap != null) {
			decodingBitmap.setPixels(pixels, 0, w, 0, 0, w, h);
		}

		// The recognizer takes packed 3-byte RGB pixels, w by h.
		NokiaS60Device s60Device = new NokiaS60Device(rgbs, w, h);

		code = s60Device.recognize();
		end = System.currentTimeMillis();
		end = end - begin;
		if (code != null) {
			if (code.isValid()) {
				rawResult = new Result(code.toString(), null, null,
						BarcodeFormat.EAN_13, end);
			}
			if (rawResult != null) {
				rawResult.decodingWidth = w;
				rawResult.decodingHeight = h;
			}
		}
		return rawResult;
	}

	/**
	 * Native decode of the current crop box: clamps the box to the frame, copies it either rotated
	 * or straight into newData, wraps it in a FitImage, sets key, types, mode and speed, then maps
	 * the first symbol's code-type bits to a BarcodeFormat. Returns null when nothing is found or
	 * text conversion throws.
	 */
	private Result decode_fit2(byte[] data, int width, int height) {
		long end, begin;
		begin = System.currentTimeMillis();
		Result rawResult = null;
		Rect activeRect = new Rect(getCropBox());

		Log.d(TAG, "image size:" + width + "x" + height);
		Log.d(TAG, "clip=(" + activeRect.left + "," + activeRect.top
				+ ") size=" + activeRect.width() + "x" + activeRect.height());

		// A new local decoder on each call, which hides the decoder field inside this method.
		FitDecoder decoder = new FitDecoder(nativeDecoder);

		FitParams params = new FitParams();
		FitImage fimage = null;
		FitSymbols symbols = null;
		FitSymbol symbol = null;

		if (activeRect.left < 0) {
			activeRect.left = 0;
		}
		if (activeRect.top < 0) {
			activeRect.top = 0;
		}
		if (activeRect.right > width) {
			activeRect.right = width;
		}
		if (activeRect.bottom > height) {
			activeRect.bottom = height;
		}
		int w = activeRect.width();
		int h = activeRect.height();
		// The table is built once and shared by all instances through the static field.
		if (krow == null) {
			krow = new byte[64];
			for (int i = 0; i < 64; i++) {
				krow[i] = (byte) (-64 - i);
			}
		}

		if (isStandardMobile) {
			// A crop 100 pixels wide or less, or wider than the frame, falls back to the full
			// frame width and height.
			if (w > width || w <= 100) {
				w = width;
			}
			if (h > height || w <= 100) {
				h = height;
			}

			Log.d(TAG, "decoding(R90) on (" + activeRect.left + ","
					+ activeRect.top + ") size=" + w + "x" + h
					+ " rotate to " + h + "x" + w);
			int sz = w * h;
			if (sz > croppedSize) {
				newData = new byte[sz];
			}
			int pos = 0;
			int posX = activeRect.left;
			if (posX < 0) {
				posX = 0;
			}
			int posY0 = activeRect.left + (activeRect.bottom - 1) * width;
			if (posY0 < posX) {
				posY0 = posX;
			}
			int posY = posY0;
			// Rotate the crop by 90 degrees, column by column from the bottom row up.
			for (int x = 0; x < w; x++) {
				posY = posY0 + 1;
				for (int y = h - 1; y >= 0; y--) {
					byte row = data[posY];
					newData[pos++] = row;
					posY -= width;
				}
				posY0++;
			}

			// Width and height are swapped to match the rotated buffer.
			fimage = new FitImage(h, w, 4);
			fimage.setPixels(newData, h, h, w);
		} else {
			ByteBuffer bytes = ByteBuffer.allocate(w * h);
			// Copies w bytes from each row of the crop; for example with width 640 and crop origin
			// (10, 20) the first row starts at 20*640+10 and each later row 640 bytes further on.
			int pos = activeRect.top * width + activeRect.left;
			for (int row = activeRect.top; row < activeRect.bottom; row++) {
				bytes.put(data, pos, w);
				pos += width;
			}
			newData = bytes.array();

			fimage = new FitImage(w, h, 4);
			fimage.setPixels(newData, w, w, h);

			Log.d(TAG, "decoding =" + w + "x" + h + " on (" + activeRect.left
					+ "," + activeRect.top + ")");
		}

		params.setKey("YOUR_DECODER_KEY");

		params.setCodeTypes(codeTypes);
		params.setScanMode(scanMode);
		if (isScanRevers1D) {
			params.setScanSpeed(7);
		} else {
			params.setScanSpeed(3);
		}

		symbols = decoder.decode(fimage, params);
		end = System.currentTimeMillis() - begin;

		if (symbols != null) {
			// Only the first symbol is used, even when the decoder returns several.
			symbol = symbols.getSymbol(0);
		}

		if (symbol != null) {
			symbolType = symbol.getCodeType();

			try {
				String msg = "";
				// A null or empty charset name falls back to GB2312.
				if (encodings == null) {
					msg = EncodingUtils.getString(symbol.getData(), "GB2312");
				} else if (encodings.length() == 0) {
					msg = EncodingUtils.getString(symbol.getData(), "GB2312");
				} else {
					msg = EncodingUtils.getString(symbol.getData(), encodings);
				}

				// The first matching test wins, so QR bits are checked before every 1D bit. The
				// ITF mask 0x6000 covers 0x2000, the bit idofname gives ITF, and 0x4000 too; any
				// type not matched is reported as EAN_13. Only the 2D formats keep the raw bytes.
				if ((symbolType & 0x03) != 0) {
					rawResult = new Result(msg, symbol.getData(), null,
							BarcodeFormat.QR_CODE, end);
				} else if ((symbolType & 0x0C) != 0) {
					rawResult = new Result(msg, symbol.getData(), null,
							BarcodeFormat.DATA_MATRIX, end);
				} else if ((symbolType & 0x30) != 0) {
					rawResult = new Result(msg, symbol.getData(), null,
							BarcodeFormat.PDF_417, end);
				} else if ((symbolType & 0x800) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_13,
							end);
				} else if ((symbolType & 0x1000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_8,
							end);
				} else if ((symbolType & 0x10000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.UPC_A,
							end);
				} else if ((symbolType & 0x20000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.UPC_E,
							end);
				} else if ((symbolType & 0x100) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODABAR,
							end);
				} else if ((symbolType & 0x6000) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.ITF, end);
				} else if ((symbolType & 0x200) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODE_39,
							end);
				} else if ((symbolType & 0x400) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.CODE_128, end);
				} else { // Other 1D
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_13,
							end);
				}
				if (rawResult != null) {
					// These are the sizes before any rotation.
					rawResult.decodingWidth = w;
					rawResult.decodingHeight = h;
				}
			} catch (Exception e) {
			}
		}
		return rawResult;
	}

	/**
	 * Decodes a region of the framing rectangle through decodeGrayscale with the given type mask.
	 * Outside scan mode 1 it uses the whole frame; in scan mode 1 with any bit of 0xFF30 in
	 * codeTypes it uses a centred 480-by-320 window, so a 640x480 frame gives left 80, top 80,
	 * right 560, bottom 400, clamped to the frame. The BarcodeFormat comes from the symbolType
	 * that decodeGrayscale just set.
	 */
	protected Result decode_fit2(byte[] data, int width, int height,
			int theCodeTypes) {
		long end, begin;
		begin = System.currentTimeMillis();
		Result rawResult = null;
		Rect activeRect = getFramingRect();
		Rect rc = new Rect(activeRect);

		if (scanMode != 1) {
			rc.left = 0;
			rc.top = 0;
			rc.right = width;
			rc.bottom = height;
		} else {
			if ((codeTypes & 0xFF30) != 0) {
				rc.top = (height - FIT_DECODING_SIZE_MAX) / 2;
				rc.bottom = rc.top + FIT_DECODING_SIZE_MAX;

				rc.left = (width - (FIT_DECODING_SIZE_MAX + (FIT_DECODING_SIZE_MAX >> 1))) / 2;
				rc.right = rc.left + (FIT_DECODING_SIZE_MAX + (FIT_DECODING_SIZE_MAX >> 1));
			}
		}

		if (rc.left < 0) {
			rc.left = 0;
		}
		if (rc.right > width) {
			rc.right = width;
		}
		if (rc.top < 0) {
			rc.top = 0;
		}
		if (rc.bottom > height) {
			rc.bottom = height;
		}

		int w = rc.width();
		int h = rc.height();
		ByteBuffer bytes = ByteBuffer.allocate(w * h);
		int pos;

		// The full frame is copied in one call, full-width bands as consecutive whole rows, and
		// anything narrower row by row, w bytes at each width stride.
		if ((w == width) && (h == height)) {
			bytes.put(data, 0, width * height);
		} else if (w == width) {
			pos = rc.top * width;
			for (int row = rc.top; row < rc.bottom; row++) {
				bytes.put(data, pos, width);
				pos += width;
			}
		} else {
			pos = rc.top * width + rc.left;
			for (int row = rc.top; row < rc.bottom; row++) {
				bytes.put(data, pos, w);
				pos += width;
			}
		}

		try {
			String msg = decodeGrayscale(bytes.array(), w, h, theCodeTypes);

			end = System.currentTimeMillis() - begin;

			if (msg != null) {
				if ((symbolType & 0x03) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.QR_CODE, end);
				} else if ((symbolType & 0x0C) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.DATA_MATRIX, end);
				} else if ((symbolType & 0x30) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.PDF_417, end);
				} else if ((symbolType & 0x800) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_13,
							end);
				} else if ((symbolType & 0x1000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_8,
							end);
				} else if ((symbolType & 0x100) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODABAR,
							end);
				} else if ((symbolType & 0x6000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.ITF,
							end);
				} else if ((symbolType & 0x200) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODE_39,
							end);
				} else if ((symbolType & 0x400) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.CODE_128, end);
				}

				if (rawResult != null) {
					rawResult.decodingWidth = w;
					rawResult.decodingHeight = h;
				}
			}
		} catch(Error e) {
			
		}catch (Exception e) {
		}
		return rawResult;
	}

	/**
	 * Decodes the whole frame, with no crop, through decodeGrayscale and posts to the listener
	 * with what 0 and the Result on success or what 1 on failure, not the listener's message ids.
	 * The luminance source is built first, so an unsupported preview format throws
	 * IllegalArgumentException before any decoding.
	 */
	protected void decode_fit(byte[] data, int width, int height,
			int theCodeTypes) {
		long end;
		end = System.currentTimeMillis();
		Result rawResult = null;
		if (_imei == null) {
			getIMEI();
		}

		PlanarYUVLuminanceSource source = buildLuminanceSource(data, width,
				height);
		try {
			String msg = decodeGrayscale(data, width, height, theCodeTypes);
			end = System.currentTimeMillis() - end;
			if (msg != null) {
				if ((symbolType & 0x03) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.QR_CODE, end);
				} else if ((symbolType & 0x0C) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.DATA_MATRIX, end);
				} else if ((symbolType & 0x30) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.PDF_417, end);
				} else if ((symbolType & 0x800) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_13,
							end);
				} else if ((symbolType & 0x1000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.EAN_8,
							end);
				} else if ((symbolType & 0x100) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODABAR,
							end);
				} else if ((symbolType & 0x6000) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.ITF,
							end);
				} else if ((symbolType & 0x200) != 0) {
					rawResult = new Result(msg, null, null, BarcodeFormat.CODE_39,
							end);
				} else if ((symbolType & 0x400) != 0) {
					rawResult = new Result(msg, null, null,
							BarcodeFormat.CODE_128, end);
				}
			}
		} catch (Error e) {
			
		} catch (Exception e) {
			
		}

		if (rawResult != null) {
			Message message = Message.obtain(listener.getHandler(), 0,
					rawResult);
			Bundle bundle = new Bundle();
			// The preview bitmap comes from the luminance source's crop box, not from the decoded
			// region.
			bundle.putParcelable("barcode_bitmap", source
					.renderCroppedGreyscaleBitmap());
			bundle.putLong("decoding_cost", end);
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(listener.getHandler(), 1);
			message.sendToTarget();
		}
	}

	/**
	 * Runs the native decoder on a grey buffer covering the full width and height and returns the
	 * first symbol's text, setting symbolType as a side effect. It returns null when no symbol or
	 * no data is found, and "Invalid Encoding Data" when converting with the charset throws; an
	 * empty charset name is passed on as it is.
	 */
	String decodeGrayscale(byte[] data, int width, int height, int types) {
		String ret = null;

		FitImage image = new FitImage(width, height, 4);
		FitParams params = new FitParams();
		_imei = "YOUR_DECODER_KEY";

		Rect rc = new Rect(0, 0, width, height);
		params.setClipBox(rc.left, rc.top, rc.right, rc.bottom);
		params.setScanMode(scanMode);
		params.setKey(_imei);

		image.setPixels(data, width, width, height);
		// The shared decoder is created on first use and kept for later calls.
		if (decoder == null) {
			decoder = new FitDecoder(nativeDecoder);
		}
		FitSymbols symbols = null;
		FitSymbol symbol = null;

		tick2 = System.currentTimeMillis();

		if (useLastSymbolType) {
			params.setCodeTypes(types);
			symbols = decoder.decode(image, params);

			if (symbols != null) {
				symbol = symbols.getSymbol(0);
			}
		} else {
			// The cascade stops at the first symbology that yields a symbol: QR bits 0x03, then
			// Data Matrix bits 0x0C, then all 1D bits 0x1F00 when any bit of 0xFF00 was requested.
			if ((types & 0x03) != 0) {
				params.setCodeTypes(0x03); // Matrix Symbology
				symbols = decoder.decode(image, params);
				if (symbols != null) {
					symbol = symbols.getSymbol(0);
				}
			}

			if ((symbol == null) && ((types & 0x0C) != 0)) {
				params.setCodeTypes(0x0C); // Matrix Symbology
				symbols = decoder.decode(image, params);
				if (symbols != null) {
					symbol = symbols.getSymbol(0);
				}
			}

			if ((symbol == null) && ((types & 0xFF00) != 0)) {
				params.setCodeTypes(0x1F00); // 1D Symbology
				symbols = decoder.decode(image, params);
				if (symbols != null) {
					symbol = symbols.getSymbol(0);
				}
			}
		}

		tick3 = System.currentTimeMillis();

		if (symbol != null) {
			symbolType = symbol.getCodeType();
			byte retBytes[] = symbol.getData();
			if (retBytes != null) {
				try {
					if (encodings == null) {
						ret = EncodingUtils
								.getString(symbol.getData(), "GB2312");
					} else {
						ret = EncodingUtils.getString(symbol.getData(),
								encodings);
					}
				} catch (Exception e) {
					ret = new String("Invalid Encoding Data");
				}
			}
		}

		return ret;
	}

	/**
	 * Unpacks two 16-bit values from each int: arg1 holds left in its high half and width in its
	 * low half, arg2 holds top and height. For example arg1 0x00100280 gives left 16 and width
	 * 640. The width and height values go into the right and bottom slots of the Rect.
	 */
	private void changeViewfinder(int arg1, int arg2, Rect screen) {
		int left, top, width, height;

		width = arg1 & 0xffff;
		left = (arg1 & 0xffff0000) >> 16;
		top = (arg2 & 0xffff0000) >> 16;
		height = arg2 & 0xffff;

		changeViewfinder(new Rect(left, top, width, height), screen);
	}

	/**
	 * Stores both rectangles by reference and changes them in place: an inverted or negative
	 * screen axis collapses to 0..0, and finder edges outside the screen are moved to the screen
	 * edges. The size ratios follow; for example a 480-wide finder on a 640-wide screen gives
	 * _kWidth 0.75, while a zero size or equal sizes give 1.0.
	 */
	private void changeViewfinder(Rect finder, Rect screen) {
		_rectScreen = screen;

		if ((_rectScreen.left < 0) || (_rectScreen.left > _rectScreen.right)) {
			_rectScreen.left = 0;
			_rectScreen.right = 0;
		}
		if ((_rectScreen.right < 0) || (_rectScreen.right < _rectScreen.left)) {
			_rectScreen.right = 0;
			_rectScreen.left = 0;
		}
		if ((_rectScreen.top < 0) || (_rectScreen.top > _rectScreen.bottom)) {
			_rectScreen.top = 0;
			_rectScreen.bottom = 0;
		}
		if ((_rectScreen.bottom < 0) || (_rectScreen.bottom < _rectScreen.top)) {
			_rectScreen.bottom = 0;
			_rectScreen.top = 0;
		}

		_rectViewfinder = finder;

		if ((_rectViewfinder.left < _rectScreen.left)
				|| (_rectViewfinder.left >= _rectScreen.right)) {
			_rectViewfinder.left = _rectScreen.left;
		}
		if ((_rectViewfinder.right < _rectViewfinder.left)
				|| (_rectViewfinder.right < _rectScreen.left)) {
			_rectViewfinder.right = _rectScreen.right;
		}
		if ((_rectViewfinder.top < _rectScreen.top)
				|| (_rectViewfinder.top >= _rectScreen.bottom)) {
			_rectViewfinder.top = _rectScreen.top;
		}
		if ((_rectViewfinder.bottom < _rectViewfinder.left)
				|| (_rectViewfinder.bottom < _rectScreen.top)) {
			_rectViewfinder.bottom = _rectScreen.bottom;
		}

		int w0 = _rectViewfinder.width();
		int w1 = _rectScreen.width();
		if ((w0 == 0) || (w0 == w1) || (w1 == 0)) {
			_kWidth = 1.0f;
		} else {
			_kWidth = (float) w0 / (float) w1;
		}

		w0 = _rectViewfinder.height();
		w1 = _rectScreen.height();
		if ((w0 == 0) || (w0 == w1) || (w1 == 0)) {
			_kHeight = 1.0f;
		} else {
			_kHeight = (float) w0 / (float) w1;
		}
	}

	/**
	 * Needs a current image; it throws if no frame has arrived yet.
	 */
	private Rect getFramingRect() {
		return _decodingImage.cropRect();
	}

	/**
	 * Falls back to the whole screen when no viewfinder has been set.
	 */
	protected Rect getFramingRectInPreview_dummy() {
		if (_rectViewfinder.isEmpty()) {
			return _rectScreen;
		}
		return _rectViewfinder;
	}

	/**
	 * Scales the frame by the viewfinder ratios, rounds each size up to a multiple of 4 (but never
	 * beyond the frame rounded down to a multiple of 4) and centres it. For example 640x480 with
	 * ratios 0.75 gives 480x360 at left 80, top 60. The Rect receives the sizes in its right and
	 * bottom slots.
	 */
	protected Rect getFramingRect(int width, int height) {
		float kw = (_kWidth <= 0) ? 1.0f : _kWidth;
		float kh = (_kHeight <= 0) ? 1.0f : _kHeight;

		int w = (int) ((float) width * kw);
		int h = (int) ((float) height * kh);

		w = (w + 3) & (~3);
		h = (h + 3) & (~3);
		if (w > width) {
			w = width & (~3);
		}
		if (h > height) {
			h = height & (~3);
		}
		int left = (width - w) / 2;
		int top = (height - h) / 2;

		return new Rect(left, top, w, h);
	}

	/**
	 * Trims one quarter-style margin off two sides of the image's crop rectangle, according to
	 * cropGrid: 0 trims left and top, 1 left and bottom, 2 right and bottom, 3 right and top. With
	 * a 0,0,640,480 rectangle, cropBlocks 4 and grid 0 the result is (160, 120, 640, 480). Returns
	 * null when no image has arrived.
	 */
	private Rect getCropBox() {
		if (_decodingImage == null) {
			return null;
		}

		Rect rc = _decodingImage.cropRect();
		int width = rc.width();
		int height = rc.height();
		int deltaX = width / cropBlocks;
		int deltaY = height / cropBlocks;

		int dx = rc.left;
		int rx = rc.right;
		int dy = rc.top;
		int ry = rc.bottom;

		switch (cropGrid) {
		case 0: {
			dx = dx + deltaX;
			dy = dy + deltaY;
		}
			break;
		case 1:
		{
			dx = dx + deltaX;
			ry = ry - deltaY;
		}
			break;
		case 2:
		{
			rx = rx - deltaX;
			ry = ry - deltaY;
		}
			break;
		case 3:
		{
			rx = rx - deltaX;
			dy = dy + deltaY;
		}
			break;
		default:
			break;
		}
		return new Rect(dx, dy, rx, ry);
	}

	/**
	 * Returns the full frame when both ratios are exactly 1.0; otherwise a centred box scaled by
	 * the ratios and capped at the frame, with the sizes placed in the Rect's right and bottom
	 * slots.
	 */
	private Rect getCropBox(int swidth, int sheight) {
		if ((_kWidth == 1.0f) && (_kHeight == 1.0f)) {
			return new Rect(0, 0, swidth, sheight);
		}

		int width = (int) ((float) swidth * _kWidth);
		int height = (int) ((float) sheight * _kHeight);

		if (width > swidth) {
			width = swidth;
		}
		if (height > sheight) {
			height = sheight;
		}
		int left = (swidth - width) / 2;
		int top = (sheight - height) / 2;

		return new Rect(left, top, width, height);
	}

	/**
	 * Returns the same Rect object unchanged when no scaling is active, and a new centred one
	 * otherwise.
	 */
	Rect getCropBox(Rect aRect) {
		if ((_kWidth == 1.0f) && (_kHeight == 1.0f)) {
		} else {
			int swidth = aRect.width();
			int sheight = aRect.height();
			aRect = getCropBox(swidth, sheight);
		}
		return aRect;
	}

	private String getPreviewFormatString() {
		return (_previewFormatString == null) ? "" : _previewFormatString;
	}

	/**
	 * Uses the current image's own format; 0 there defers to _previewFormat.
	 */
	PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width,
			int height) {
		return buildLuminanceSource(data, width, height, _decodingImage
				.format());
	}

	/**
	 * With scale 2, fills the shared gScaledBytes with a twice-size copy of the crop: each pair of
	 * source rows becomes three output rows (top, blended middle, bottom) and each source pixel
	 * gets a second derived column, with an odd last row handled after the loop. The array
	 * returned is shared and overwritten by the next call. Any other scale returns a new
	 * zero-filled buffer of w*h*2 bytes without copying.
	 */
	byte[] getCroppedBytes(byte[] data, int width, int height, Rect crop,
			int rotate, int scale) {
		int w = crop.width();
		int h = crop.height();
		int i, j;
		byte[] newBytes = null;
		if (scale == 2) {
			int dstw = w + w;
			int dsth = h + h;
			int sz = dstw * dsth * 2;
			if (sz > gScaledSize) {
				Log.e(TAG, "source=" + width + "x" + height);
				Log.e(TAG, "crop=(" + crop.left + "," + crop.top + ") size="
						+ w + "x" + h);
				gScaledBytes = new byte[sz];
				gScaledSize = sz;
			}
			newBytes = gScaledBytes;
			gScaledWidth = dstw;
			gScaledHeight = dsth;
			int src00 = crop.top * width + crop.left;
			int src10 = src00 + width;
			int dst00 = 0;
			int dst10 = dst00 + dstw;
			int dst20 = dst10 + dstw;
			int row00, row10, row;

			for (i = 0; i < h - 1; i += 2) {
				row00 = data[src00] & 0xff;
				row10 = data[src10] & 0xff;
				row = (row00 + row10) >> 1;
				newBytes[dst00] = (byte) row00;
				newBytes[dst20] = (byte) row10;
				newBytes[dst10] = (byte) (row);
				src00++;
				src10++;
				dst00++;
				dst10++;
				dst20++;
				for (j = 1; j < w; j++) {
					row00 = ((data[src00] + row00) & 0xff) >> 1;
					row10 = ((data[src10] + row10) & 0xff) >> 1;
					row = (row00 + row10) >> 1;
					newBytes[dst00] = (byte) row00;
					newBytes[dst10] = (byte) (row);
					newBytes[dst20] = (byte) row10;
					dst00++;
					dst10++;
					dst20++;
					row00 = data[src00] & 0xff;
					row10 = data[src10] & 0xff;
					row = (row00 + row10) >> 1;
					newBytes[dst00] = (byte) row00;
					newBytes[dst20] = (byte) row10;
					newBytes[dst10] = (byte) row;

					src00++;
					src10++;
					dst00++;
					dst10++;
					dst20++;
				}

				if (i > 0) {
					dst10 = dst00 - dstw;
					int dst = dst10 - dstw;
					dst00 = dst - dstw;
					for (j = 0; j < dstw; j++) {
						row = (newBytes[dst00] & (newBytes[dst10] + 255)) & 0xff;
						newBytes[dst] = (byte) (row >> 1);
						dst00++;
						dst10++;
						dst++;
					}
				}
				dst00 = dst20 + dstw;
				dst10 = dst00 + dstw;
				dst20 = dst10 + dstw;

				src00 = src10 + width - w;
				src10 = src00 + width;
			}

			// Reached only for an odd crop height, when one source row is left after the paired
			// rows.
			if (i == (h - 1)) { // Process lines...
				dst00 = dst10;
				dst10 = dst20;
				dst20 = dst10 + dstw;

				row00 = newBytes[dst00] & 0xff;
				row10 = data[src00] & 0xff;
				row = (row00 + row10) >> 1;
				newBytes[dst10] = (byte) row;
				newBytes[dst20] = (byte) row10;
				src00++;
				dst00++;
				dst10++;
				dst20++;
				for (j = 1; j < w; j++) {
					row10 = ((data[src00] + row10) & 0xff) >> 1;
					row00 = newBytes[dst00] & 0xff;
					newBytes[dst10] = (byte) ((row00 + row10) >> 1);
					newBytes[dst20] = (byte) row10;

					dst00++;
					dst10++;
					dst20++;
					row10 = data[src00] & 0xff;
					newBytes[dst10] = (byte) ((row10 + (newBytes[dst00] & 0xff)) >> 1);
					newBytes[dst20] = (byte) row10;

					src00++;
					src10++;
					dst00++;
					dst10++;
					dst20++;
				}
			}

		} else {
			newBytes = new byte[w * h * 2];
		}
		return newBytes;
	}

	/**
	 * Wraps the crop box of a luma frame in a ZXing-style source. Format 16 or 17 is accepted
	 * directly; any other format needs the preview format string "yuv420p", otherwise
	 * IllegalArgumentException is thrown.
	 */
	PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width,
			int height, int previewFormat) {
		PlanarYUVLuminanceSource source = null;
		Rect rect = new Rect(getCropBox());
		String previewFormatString = getPreviewFormatString();

		if (previewFormat == 0) {
			previewFormat = _previewFormat;
		}
		switch (previewFormat) {
		case 16:
		case 17: {
			source = new PlanarYUVLuminanceSource(data, width, height,
					rect.left, rect.top, rect.width(), rect.height());
		}
			break;
		default: {
			if ("yuv420p".equals(previewFormatString)) {
				source = new PlanarYUVLuminanceSource(data, width, height,
						rect.left, rect.top, rect.width(), rect.height());
			} else {
				throw new IllegalArgumentException("Unsupported picture format: "
						+ previewFormat + '/' + previewFormatString);
			}
		}
			break;
		}
		return source;
	}

	/**
	 * Only AddSubtypes and DelSubtypes aimed at the QR, DM or PDF417 targets change anything: each
	 * uses arg2 as a bit mask on codeTypes. Every other combination is ignored, and the return
	 * value is always 0.
	 */
	private int handleChangeOptions(int what, int arg1, int arg2, Object obj) {
		int ret = 0;
		switch (arg1) {
		case FITBAR_OP_AddSubtypes: {
			if (what == FITBAR_OPTION_QR || what == FITBAR_OPTION_DM
					|| what == FITBAR_OPTION_PDF417) {
				codeTypes &= ~arg2;
				break;
			}
		}
			break;
		case FITBAR_OP_DelSubtypes: {
			if (what == FITBAR_OPTION_QR || what == FITBAR_OPTION_DM
					|| what == FITBAR_OPTION_PDF417) {
				codeTypes |= arg2;
				break;
			}
		}
			break;
		default:
			break;
		}
		return ret;
	}

	int statusCode() {
		return _statusCode;
	}

	/**
	 * Resets the license to its unlicensed defaults: no level, a 100-frame limit, mask 0x31801, no
	 * date limits. The application name comes from the activity's package, so activity must be
	 * non-null, and the device id is looked up again.
	 */
	void initLicense() {
		loadFrom = LOADLIC_FROM_NONE;
		licensed = 0;
		licFrames = 100;
		licCodeTypes = 0x31801;
		licEdition = 0;
		licDeveloper = "";
		licRuntime = "";
		expiredDate = 0;
		installDate = 0;
		licApplication = activity.getPackageName();
		licLibrary = "FitQR(r) Decoding SDK for Android Professional Edition";
		licDid = getDeviceIMEI();
	}

	/**
	 * Reads FitLic.txt from the app's assets, using available() as the size; a single read must
	 * fill the whole buffer before the bytes are parsed.
	 */
	boolean loadLicFromResource() {
		boolean ret = false;
		try {
			InputStream is = activity.getResources().getAssets()
					.open("FitLic.txt");
			int size = is.available();

			byte[] b = new byte[size];
			if (is.read(b) == size)
				ret = loadLicFromBytes(b);

		} catch (Error e) {
			Log.e(TAG, e.toString());
		} catch (IOException ei) {
			Log.e(TAG, ei.toString());
		} catch (Exception ex) {
			Log.e(TAG, ex.toString());
		}
		return ret;
	}

	/**
	 * Reads the copy of FitLic.txt in the app's private storage that saveLicToFile writes; an
	 * empty or missing file gives false.
	 */
	boolean loadLicFromFile() { // ret == true for success.
		boolean ret = false;
		try {
			InputStream is = activity.openFileInput("FitLic.txt");
			int size = is.available();
			if (size > 0) {
				byte[] b = new byte[size];
				is.read(b);
				ret = loadLicFromBytes(b);
			}
			is.close();
		} catch (Error error) {
			Log.e(TAG, "E1002:" + error.toString());
		} catch (FileNotFoundException ei) {
			Log.e(TAG, "E1003:" + ei.toString());
		} catch (Exception ex) {
			Log.e(TAG, "E1004:" + ex.toString());
		}
		return ret;
	}

	/**
	 * Replaces FitLic.txt in private storage; any failure is logged and gives false.
	 */
	boolean saveLicToFile(byte[] b) {
		boolean ret = false;
		try {
			OutputStream os = activity.openFileOutput("FitLic.txt",
					Context.MODE_PRIVATE);
			os.write(b);
			os.close();
			ret = true;
		} catch (Exception ex) {
			Log.e(TAG, "E1001:" + ex.toString());
		}
		return ret;
	}

	/**
	 * Accepts only input of at least 32 bytes that starts with "----Start"; ISO-8859-1 maps each
	 * byte to one char, so no byte sequence fails to decode.
	 */
	boolean loadLicFromBytes(byte[] b) {
		boolean ret = false;
		if ((b != null) && (b.length >= 32)) {
			String str = EncodingUtils.getString(b, "iso-8859-1");

			if (str != null) {
				if (str.startsWith("----Start")) {
					ret = loadLicFromString(str);
				}
			}
		}

		return ret;
	}

	/**
	 * Parses key=value lines after trimming them. DeveloperLic and RuntimeLic are stored apart,
	 * "----" lines are skipped except the Lic: and App: debug lines, and every other line is
	 * appended to licenseString with no separator, so "Frames=500" then "Edition=1" give
	 * "Frames=500Edition=1". That string enters the digests in calcLicense, so line order and
	 * content matter. Fields with no line here keep their earlier values, and a malformed number
	 * throws NumberFormatException out of this method.
	 */
	boolean loadLicFromString(String str) {

		String developerLicTag = "DeveloperLic=";
		String runtimeLicTag = "RuntimeLic=";
		String codeTypesTag = "CodeTypes=0x";
		String framesTag = "Frames=";
		String expiredTag = "Expired=";
		String editionTag = "Edition=";
		String installTag = "Install=";

		boolean ret = false;
		if (licDid == null) {
			licDid = getDeviceIMEI();
		}

		licenseString = "";
		if (str == null)
			return false;
		String[] strs = str.split("\n");
		if (strs != null) {
			for (int i = 0; i < strs.length; i++) {
				String s = strs[i].trim();
				if (s.startsWith("----")) {
					if (s.startsWith("----Lic:")) {
						debugLic = s.substring(8);
					} else if (s.startsWith("----App:")) {
						debugApp = s.substring(8);
					}
				} else if (s.startsWith(developerLicTag)) {
					licDeveloper = s.substring(developerLicTag.length());
				} else if (s.startsWith(runtimeLicTag)) {
					licRuntime = s.substring(runtimeLicTag.length());
				} else if (s.startsWith(expiredTag)) {
					licenseString += s;
					expiredDate = Long.parseLong(s.substring(expiredTag.length())
							.trim());
				} else if (s.startsWith(installTag)) {
					licenseString += s;
					installDate = Integer.parseInt(s.substring(installTag
							.length()).trim());
				} else if (s.startsWith(framesTag)) {
					licenseString += s;
					licFrames = Integer.parseInt(s.substring(framesTag.length())
							.trim());
				} else if (s.startsWith(codeTypesTag)) {
					licenseString += s;
					licCodeTypes = Integer.parseInt(s.substring(
							codeTypesTag.length()).trim(), 16);
				} else if (s.startsWith(editionTag)) {
					licenseString += s;
					licEdition = Integer.parseInt(s.substring(editionTag.length())
							.trim());
				} else {
					licenseString += s;
				}
			}
			// Any non-null text counts as parsed; whether it is valid is decided later by
			// calcLicense.
			ret = true;
			licRawString = str;
		}
		return ret;
	}

	/**
	 * Asks the license server for a license, sending the developer serial, device id and package
	 * name as query parameters. Only what available() reports at first is read, in a single read,
	 * and the bytes must then pass loadLicFromBytes.
	 */
	boolean loadLicFromHTTP() {
		String app = activity.getPackageName();
		String server = "http://license-server.example/gl417.aspx";
		boolean ret = false;
		String urlstr = "";

		if (licDid == null) {
			licDid = getDeviceIMEI();
		}
		urlstr = String.format(
				"%s?os=Android&dev=%s&did=%s&app=%s&uid=%s", server,
				snDeveloper, licDid, app, "YOUR_LICENSE_UID");

		try {
			URL url = new URL(urlstr);
			if (url != null) {
				InputStream is = url.openStream();
				if (is != null) {
					int size = is.available();
					if (size > 0) {
						byte[] b = new byte[size];
						int got = is.read(b);
						if (got > 0) {
							ret = loadLicFromBytes(b);
						}
					}
				}
			}
		} catch (Error e) {
			Log.e(TAG, "E1005:" + e.toString());
		} catch (IOException e) {
			Log.e(TAG, "E1006:" + e.toString());
		} catch (Exception e) {
			Log.e(TAG, "E1007:" + e.toString());
		}
		return ret;
	}

	/**
	 * Tries the private file, then the bundled asset, then HTTP, stopping at the first source
	 * whose text parses and for which calcLicense returns true. loadFrom is set before each
	 * attempt because calcLicense reads it.
	 */
	boolean loadLicense() {
		boolean ret = false;

		// Cleared so text from an earlier license cannot leak into this attempt's digests.
		licenseString = "";
		licRuntime = "";
		licRawString = "";

		if (!ret) {
			loadFrom = LOADLIC_FROM_FILE;
			try {
				ret = loadLicFromFile();
				if (ret) {
					ret = calcLicense();
				}
			} catch (Error er) {
				Log.e(TAG, "E1008:" + er.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "E1009:" + e.getMessage());
			}
		}

		if (!ret) {
			loadFrom = LOADLIC_FROM_RES;
			try {
				ret = loadLicFromResource();
				if (ret) {
					ret = calcLicense();
				}
			} catch (Error er) {
				Log.e(TAG, "E1010:" + er.getMessage());
			} catch (Exception e) {
				Log.e(TAG, "E1011:" + e.getMessage());
			}
		}
		if (!ret) {
			loadFrom = LOADLIC_FROM_HTTP;
			ret = loadLicFromHTTP();
			if (ret) {
				ret = calcLicense();
			}
		}
		return ret;
	}

	/**
	 * Needs a developer string of at least 16 chars and a runtime string of at least 32 hex chars.
	 * Three digests are taken: device id, library name and license text; package name, library
	 * name and license text; license text, library name and developer serial. The first two are
	 * each XORed byte by byte with the third and compared with the runtime bytes. It returns true
	 * only after a positive level from an HTTP, string or resource source has been saved to the
	 * file.
	 */
	boolean calcLicense() { // Return true for success.
		if (licDeveloper == null)
			return false;
		if (licDeveloper.length() < 16)
			return false;
		if (licRuntime == null) {
			return false;
		}
		if (licRuntime.length() < 32) {
			return false;
		}

		md5 m = null;

		try {
			m = new md5();

			byte[] runbytes = m.hexString2Bytes(licRuntime);
			String localDev = licDid + licLibrary + licenseString;
			String devmd5 = m.calcMD5(localDev);

			byte[] devbytes = m.hexString2Bytes(devmd5);
			String localApp = licApplication + licLibrary + licenseString;
			String rdistmd5 = m.calcMD5(localApp);
			byte[] appbytes = m.hexString2Bytes(rdistmd5);

			String localLic = licenseString + licLibrary + snDeveloper;
			String midmd5 = m.calcMD5(localLic);
			byte[] licbytes = m.hexString2Bytes(midmd5);
			int devref = 0;
			int appref = 0;

			// The loop continues while at least one of the two comparisons has matched at every
			// index so far, and stops at the first index where both fail; for example, a device
			// match with an application mismatch at index 0 gives devref 1 and appref 0, and the
			// loop goes on.
			for (int i = 0; i < 16; i++) {
				devbytes[i] = (byte) ((devbytes[i] ^ licbytes[i]) & 0xFF);
				if (devbytes[i] == runbytes[i]) {
					devref++;
				}
				appbytes[i] = (byte) ((appbytes[i] ^ licbytes[i]) & 0xFF);
				if (appbytes[i] == runbytes[i]) {
					appref++;
				}

				if ((appref > i) || (devref > i)) {
					continue;
				}
				break;
			}

			// An application match takes precedence over a device match.
			if (appref == 16) { // Valid for application.
				licensed = 2;
			} else if (devref == 16) {
				licensed = 1;
			} else {
				licensed = 0;
			}
			// Installed licenses read back from the file skip the install limit; every other
			// source must pass it.
			if (loadFrom != LOADLIC_FROM_FILE) {
				if (!checkInstall()) {
					licensed = 0;
				}
			}
			if ((licensed>0) && (loadFrom == LOADLIC_FROM_HTTP ||
					loadFrom == LOADLIC_FROM_STRING || loadFrom == LOADLIC_FROM_RES)) {
				saveLicToFile(licRawString.getBytes());
				loadFrom = LOADLIC_FROM_FILE;
				return true;
			}
		} catch (Error e) {
			Log.e(TAG, "E1012:" + e.toString());
		} catch (Exception ex) {
			Log.e(TAG, "E1013:" + ex.toString());
		}
		return false;
	}

	/**
	 * Reads the telephony device id into _imei; this requires the TELEPHONY_SERVICE system
	 * service.
	 */
	private void getIMEI() {
		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		_imei = tm.getDeviceId();

		getCPUSerial();
		getAndroidID();

	}

	/**
	 * Runs a shell command that prints /proc/cpuinfo and takes the text after the colon on the
	 * last line that contains "Serial".
	 */
	private void getCPUSerial() {
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		try {
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);

			while ((str = input.readLine()) != null) {
				if (str.indexOf("Serial") > -1) {
					strCPU = str.substring(str.indexOf(":") + 1, str.length());
					cpuAddress = strCPU.trim();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Reads the ro.serialno system property through reflection on the hidden SystemProperties
	 * class, which gives "unknown_sn" when the property is unset and "00000000" when the
	 * reflection fails; each call increments _counter.
	 */
	public static String getDevSerial() {
		++_counter;
		String str = "00000000";
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", String.class, String.class);
			str = (String) (get.invoke(c, "ro.serialno", "unknown_sn"));
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Returns Settings.Secure.ANDROID_ID from the activity's content resolver.
	 */
	public String getAndroidID() {
		String str = Settings.Secure.getString(
				activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return str;
	}

	/**
	 * Refreshes _imei and _sim from TelephonyManager and returns the device id, or null when there
	 * is no activity.
	 */
	private String getDeviceIMEI() {
		if (activity == null)
			return null;

		TelephonyManager tm = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		_imei = tm.getDeviceId();
		_sim = tm.getSubscriberId();

		getCPUSerial();
		getAndroidID();

		return _imei;
	}

	/**
	 * The type argument is ignored; the result is the refreshed device id, subscriber id and
	 * androidid fields joined as strings.
	 */
	public String getSerialno(int type) {
		getDeviceIMEI();
		String found = _imei + _sim + androidid;
		return found;
	}

	public String getLicenseno() {
		return licRawString;
	}

	/**
	 * Builds a new ZXing reader from codeTypes: 1D formats when any bit of 0xFF00 is set, QR
	 * formats when any of 0x03 is set, and a character-set hint when encodings is non-null. The
	 * first condition is always true, so the format list is always rebuilt.
	 */
	private void setQuickDecoderParams(int types, String encodings) {
		Vector<BarcodeFormat> decodeFormats = null;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>(
				3);

		if (0 == 0 || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			if ((codeTypes & 0xFF00) != 0) {
				decodeFormats.addAll(ScanFormats.ONE_D_FORMATS);
			}
			if ((codeTypes & 0x03) != 0) {
				decodeFormats.addAll(ScanFormats.QR_CODE_FORMATS);
			}
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (encodings != null) {
			hints.put(DecodeHintType.CHARACTER_SET, encodings);
		}

		multiFormatReader = new MultiFormatReader();
		multiFormatReader.setHints(hints);
	}

	/**
	 * Same steps as decode_zxing: decodes the crop box with a hybrid binarizer and returns null
	 * when ZXing finds nothing.
	 */
	Result decodeQuick_zxing(byte data[], int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = buildLuminanceSource(data, width,
				height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			// Wraps the ZXing result in this library's Result type and records the binarized size.
			rawResult = new Result(multiFormatReader.decodeWithState(bitmap));
			if (rawResult != null) {
				rawResult.decodingWidth = bitmap.getWidth();
				rawResult.decodingHeight = bitmap.getHeight();
			}
		} catch (ReaderException re) {
		} finally {
			// Resetting in finally clears the reader's state after both success and failure, so
			// the next frame starts fresh.
			multiFormatReader.reset();
		}

		return rawResult;
	}

	/**
	 * Decodes the crop box with ZXing; a ReaderException gives null rather than an error.
	 */
	Result decode_zxing(byte data[], int width, int height) {
		Result rawResult = null;
		PlanarYUVLuminanceSource source = buildLuminanceSource(data, width,
				height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			rawResult = new Result(multiFormatReader.decodeWithState(bitmap));
			if (rawResult != null) {
				rawResult.decodingWidth = bitmap.getWidth();
				rawResult.decodingHeight = bitmap.getHeight();
			}
		} catch (ReaderException re) {
		} finally {
			multiFormatReader.reset();
		}

		return rawResult;
	}

	/**
	 * ZXing-only decode of the crop box that posts straight to the listener with what 0 and the
	 * Result plus a cropped grey bitmap and the cost, or what 1 on failure, not the listener's
	 * message ids.
	 */
	protected void decode_gg(byte[] data, int width, int height) {
		long end, start = System.currentTimeMillis();
		Result rawResult = null;
		PlanarYUVLuminanceSource source = buildLuminanceSource(data, width,
				height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			System.out.println("decode...pixels(" + bitmap.getWidth() + "x"
					+ bitmap.getHeight());
			rawResult = new Result(multiFormatReader.decodeWithState(bitmap));
		} catch (ReaderException re) {
			// continue
		} finally {
			multiFormatReader.reset();
		}

		if (rawResult != null) {
			end = System.currentTimeMillis();
			Message message = Message.obtain(listener.getHandler(), 0,
					rawResult);
			Bundle bundle = new Bundle();
			bundle.putParcelable("barcode_bitmap", source
					.renderCroppedGreyscaleBitmap());
			bundle.putLong("decoding_cost", (end - start));
			message.setData(bundle);
			message.sendToTarget();
		} else {
			Message message = Message.obtain(listener.getHandler(), 1);
			message.sendToTarget();
		}
	}

}
