package com.ixlevex.fitqr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import dalvik.system.DexClassLoader;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

/**
 * The Decoder instance for Developer to start Scanning Task. 
 * */
final public class FitBarDecoder extends Thread {
  private static final String TAG = FitBarDecoder.class.getSimpleName();
  // decoder
  final FitBarDecodeListener listener;
  IFitBarEngine handler;
  final Activity activity;
  private final CountDownLatch handlerInitLatch;
  FitBarNative decoder;
  private String licDeveloper;
  private int licCodeTypes;
  // params for handler

  static final String BARCODE_BITMAP = "barcode_bitmap";
  static final String DECODING_COST = "decoding_cost";
  String _serialno;
  String _licenseno;
  String _userid;
  int _scanCodeTypes;
  int _scanMode;
  String _encodings;
  Rect _rectViewfinder;
  Rect _rectScreen;
  float _kWidth;
  float _kHeight;
  int _previewFormat;
  String _previewFormatString;
  Rect _cropbox;
  FitBarEncodings _encodingsObject;
  // decoder message codes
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
  // various options
  static final int FITBAR_OPTION_DECODIN = 0;
  static final int FITBAR_OPTION_GLOBAL = 1;
  static final int FITBAR_OPTION_QR = 2;

  static final int FITBAR_OPTION_DM = 3;
  static final int FITBAR_OPTION_PDF417 = 4;
  static final int FITBAR_OPTION_Codabar = 5;
  static final int FITBAR_OPTION_Code39 = 6;
  static final int FITBAR_OPTION_Code128 = 7;
  static final int FITBAR_OPTION_i2of5 = 8;
  static final int FITBAR_OPTION_2of5 = 9;
  static final int FITBAR_OPTION_ITF = 10;
  static final int FITBAR_OPTION_EAN13 = 11;
  static final int FITBAR_OPTION_EAN8 = 12;
  static final int FITBAR_OPTION_UPCA = 13;
  static final int FITBAR_OPTION_UPCE = 14;
  static final int FITBAR_OPTION_Products = 15;
  static final int FITBAR_OPTION_2DS = 16;
  static final int FITBAR_OPTION_1DS = 17;
  static final int FITBAR_OP_AddSubtypes = 0;
  static final int FITBAR_OP_CacheTime = 1;
  static final int FITBAR_OP_ColorSymbol = 2;
  static final int FITBAR_OP_DelSubtypes = 3;
  static final int FITBAR_OP_EnableSymbol = 4;
  static final int FITBAR_OP_FitSymbol = 5;
  static final int FITBAR_OP_FixChars = 6;
  static final int FITBAR_OP_Log = 7;
  static final int FITBAR_OP_MaxChars = 8;
  static final int FITBAR_OP_MaxSymbols = 9;
  static final int FITBAR_OP_MinChars = 10;
  static final int FITBAR_OP_Pass = 11;
  static final int FITBAR_OP_Profile = 12;
  static final int FITBAR_OP_ScanDirections = 13;
  static final int FITBAR_OP_ScanFlipX = 14;
  static final int FITBAR_OP_ScanFlipY = 15;
  static final int FITBAR_OP_ScanLastTypeFirst = 16;
  static final int FITBAR_OP_ScanNegative = 17;
  static final int FITBAR_OP_ScanRotate = 18;
  static final int FITBAR_OP_ScanTimeout = 19;
  static final int FITBAR_OP_SecureKey = 20;
  static final int FITBAR_OP_SecureSymbol = 21;
  static final int FITBAR_OP_ShowMacro = 22;
  static final int FITBAR_OP_ShowRaw = 23;
  static final int FITBAR_OP_SymbolCharsets = 24;
  static final int FITBAR_OP_SymbolEncodings = 25;
  static final int FITBAR_OP_SymbolSchemas = 26;
  static final int FITBAR_OP_Training = 27;
  static final int FITBAR_OP_Unknown = 28;
  static final int FITBAR_OP_XScanLines = 29;
  static final int FITBAR_OP_XScanStep = 30;
  static final int FITBAR_OP_YScanLines = 31;
  static final int FITBAR_OP_YScanStep = 32;

