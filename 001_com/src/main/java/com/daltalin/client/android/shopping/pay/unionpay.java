/*
 * Builds a signed purchase XML message for one order and hands it to UPPayAssist.startPay.
 * paywithuppay first calls getDaltaLinXml, which fills the shared orderInfo field that startPay
 * then reads. getDaltaLinXml takes the submit time from getOutTradeNo and the senderSignature from
 * sign, which reads a PEM private key from the Activity's assets. When startPay returns -1, a
 * two-button dialog is shown, and either button reloads the given WebView.
 */
package com.daltalin.client.android.shopping.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.daltalin.client.android.bean.OrderBean;
import com.unionpay.UPPayAssist.UPPayAssist;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.Security;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.openssl.PEMReader;

public class unionpay 
{ 
	public static final String R_SUCCESS = "success";	// 支付成功
	public static final String R_FAIL = "fail";			// 支付失败
	public static final String R_CANCEL = "cancel";		// 取消支付

	private Activity instance = null;		// 调用此类的父Activity	
	private OrderBean oBean = null;
	private String spId = "0001";
	private String sysprovider = "00000001";
	/**
	 * Stays empty until getDaltaLinXml runs, so that method must be called before orderInfo is
	 * passed to startPay.
	 */
	private String orderInfo = "";
 
	public unionpay(Activity instance,OrderBean oBean) 
	{
	   this.instance = instance;
	   this.oBean = oBean;
	}
	
	void getDaltaLinXml()
	{
		//定义transaction标签
		String transaction_type = "Purchase.MARsp";//默认交易类型
		// The pattern gives fourteen digits, year through seconds, in the device's default time
		// zone; the same string goes into both the XML and the signed text.
		String submitTime = getOutTradeNo("yyyyMMddHHmmss"); //订单提交时间，日期格式：YYYYMMDDHHMISS	
		
		//定义order标签
		String order_id =  oBean.getOrder_sn();//商户系统订单号  
		// A fixed constant that is not read from oBean; with the twelve-digit, fen-based format it
		// stands for one fen.
		String transAmount = "000000000001";//交易金额，纯数字，以分为单位，注意12位数字，前加0凑齐12位
		//终端标签
		String country = "156";
		String terminal_id = "00000001";
		String merchant_id = "YOUR_MERCHANT_ID";
		String merchant_name = "示例商户";
		
		//XML内容
		String xml = "";
		// Values are concatenated without XML escaping, so order_id and merchant_name must not
		// contain quotes, ampersands or angle brackets, or the document becomes malformed.
		xml = xml + "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
		xml = xml + "<cupMobile version=\"1.01\" application=\"All\">";
		xml = xml + "<transaction type=\"" + transaction_type + "\">";
		xml = xml + "<submitTime>" + submitTime + "</submitTime>";
		xml = xml + "<order id=\""+ order_id +"\">小额，带商户国家代码</order>";//小额
		xml = xml + "<transAmount>" + transAmount + "</transAmount>";
		xml = xml + "<terminal id=\"" + terminal_id + "\"/>";
		xml = xml + "<merchant name=\"" + merchant_name + "\" country=\"" + country + "\" id=\"" + merchant_id + "\"/>";		
		xml = xml + "</transaction>";
		
		//signature标签
		String Signature = submitTime + order_id + transAmount + terminal_id + merchant_id + merchant_name;//拼接参数
		// sign returns an empty string on any failure, so the element is then written empty rather
		// than the call failing.
		String senderSignature = sign(Signature);
		xml = xml + "<senderSignature>" + senderSignature + "</senderSignature>";
		xml = xml + "</cupMobile>";
		
		orderInfo = xml;
	}
	
	String getOutTradeNo(String format_date) 
	{
	          Date date = new Date();
	     
	          SimpleDateFormat df1 = new SimpleDateFormat(format_date);
	          
	          String number = df1.format(date);
	  
	          return number;
    }
	/*
	 * 手动调用支付流程
	 */
 	public void paywithuppay(final WebView pmshoppingdetail) 
 	{
 		// Must run before startPay because it is the only place orderInfo is set.
 		getDaltaLinXml();
 		
		//调用PAY接口
    	if(UPPayAssist.startPay(instance, spId, sysprovider, orderInfo) == -1)
    	{
    		//提示没有安装，或版本低
    		DialogInterface.OnClickListener clickedOk = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) { 
    				// Only an AlertDialog triggers the plugin install and reload; other dialog
    				// types are ignored.
    				if (dialog instanceof AlertDialog) {
    					UPPayAssist.installUPPayPlugin(instance);
    					//中断支付流程，刷新页面
    					pmshoppingdetail.reload();
    				}
    			}
    		};
    		DialogInterface.OnClickListener clickedCancel = new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int which) {
    				if (dialog instanceof AlertDialog) {
    					//中断支付流程，刷新页面
    					pmshoppingdetail.reload();
    				}
    			}
    		};
    		String msg = "银联安全支付控件未被正确安装，检查并重新安装？";
    		// The null title argument means the dialog is built with just the message and the two
    		// labelled buttons.
    		UPPayUtils.showAlertDlg(instance, null, msg, "确定", clickedOk, "取消", clickedCancel);
    	}
    } 
 	
 	/*
     * 订单签名（SHA1withRSA，结果为十六进制字符串，失败时返回空串）
     */
    String sign(String digest)
    {
    	//注册BouncyCastle以读取PEM私钥
    	Security.addProvider(new BouncyCastleProvider());
    	// Returned by the catch block, so any failure while reading the key or signing yields an
    	// empty string.
    	String s = "";
		try {
			// Parse the input stream into a PEMObject.
			PrivateKey priKey = null;
			
			//手机证书读取方式
			InputStream is = instance.getAssets().open("valrirel.key");
			
            Reader fRd = new BufferedReader(new InputStreamReader(is));  
            PEMReader pemReader = new PEMReader(fRd);  
            
            Object o; 
            // Reads every PEM object in the file; the last KeyPair or PrivateKey found wins, and
            // if none is found priKey stays null, initSign throws, and the method returns the
            // empty string.
            while ((o = pemReader.readObject()) != null)
            {
            	if (o instanceof KeyPair)
            	{
            		KeyPair pair = ((KeyPair) o);
            		priKey = pair.getPrivate();
            		
            	}
            	else if(o instanceof PrivateKey)
            	{
            		priKey = ((PrivateKey) o);
            	}
            } 
    
            //生成数字签名
            Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initSign(priKey);
            
            // Deal with the data
            sig.update(digest.getBytes("utf-8"));

            // Sig the data and get the signature
            byte[] mesDigest = sig.sign();
            
            // Hex-encodes each signature byte as two lowercase digits, high nibble first; for
            // example, byte -81 masks to 175 (0xAF), 175 >>> 4 = 10 gives 'a', and 175 & 0x0F = 15
            // gives 'f'.
            final char[] hexArray = "0123456789abcdef".toCharArray();
        	
            // The output is twice the signature length, for example 512 characters for a 256-byte
            // RSA signature.
            char[] hexChars = new char[mesDigest.length * 2];
            for ( int j = 0; j < mesDigest.length; j++ ) 
            {
                int v = mesDigest[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            
            return  new String( hexChars );
            
            
		} catch (Exception e) {
			return s;
		} 
    }	
}