  void testload() {
    String dexOutputDir = activity.getFilesDir().getAbsolutePath();
    try {
      // The same copy-and-load sequence as createEngine, using a.jar. Here the file is written
      // only if one read returns the full available size, and every exception is discarded.
      InputStream in = activity.getResources().getAssets()
          .open("fitqrcore.dat");
      int fsize = in.available();
      if (fsize > 0) {
        if (true) {
          final byte[] b = new byte[fsize];
          int res = in.read(b);
          if (res == fsize) {
            OutputStream ot = activity.openFileOutput("a.jar",
                Context.MODE_PRIVATE);
            ot.write(b);
            ot.close();
          }
        }
        in.close();
      }
      ClassLoader localClassLoader = FitBarDecoder.class.getClassLoader();
      DexClassLoader mycl = new DexClassLoader(dexOutputDir + "/a.jar",
          dexOutputDir, null, localClassLoader);

      Class<?> zClass = mycl.loadClass("com.ixlevex.fitqr.barcore.qrenc");
      IQREncoder instance = (IQREncoder) zClass.newInstance();

      instance.dump();
    } catch (Exception e) {

    }
  }

  /**
   * Copies asset fitqr.dat to b.zip in the app's private files directory, loads DecodeHandler from
   * it and passes it the constructor's initial settings. Any Error or Exception is logged, and the
   * handler variable at that moment is returned, which is null if loading failed.
   */
  IFitBarEngine createEngine() {
    IFitBarEngine handler = null;

    String dexOutputDir = activity.getFilesDir().getAbsolutePath();

    try {
      InputStream in = activity.getResources().getAssets()
          .open("fitqr.dat");
      int fsize = in.available();
      if (fsize > 0) {
        final byte[] b = new byte[fsize];
        // b.zip is written only when the read returns some bytes. Otherwise the loader opens
        // whatever b.zip already exists in the files directory.
        if (in.read(b) > 0) {
          OutputStream ot = activity.openFileOutput("b.zip",
              Context.MODE_PRIVATE);
          ot.write(b);
          ot.close();
        }
        in.close();
      } else {
        Log.e(TAG, "E2001:Invalid asset size");
      }

      ClassLoader localClassLoader = FitBarDecoder.class.getClassLoader();
      DexClassLoader mycl = new DexClassLoader(dexOutputDir + "/b.zip",
          dexOutputDir, null, localClassLoader);

      Class<?> zClass = mycl.loadClass("com.ixlevex.fitqr.core.DecodeHandler");
      if (zClass == null) {
        Log.e(TAG, "E2002:finding=failed");
      }
      // The cast only works because the DexClassLoader is given this class's loader as parent.
      // IFitBarEngine then resolves to the same class on both sides of the cast.
      handler = (IFitBarEngine) zClass.newInstance();

      if (handler == null) {
        Log.e(TAG, "E2003:Casting failed.");
      }

      decoder = new FitBarNative();
      if (decoder == null) {
        Log.e(TAG, "E2004:finialize failed" + handler);
      }
      // The engine receives the constructor values here. Every later change reaches it only
      // through the messages posted by the methods below.
      handler.setParams(activity, listener, _scanCodeTypes, _scanMode, _encodings,
          licDeveloper, decoder);
    } catch (Error er) {
      Log.e(TAG, "E2005:Core Decoder not found!!!\n" + er.getMessage());
    } catch (Exception ex) {
      Log.e(TAG, "E2006:Core Decoder not found!!!\n" + ex.toString());
    }

    return handler;
  }

  /**
   * Constructor
   * */
  public FitBarDecoder(Activity activity, FitBarDecodeListener listener,
      FitBarCodeTypes aScanCodeTypes, FitBarScanModes aScanMode,
      String aScanEncodings, String devlic) {
    this.licDeveloper = devlic;
    this.activity = activity;
    this.listener = listener;
    // With every bit set, ~licCodeTypes is 0, so the license checks in the code type methods never
    // reject a mask.
    this.licCodeTypes = 0xFFFFFFFF;
    this._userid = String.format("t%st%d", "jl", 2012);
    this._scanCodeTypes = aScanCodeTypes.mask();
    this._scanMode = aScanMode.mask();
    this._encodings = aScanEncodings;
    this._rectViewfinder = new Rect(0, 0, 0, 0);
    this._rectScreen = new Rect(0, 0, 0, 0);
    this._kWidth = 1.0f;
    this._kHeight = 1.0f;
    this._previewFormat = 0;
    this._previewFormatString = null;
    
    // A user encoding object is built only for strings longer than one character, matching the
    // null result of CreateUserEncodings for shorter ones.
    if ((_encodings !=null) && (_encodings.length() > 1)) {
    	_encodingsObject = FitBarEncodings.CreateUserEncodings(_encodings, "userdefined");
    }
    this._cropbox = null;
    // Operations on the engine may be called almost any time after the
    // decoder object is created, so getHandler() blocks on this latch until
    // the decoding thread has created the engine.
    handlerInitLatch = new CountDownLatch(1);
  }

  // internal use
  Handler getHandler() {
    try {
      // Blocks until run() has created the engine. An interrupt ends the wait early.
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
    }
    return handler.getHandler();
  }

  // internal use
  @Override
  public void run() {
    // The looper is prepared before the engine is created, so anything built during createEngine
    // can attach to this thread's queue.
    Looper.prepare();
    handler = createEngine();
    // The latch is counted down even when createEngine returned null, so callers blocked in
    // getHandler() are always released.
    handlerInitLatch.countDown();
    Looper.loop();
  }

  /**
   * Change Bar Code Types For Scanning
   * <p>Notes:Some Features Disabled.</p>
   * @param aCodeTypes Code Types to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanCodeTypes(FitBarCodeTypes aCodeTypes) {
	  if (handler==null) return -13;
	  // A mask passes only if all its bits lie inside licCodeTypes. Example: with licCodeTypes
	  // 0x0F, mask 0x12 leaves 0x10 and returns -5.
	  int res = aCodeTypes.mask() & ~licCodeTypes;
	  if (res != 0 ) {
		  //Feature Disabled or super out of range
		  return -5;
	  }
	  // The local copy is updated before the message is posted, so scanCodeTypes() shows the
	  // request before the engine has applied it.
	  this._scanCodeTypes = aCodeTypes.mask();
	  Message msg = Message.obtain(getHandler(),
        msg_change_scan_code_types, aCodeTypes.mask(), 0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Bar Code Types For Scanning
   * <p>Notes:Some Features Disabled.</p>
   * @param aCodeTypes Code Types to apply OR'ed by scan code types
   * @return 0=succ, negative values for failure
   * */
  public int changeScanCodeTypes(int aCodeTypes) {
	  if (handler==null) return -13;
	  int res = (~licCodeTypes) & (aCodeTypes);
	  if (res != 0 ) {
		  //Feature Disabled or super out of range
		  return -5;
	  }
	  this._scanCodeTypes = aCodeTypes;
	    Message msg = Message.obtain(getHandler(),
	        msg_change_scan_code_types, aCodeTypes, 0, null);
	    msg.sendToTarget();
	    return 0;
  }

  /**
   * Add a Code Type to Scanning
   * <p>Notes: Some Operations may be already In Progress.</p>
   * @param aCodeType Code Type to add
   * @return 0=succ, negative values for failure
   * */
  public int addScanCodeType(FitBarCodeTypes aCodeType) {
	  if (handler==null) return -13;
	  int res = aCodeType.mask() & ~licCodeTypes;
	  if (res != 0 ) {
		  //Feature Disabled or super out of range
		  return -5;
	  }
	  // The message carries the whole combined mask, not just the added bits, because
	  // msg_change_scan_code_types replaces the engine's types. Example: 0x01 plus 0x04 sends
	  // 0x05.
	  this._scanCodeTypes |= aCodeType.mask();
    Message msg = Message.obtain(getHandler(),
        msg_change_scan_code_types, _scanCodeTypes,  0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Add a Code Type to Scanning
   * <p>Notes: Some Operations may be already In Progress.</p>
   * @param aCodeType Code Types to add OR'ed by scan code types
   * @return 0=succ, negative values for failure
   * */
  public int addScanCodeType(int aCodeType) {
	  if (handler==null) return -13;
	  int res = (~licCodeTypes) & (aCodeType);
	  if (res != 0 ) {
		  //Feature Disabled or super out of range
		  return -5;
	  }
	  // The int overload ORs in every bit given, so several types can be added in one call.
	  this._scanCodeTypes |= aCodeType;
    Message msg = Message.obtain(getHandler(),
        msg_change_scan_code_types, _scanCodeTypes,  0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Orientation for Bar Code Types For Scanning
   * <p>Notes:Some Features Disabled.</p>
   * @param newDir Rotate Degree.
   * @return 0=succ, negative values for failure
   * */
  public int changeScanOrientationForOneD(FitBarRotators newDir) {
    int ret = 0;
    if (handler == null) return -13;
    if (newDir == FitBarRotators.Rotate_180) {    
      // All four orientation and crop methods share msg_change_orientation. arg2 picks the setting
      // (1 one-D rotation, 0 viewfinder rotation, 2 crop grid, 3 crop blocks) and arg1 carries the
      // value.
      Message msg = getHandler().obtainMessage(msg_change_orientation, 1, 1, null);
      msg.sendToTarget();
    } else if (newDir == FitBarRotators.Rotate_None) {
      Message msg = getHandler().obtainMessage(msg_change_orientation, 0, 1, null);
      msg.sendToTarget();
    } else ret = -2;
    return ret;
  }

  public int changeViewfinderOrientation(FitBarRotators newDir) {
    int ret = 0;
    if (handler == null) {
      Log.e(TAG, "Error: Decoder not ready! viewfinder orientation not changed.");
      return -13;
    }
    // Only Rotate_90 and Rotate_None are accepted for the viewfinder. Others return -2.
    if (newDir == FitBarRotators.Rotate_90) {
      Message msg = getHandler().obtainMessage(msg_change_orientation, 1, 0, null);
      msg.sendToTarget();
    } else if (newDir == FitBarRotators.Rotate_None) {
      Message msg = getHandler().obtainMessage(msg_change_orientation, 0, 0, null);
      msg.sendToTarget();
    } else ret = -2;
    return ret;
  }

  public int changeViewfinderCropGrid(int newCrop) {
    int ret = 0;
    if (handler == null) {
      Log.e(TAG, "Error: Decoder not ready! viewfinder crop grid not changed.");
      return -13;
    }
    // Accepted grid values are -1 through 3. Anything else returns -2 without a message.
    if (newCrop >=-1 && newCrop <=3) {
      Message msg = getHandler().obtainMessage(msg_change_orientation, newCrop, 2, null);
      msg.sendToTarget();
    } else ret = -2;
    return ret;
  }

  public int changeViewfinderCropBlocks(int newBlocks) {
    int ret = 0;
    if (handler == null) {
      Log.e(TAG, "Error: Decoder not ready! viewfinder grids not changed.");
      return -13;
    }
    // Accepted block counts are 2 through 4.
    if (newBlocks >=2 && newBlocks <=4) {
      Message msg = getHandler().obtainMessage(msg_change_orientation, newBlocks, 3, null);
      msg.sendToTarget();
    } else ret = -2;
    return ret;
  }

  /**
   * Remove a Code Type to Scanning
   * <p>Notes: Some Operations may be already In Progress.</p>
   * @param aCodeType Code Type to remove
   * @return 0=succ, negative values for failure
   * */
  public int removeScanCodeType(FitBarCodeTypes aCodeType) {
	  if (handler==null) return -13;
    // Only the current types outside umask() are kept. An empty result is refused with -7 and
    // leaves the types unchanged, so at least one type stays enabled.
    int ncodes = _scanCodeTypes & (aCodeType.umask());
    if (ncodes == 0) {
      return -7;
    }
    this._scanCodeTypes = ncodes;
    Message msg = Message.obtain(getHandler(),
        msg_change_scan_code_types, _scanCodeTypes,  0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Remove a Code Type to Scanning
   * <p>Notes: Some Operations may be already In Progress.</p>
   * @param aCodeType Code Types to remove
   * @return 0=succ, negative values for failure
   * */
  public int removeScanCodeType(int aCodeType) {
	  if (handler==null) return -13;
    // Example: current 0x06, removing 0x04 keeps 0x02. Removing 0x06 would leave 0, so it returns
    // -7.
    int ncodes = _scanCodeTypes & (~aCodeType);
    if (ncodes == 0) {
      return -7;
    }
    this._scanCodeTypes = ncodes;
    Message msg = Message.obtain(getHandler(),
        msg_change_scan_code_types, _scanCodeTypes,  0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Scan Mode
   * @param aMode Scan Mode to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanMode(FitBarScanModes aMode) {
	  if (handler==null) return -13;
	  // Scan modes for which user() is true are refused with -19. The int overload checks
	  // isValidMode instead.
	  if (aMode.user())
		  return -19; 
	  this._scanMode = aMode.mask();
    Message msg = Message.obtain(getHandler(), msg_change_scan_mode,
        aMode.mask(), 0, null);
    msg.sendToTarget();
    return 0;    
  }

  /**
   * Change Scan Mode
   * @param aMode Scan Mode to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanMode(int aMode) {
	  if (handler==null) return -13;
	  if (!FitBarScanModes.isValidMode(aMode))
	  return -2;  
	  this._scanMode = aMode;
    Message msg = Message.obtain(getHandler(), msg_change_scan_mode,
        aMode, 0, null);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Decoding Option 
   * @param aOption {@link FitBarOptions} Option Symbol to change
   * @param aOptionItem {@link FitBarOptionItems} OPtion Item to change
   * @param aValue New Value
   * @return 0=succ, negative values for failure
   * */
  public int changeOption(int aOption, int aOptionItem, Object aValue) {
	  if (handler==null) return -13;
	  // The option is checked before the item, so an invalid pair reports -4, not -3.
	  if (!FitBarOptions.isValid(aOption)) {
		  return -4;
	  }
	  if (!FitBarOptionItems.isValid(aOptionItem)) {
		  return -3;
	  }
	  // A null value is refused because the engine receives it as the message object.
	  if (aValue==null) return -2;
    Message msg = Message.obtain(getHandler(), msg_change_option, aOption,
        aOptionItem, aValue);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Scan Encoding 
   * @param aEncoding {@link FitBarEncodings} Encoding to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanEncoding(FitBarEncodings aEncoding) {
	  if (handler==null) return -13;
    if (aEncoding == null) {
      return -2;
    }
    // The encoding object is posted without updating _encodings, so encodings() still returns the
    // last string.
    Message msg = Message.obtain(getHandler(), msg_change_encoding_obj, 0, 0, aEncoding);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Scan Encoding 
   * @param aEncodingString Encoding String to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanEncodingString(String aEncodingString) {
	  if (handler==null) return -13;
    // Null and empty strings both return -2.
    if (aEncodingString == null) {
      return -2;
    } else if (aEncodingString.length() == 0) {
      return -2;
    }
    this._encodings = aEncodingString;
    Message msg = Message.obtain(getHandler(), msg_change_encoding, 0, 0,
        _encodings);
    msg.sendToTarget();
    return 0;
  }
  
  /**
   * Change Scan Image Source 
   * @param aImageSource image source
   * @return 0=succ, negative values(-1~) for failure
   * */
  public int changeImageSource(FitBarImageSources aImageSource) {
	  // Always refused. No message is posted.
	  return  -19;
  }
  
  /**
   * Change Scan Image Source 
   * @param aImageSource image source
   * @return 0=succ, negative values(-1~) for failure
   * */
  public int changeImageSource(int aImageSource) {
	  return  -14;
  }
  
  /**
   * Change Scan Charsets 
   * @param aCs {@link FitBarCharsets} Charsets to apply
   * @return 0=succ, negative values for failure
   * */
  public int changeScanCharsets(FitBarCharsets aCs) {
	  return -14;
  }

  /**
   * Change DecodeCropRect
   * 
   * @param aRect
   *            bounding rect for source image
   * @return 0=succ, negative values for failure
   * */
  public int changeCropRect(Rect aRect) {
	  if (handler==null) return -13;
    if (aRect != null) {
      int w = aRect.right - aRect.left;
      // Crop boxes narrower or shorter than 12 pixels return -2. A null rect is accepted and
      // posted, and it clears the crop box.
      if (w < 12) return -2;
      int h = aRect.bottom - aRect.top;
      if (h < 12)  return -2;
    }
    this._cropbox = aRect;
    Message msg = Message.obtain(getHandler(), msg_change_cropbox, 0, 0,
        this._cropbox);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Image Decoding<br>
   * Media Decoding and Documents Decoding Disabled
   * @param data Buffer for image data 
   * @param width 
   * @param height   
   * @param format {@link FitBarImageFormats}
   * @param highQuality scan mode passed to the engine
   * @return 0=succ, negative values for failure
   * */
  public int decodeImage(byte[] data, int width, int height, int format,
      int highQuality) {
	  if (handler==null) return -13;
      // This overload posts without checking data, size or mode. The Rect overload below rejects
      // null data (-1) and sides under 10 pixels (-17).
      FitBarImage zimage = new FitBarImage(data, width,
          height, format);
      Message msg = Message.obtain(getHandler(), msg_decode, highQuality, 0, zimage);
      msg.sendToTarget();  
    return 0;
  }

  /**
   * Image Decoding<br>
   * Media Decoding and Documents Decoding Disabled
   * @param data Buffer for image data 
   * @param width 
   * @param height   
   * @param format {@link FitBarImageFormats}
   * @param highQuality scan mode passed to the engine
   * @param bounding Bounding Rect for data
   * @return 0=succ, negative values for failure
   * */
  public int decodeImage(byte[] data, int width, int height, int format,
      int highQuality, Rect bounding) {
	  if (handler==null) return -13;
    if (data == null) {
      return -1;
    } else if (width < 10 || height < 10) {
      return -17;
    } else {
      FitBarImage zimage = new FitBarImage(data, width,
          height, bounding, format);
      Message msg = Message.obtain(getHandler(), msg_decode, highQuality, 0, zimage);
      msg.sendToTarget();
      return 0;
    }
  }


  /**
   * Image Decoding<br>
   * Media Decoding and Documents Decoding Disabled
   * @param image Buffer for image data 
   * @param highQuality scan mode passed to the engine
   * @return 0=succ, negative values for failure
   * */
  public int decodeImage(FitBarImage image,
      int highQuality) {
	  if (handler==null) return -13;
    // Here highQuality must be a valid scan mode, and that check comes before the null image
    // check.
    if (!FitBarScanModes.isValidMode(highQuality)) {
      return -2;
    } else if (image == null) {
      return -1;
    } else {
      Message msg = Message.obtain(getHandler(), msg_decode, highQuality, 0, image);
      msg.sendToTarget();
      return 0;
    }
  }

  // internal use
  public void startDecoding() {
    start();
    // busy wait until handler is ready
    while (handler == null && handlerInitLatch.getCount() > 0) {
      try {
        sleep(50);
      } catch (Exception e) {
        break;
      }
    }
  }

  // internal use
  public void pauseDecoding() {
  }

  // internal use
  public void resumeDecoding() {
  }

  /**
   * 
   * Cancel Decoding and Destroy Decoder.<br>
   * Note that cancelDecoding function only quit the inner thread of decoder, and all the objects still left in the stack which should be freed 
   * by Java destroy function which is triggered as you activity's destroy happens.
   * you call this function in activity's onDestroy function will be better.
   * 
   * */
  public void cancelDecoding() {
    if (handler != null) {
      // Quit is posted only when an engine exists. join() then waits for run() to return from
      // Looper.loop().
      Message quit = Message.obtain(getHandler(), msg_quit);
      quit.sendToTarget();
      try {
        join();
      } catch (InterruptedException e) {
        // continue
      }
    }
  }

  // internal use
  public boolean canDecode() {
    return true;
  }

  /**
   * 
   * Current Scan Mode
   */
  public int scanMode() {
    return this._scanMode;
  }

  /**
   * 
   * Current Scan Code Types
   */
  public int scanCodeTypes() {
    return this._scanCodeTypes;
  }



  /**
   * 
   * Current Encodings
   */
  public String encodings() {
    return this._encodings;
  }

  /**
   * Change Default Preview Format
   * <p>
   * Note: Some Operations may be already In Progress.
   * </p>
   * 
   * @param previewFormat
   *           decode format
   * @param previewFormatString
   *           Extra Info needed for Decoder if Preview Format is unknown.<br>
   *           Sort of camera device name should be set when read from device,
   *           default set to NULL
   * @return 0 for succss, negative values for failure
   */
  public int changePreviewFormat(int previewFormat, String previewFormatString) {
	  if (handler==null) return -13;
    this._previewFormat = previewFormat;
    this._previewFormatString = previewFormatString;
    // No value is checked here. A null format string is passed on as the message object.
    Message msg = Message.obtain(getHandler(), msg_change_preview_format, previewFormat, 0,
        this._previewFormatString);
    msg.sendToTarget();
    return 0;
  }

  /**
   * Change Default Viewfinder
   * <p>
   * Note: Some Operations may be already In Progress.
   * </p>
   * 
   * @param viewfinder
   *           viewfinder rect
   * @param screen
   *           screen rect
   * @return 0 for succss, negative values for failure
   */
  public int changeViewfinder(Rect viewfinder, Rect screen) {
	  if (handler==null) return -13;
    this._rectViewfinder = viewfinder;
    this._rectScreen = screen;

    int l = 0;
    int t = 0;
    int w = 0;
    int h = 0;

    // A null viewfinder sends zero position and size. The screen rect is passed unchanged as the
    // message object.
    if (this._rectViewfinder != null) {
      l = this._rectViewfinder.left;
      t = this._rectViewfinder.top;
      w = this._rectViewfinder.width();
      h = this._rectViewfinder.height();
    }
    // pack position in the high 16 bits and size in the low 16 bits
    int arg1 = l << 16 | w;
    int arg2 = t << 16 | h;

    Message msg = Message.obtain(getHandler(), msg_change_viewfinder,
        arg1, arg2, screen);
    msg.sendToTarget();
    return 0;
  }


  /**
   * Current Device Serial String
   * 
   * @return device serial string
   */
  public String getSerialString() {
    // The serial is looked up once and cached for later calls.
    if (this._serialno == null) {
      this._serialno = getDevSerial();
    }
    return _serialno;
  }

  Bitmap getSerialImage() {
    return null;
  }

  /**
   * Input License Via String
   * @param aLicense input license
   * @return 0=succ, negative values for failure
   * */
  public int licenseFromString(String aLicense) {
    if (handler==null) return -13;
    if (aLicense == null) return -2;
    // Licenses shorter than 32 characters return -2 before anything is posted.
    if (aLicense.length() < 32) return -2;

    this._licenseno = aLicense;
    Message msg = Message.obtain(getHandler(), msg_change_license, 0, 0, this._licenseno);
    msg.sendToTarget();
    return 0;
  }

  int licenseFromImage(Bitmap aLicense) {
	  return  -19;
  }
  
  /**
   * Request a license check from the engine
   * @param aServer License Server Base URL
   * @return 0=succ
   * */
  public int licenseByHTTP(String aServer, String aParams) {
    // The arguments are ignored, and there is no handler check, so this call waits in getHandler()
    // until the engine exists.
    Message msg = Message.obtain(getHandler(), msg_check_license, 0, 0, null);
    msg.sendToTarget();
    return 0;
  }

  public int licenseBySMS(String aServer) {
  	return 4;
  }
  // static info of the device
  public static String getDevSerial() {
    String serial = "FIT0000000012345";
    try {
      // SystemProperties is not part of the public SDK, so it is reached by reflection. Any
      // failure keeps the default value below.
      Class<?> c = Class.forName("android.os.SystemProperties");
      Method get = c.getMethod("get", String.class, String.class);
      // When ro.serialno is not set, the property call returns "unknown_sn".
      serial = (String) (get.invoke(c, "ro.serialno", "unknown_sn"));
    } catch (Exception ignored) {
    }
    return serial;
  }

  String getApp() { return activity.getPackageName(); }
}
