package com.daltalin.client.android.update.dbservice;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose table pairs each regular expression with a handler name, an .html page, a
 * label and two share texts.
 */
public class ParserTableDB extends SQLiteOpenHelper {
	
	// Inserts the built-in regular content records into the given table.
	private void insertRegularContentDBRecord(SQLiteDatabase db,String table){
		// 名片
		StringBuffer sqlNameCard = new StringBuffer();
		// Each statement uses positional VALUES with no column list, so it must supply exactly as
		// many values as the table has columns, in table order; every row here supplies 15. The
		// table name is concatenated verbatim because SQLite cannot bind identifiers as
		// parameters, so the caller must pass a bare table name.
		sqlNameCard.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlNameCard.append("'65ebb782-b019-4970-9e9b-7cfa394ae11b' ");
		// Java's "\\d" reaches SQL as \d. SQLite string literals take backslashes literally, so
		// the stored pattern keeps \d. A pattern containing a single quote would end the literal
		// early and would have to be written with two quotes. The second alternative needs "002",
		// then at least 23 more digits, then the literal mingpian, then content up to the first
		// ';'.
		sqlNameCard.append(", '((CARD:|VCARD:|MECARD:|card:|BEGIN:VCARD)[^;]+)|(^(002)\\d{23,}mingpian[^;]+)', ");
		sqlNameCard.append("'1' ");
		sqlNameCard.append(", 'namecard.html', ");
		sqlNameCard.append("'0' ");
		sqlNameCard.append(", 'namecard', ");
		sqlNameCard.append("'名片' ");
		sqlNameCard.append(", '2' ");
		sqlNameCard.append(", '$name$,$mobile$' ");
		sqlNameCard.append(", NULL ");
		sqlNameCard.append(", '0' ");
		sqlNameCard.append(", 'qrcode' ");
		sqlNameCard.append(", '2000' ");
		sqlNameCard.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlNameCard.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlNameCard.append(")"); 
		// execSQL throws SQLException on any statement SQLite rejects, and nothing here catches
		// it. One failing row therefore stops every insert after it, while rows already executed
		// stay unless the caller wraps this method in a transaction.
		db.execSQL(sqlNameCard.toString());
		
		// URL
		StringBuffer sqlUrl2Weima = new StringBuffer();
		sqlUrl2Weima.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlUrl2Weima.append("'k2p910df-aee5-4d5d-aaf0-25dab3524d3b' ");
		sqlUrl2Weima.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(19|11|15|16|17|18|50|30|31|32|33|34|35|36|62|40|41|6b|68|69|6c|wn)(.+)', ");
		sqlUrl2Weima.append("'0' ");
		sqlUrl2Weima.append(", 'http.html', ");
		sqlUrl2Weima.append("'0' ");
		sqlUrl2Weima.append(", 'http', ");
		sqlUrl2Weima.append("'网址' ");
		sqlUrl2Weima.append(", '3' ");
		sqlUrl2Weima.append(", '$url$' ");
		sqlUrl2Weima.append(", NULL ");
		sqlUrl2Weima.append(", '5' ");
		sqlUrl2Weima.append(", 'qrcode' ");
		sqlUrl2Weima.append(", '12000' ");
		sqlUrl2Weima.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrl2Weima.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrl2Weima.append(")");
		db.execSQL(sqlUrl2Weima.toString());
		
		// URL
		StringBuffer sqlcooperationjump = new StringBuffer();
		sqlcooperationjump.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlcooperationjump.append("'k2p22222-aee5-4d5d-aaf0-25dab3524d3b' ");
		// Only codes 61, 67 and 10 belong here; 60, 64–66 and 12 belong to the following rows.
		sqlcooperationjump.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(61|67|10)(.+)', ");
		sqlcooperationjump.append("'0' ");
		sqlcooperationjump.append(", 'cooperationjump.html', ");
		sqlcooperationjump.append("'0' ");
		sqlcooperationjump.append(", 'cooperationjump', ");
		sqlcooperationjump.append("'凭证' ");
		sqlcooperationjump.append(", '3' ");
		sqlcooperationjump.append(", '$url$' ");
		sqlcooperationjump.append(", NULL ");
		sqlcooperationjump.append(", '5' ");
		sqlcooperationjump.append(", 'qrcode' ");
		sqlcooperationjump.append(", '12000' ");
		sqlcooperationjump.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooperationjump.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooperationjump.append(")"); 
		db.execSQL(sqlcooperationjump.toString());
		
		
		// URL
		StringBuffer sqlactivity = new StringBuffer();
		sqlactivity.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlactivity.append("'k2pf111a-655b-40ca-aced-a28b1a63511a' ");
		sqlactivity.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(60)(.+)', ");
		sqlactivity.append("'0' ");
		sqlactivity.append(", 'cooperationjump.html', ");
		sqlactivity.append("'0' ");
		sqlactivity.append(", 'cooperationjump', ");
		sqlactivity.append("'抽奖' ");
		sqlactivity.append(", '1' ");
		sqlactivity.append(", '$url$' ");
		sqlactivity.append(", NULL ");
		sqlactivity.append(", '5' ");
		sqlactivity.append(", 'qrcode' ");
		sqlactivity.append(", '12000' ");
		sqlactivity.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlactivity.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlactivity.append(")"); 
		db.execSQL(sqlactivity.toString());
		
		// URL
		StringBuffer sqlnews = new StringBuffer();
		sqlnews.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlnews.append("'k2p05bd9-2c1d-4e31-b222-b5dd6ff98d5c' ");
		sqlnews.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(66|65|64)(.+)', ");
		sqlnews.append("'0' ");
		sqlnews.append(", 'cooperationjump.html', ");
		sqlnews.append("'0' ");
		sqlnews.append(", 'cooperationjump', ");
		sqlnews.append("'活动' ");
		sqlnews.append(", '1' ");
		sqlnews.append(", '$url$' ");
		sqlnews.append(", NULL ");
		sqlnews.append(", '5' ");
		sqlnews.append(", 'qrcode' ");
		sqlnews.append(", '12000' ");
		sqlnews.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlnews.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlnews.append(")"); 
		db.execSQL(sqlnews.toString());
		
		// URL
		StringBuffer sqlcooremap = new StringBuffer();
		sqlcooremap.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlcooremap.append("'k2p55555-2c1d-4e31-b222-b5dd6ff98d5c' ");
		sqlcooremap.append(", '^(http://shortlink.example/|HTTP://shortlink.example/|http://k.codelink.example/|HTTP://k.codelink.example/)(\\w{1})(12)(.+)', ");
		sqlcooremap.append("'0' ");
		sqlcooremap.append(", 'cooperationjump.html', ");
		sqlcooremap.append("'0' ");
		sqlcooremap.append(", 'cooperationjump', ");
		sqlcooremap.append("'地图' ");
		sqlcooremap.append(", '1' ");
		sqlcooremap.append(", '$url$' ");
		sqlcooremap.append(", NULL ");
		sqlcooremap.append(", '5' ");
		sqlcooremap.append(", 'qrcode' ");
		sqlcooremap.append(", '12000' ");
		sqlcooremap.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooremap.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooremap.append(")"); 
		db.execSQL(sqlcooremap.toString());
		
		// URL
		StringBuffer sqlUrlMN = new StringBuffer();
		sqlUrlMN.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlUrlMN.append("'172910df-aee5-4d5d-aaf0-25dab3524d3b' ");
		sqlUrlMN.append(", '(007)\\d{23,}.*URL:(.+)', ");
		sqlUrlMN.append("'1' ");
		sqlUrlMN.append(", 'http.html', ");
		sqlUrlMN.append("'0' ");
		sqlUrlMN.append(", 'http', ");
		sqlUrlMN.append("'网址' ");
		sqlUrlMN.append(", '3' ");
		sqlUrlMN.append(", '$url$' ");
		sqlUrlMN.append(", NULL ");
		sqlUrlMN.append(", '0' ");
		sqlUrlMN.append(", 'qrcode' ");
		sqlUrlMN.append(", '1000' ");
		sqlUrlMN.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrlMN.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrlMN.append(")"); 
		db.execSQL(sqlUrlMN.toString());
		
		// URL
		StringBuffer sqlUrlEasy = new StringBuffer();
		sqlUrlEasy.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlUrlEasy.append("'bb756f01-162c-419f-9b51-6c72a285c3e1' ");
		sqlUrlEasy.append(", '(^(http://)(.+))|(^(https://)(.+))', ");
		sqlUrlEasy.append("'0' ");
		sqlUrlEasy.append(", 'http.html', ");
		sqlUrlEasy.append("'0' ");
		sqlUrlEasy.append(", 'http', ");
		sqlUrlEasy.append("'网址' ");
		sqlUrlEasy.append(", '3' ");
		sqlUrlEasy.append(", '$url$' ");
		sqlUrlEasy.append(", NULL ");
		sqlUrlEasy.append(", '0' ");
		sqlUrlEasy.append(", 'qrcode' ");
		sqlUrlEasy.append(", '1000' ");
		sqlUrlEasy.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlUrlEasy.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlUrlEasy.append(")"); 
		db.execSQL(sqlUrlEasy.toString());

		
		// 短信
		StringBuffer sqlSms = new StringBuffer();
		sqlSms.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlSms.append("'c54876be-7dd3-473f-b206-a1b351baf704' ");
		// Two forms. The first is "smsto:" followed by a recipient up to the next ':', so
		// "smsto:12345:hi" yields "12345". The second is "003", at least 23 digits, then an "SM:"
		// number ending at ';' and a "TXT:" message.
		sqlSms.append(", '(^(smsto:)([^:]+)|^(003)\\d{23,}.+SM:([^;]+);TXT:(.*))', ");
		sqlSms.append("'1' ");
		sqlSms.append(", 'sms.html', ");
		sqlSms.append("'0' ");
		sqlSms.append(", 'sms', ");
		sqlSms.append("'短信' ");
		sqlSms.append(", '1' ");
		sqlSms.append(", '$sms$' ");
		sqlSms.append(", NULL ");
		sqlSms.append(", '0' ");
		sqlSms.append(", 'qrcode' ");
		sqlSms.append(", '9500' ");
		sqlSms.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlSms.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlSms.append(")"); 
		db.execSQL(sqlSms.toString());
		
		// 电话
		StringBuffer sqlTel = new StringBuffer();
		sqlTel.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlTel.append("'373e5b6c-5262-4b93-a599-80b950d29ddf' ");
		// Only "TEL:" and "tel:" are listed; a mixed-case prefix such as "Tel:" does not match
		// this row.
		sqlTel.append(", '^(TEL:|tel:)(.+)', ");
		sqlTel.append("'0' ");
		sqlTel.append(", 'tel.html', ");
		sqlTel.append("'0' ");
		sqlTel.append(", 'tel', ");
		sqlTel.append("'电话' ");
		sqlTel.append(", '1' ");
		sqlTel.append(", '$tel$' ");
		sqlTel.append(", NULL ");
		sqlTel.append(", '0' ");
		sqlTel.append(", 'qrcode' ");
		sqlTel.append(", '9300' ");
		sqlTel.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlTel.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlTel.append(")"); 
		db.execSQL(sqlTel.toString());
		
		
		// 邮箱
		StringBuffer sqlemail = new StringBuffer();
		sqlemail.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlemail.append("'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1' ");
		sqlemail.append(", '^(004)\\d{23,}[youjian|MAIL:TO:]([^;]+)', ");
		sqlemail.append("'1' ");
		sqlemail.append(", 'email.html', ");
		sqlemail.append("'0' ");
		sqlemail.append(", 'email', ");
		sqlemail.append("'邮箱' ");
		sqlemail.append(", '1' ");
		sqlemail.append(", '$person$' ");
		sqlemail.append(", NULL ");
		sqlemail.append(", '0' ");
		sqlemail.append(", 'qrcode' ");
		sqlemail.append(", '9400' ");
		sqlemail.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlemail.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlemail.append(")"); 
		db.execSQL(sqlemail.toString());
		
		
		// 邮箱
		StringBuffer sqlemailEasy = new StringBuffer();
		sqlemailEasy.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlemailEasy.append("'c1c0a5eb-e013-43ed-ba2f-97ff0d3d1910' ");
		// Only the lowercase "mailto:" prefix is matched.
		sqlemailEasy.append(", '^(mailto:)(.+)', ");
		sqlemailEasy.append("'0' ");
		sqlemailEasy.append(", 'email.html', ");
		sqlemailEasy.append("'0' ");
		sqlemailEasy.append(", 'email', ");
		sqlemailEasy.append("'邮箱' ");
		sqlemailEasy.append(", '1' ");
		sqlemailEasy.append(", '$email$' ");
		sqlemailEasy.append(", NULL ");
		sqlemailEasy.append(", '0' ");
		sqlemailEasy.append(", 'qrcode' ");
		sqlemailEasy.append(", '9400' ");
		sqlemailEasy.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlemailEasy.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlemailEasy.append(")"); 
		db.execSQL(sqlemailEasy.toString());
		
		
		// wifi
		StringBuffer sqlWifi = new StringBuffer();
		sqlWifi.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlWifi.append("'6b14e88e-7d11-46a5-8a52-5424ae5b11ac' ");
		// Only "WIFI:" and "wifi:" are matched; other casings are not.
		sqlWifi.append(", '^(WIFI:|wifi:)(.+)', ");
		sqlWifi.append("'1' ");
		sqlWifi.append(", 'wifi.html', ");
		sqlWifi.append("'0' ");
		sqlWifi.append(", 'wifi', ");
		sqlWifi.append("'WIFI' ");
		sqlWifi.append(", '1' ");
		sqlWifi.append(", '$s$' ");
		sqlWifi.append(", NULL ");
		sqlWifi.append(", '0' ");
		sqlWifi.append(", 'qrcode' ");
		sqlWifi.append(", '9600' ");
		sqlWifi.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		// Unlike the other rows, this second share text has no "其内容是：****" segment.
		sqlWifi.append(", '我正在用@快拍二维码 扫描#二维码#，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlWifi.append(")"); 
		db.execSQL(sqlWifi.toString());
		
		// 日程
		StringBuffer sqlEvent = new StringBuffer();
		sqlEvent.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlEvent.append("'c3bb1776-64f5-4783-8879-59fd2c9c2bdf' ");
		// Only the leading "BEGIN:VEVENT" is required; the rest of the event text is not
		// constrained.
		sqlEvent.append(", '^(BEGIN:VEVENT)', ");
		sqlEvent.append("'1' ");
		sqlEvent.append(", 'schedule.html', ");
		sqlEvent.append("'0' ");
		sqlEvent.append(", 'schedule', ");
		sqlEvent.append("'日程' ");
		sqlEvent.append(", '1' ");
		sqlEvent.append(", '$summary$' ");
		sqlEvent.append(", null ");
		sqlEvent.append(", '0' ");
		sqlEvent.append(", 'qrcode' ");
		sqlEvent.append(", '9700' ");
		sqlEvent.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlEvent.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlEvent.append(")"); 
		db.execSQL(sqlEvent.toString());
		
		
		// 文本
		StringBuffer sqlText = new StringBuffer();
		sqlText.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlText.append("'90b8d2d5-addb-4053-902b-9c294f4e2cb6' ");
		// [\w\W] matches every character, including line breaks, which '.' does not match by
		// default. Any non-empty content, multi-line text included, matches this pattern, so every
		// input that matches another row's pattern matches this one too.
		sqlText.append(", '([\\w\\W]+)', ");  // （[\w\W]+）
		sqlText.append("'0' ");
		sqlText.append(", 'text.html', ");
		sqlText.append("'0' ");
		sqlText.append(", 'text', ");
		sqlText.append("'文本' ");
		sqlText.append(", '2' ");
		sqlText.append(", '$result$' ");
		sqlText.append(", NULL ");
		sqlText.append(", '-1' ");
		sqlText.append(", 'qrcode' ");
		sqlText.append(", '3000' ");
		sqlText.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlText.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlText.append(")"); 
		db.execSQL(sqlText.toString());
		
		// 书籍
		String sqlBook1 = "insert into "+table+" values('1fc42c88-afdd-4124-9254-f1fcd8594698','(^(978|979)[0-9]{1,13})', '0', 'book.html', '0', 'book', '书籍', '1', '$result$', NULL, '1', 'onedcode', '4000', " + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'" + "," + "'购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'" + ")";
		// "978" or "979" followed by 1 to 13 digits, with no end anchor. "9787111111111" (13
		// digits) matches.
		db.execSQL(sqlBook1);
		// 杂志期刊
		String sqlBook2 = "insert into "+table+" values('11fd0bb6-8f44-4824-b0d7-c7f322329a77','(^977[0-9]{1,13})', '0', 'book.html', '0', 'book', '杂志', '1', '$result$', NULL, '1', 'onedcode', '5000', " + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'" + "," + "'购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'" + ")";
		// "977" followed by 1 to 13 digits, for example "9771234567003".
		db.execSQL(sqlBook2);
		
		// 商品
		StringBuffer sqlProduct = new StringBuffer();
		sqlProduct.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		
		sqlProduct.append("'681f9b2a-1ed4-4040-9a4c-55adbbf1cb54' ");
		// Both anchors force the whole code to be 1 to 13 digits, so a 14-digit code does not
		// match. A 13-digit code such as "9787111111111" matches this pattern as well as the book
		// pattern above.
		sqlProduct.append(", '^([0-9]{1,13})$', ");
		
		sqlProduct.append("'0' ");
		sqlProduct.append(", 'product.html', ");
		sqlProduct.append("'0' ");
		sqlProduct.append(", 'product', ");
		sqlProduct.append("'商品' ");
		sqlProduct.append(", '1' ");
		sqlProduct.append(", '$code$' ");
		sqlProduct.append(", NULL ");
		sqlProduct.append(", '0' ");
		sqlProduct.append(", 'onedcode' ");
		sqlProduct.append(", '0' ");
		sqlProduct.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlProduct.append(", '购物时用#快拍二维码#拍条码查价格、辨真伪、看评论真方便，我刚扫的：（$productname$），参考价：（$price$）元，大家快下载快拍二维码试试看！下载地址：http://q.scanapp.example'");
		sqlProduct.append(")"); 
		db.execSQL(sqlProduct.toString());
		
		// 活动
		StringBuffer sqlOpen = new StringBuffer();
		sqlOpen.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlOpen.append("'2fa56b4b-4a22-4a11-b22c-0a621a81d5cd' ");
		// Group 2 is the digit run that follows either the first alternative or "?KD=" after a run
		// without '?'. For example, "a?KD=42" captures "42".
		sqlOpen.append(", '(open.ewm.cc.+|[^\\?]+\\?KD=)([\\d]+)', ");
		sqlOpen.append("'0' ");
		sqlOpen.append(", 'open.html', ");
		sqlOpen.append("'0' ");
		sqlOpen.append(", 'open', ");
		sqlOpen.append("'活动' ");
		sqlOpen.append(", '1' ");
		sqlOpen.append(", '$kd$' ");
		sqlOpen.append(", null ");
		sqlOpen.append(", '1' ");
		sqlOpen.append(", 'qrcode' ");
		sqlOpen.append(", '6000' ");
		sqlOpen.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlOpen.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlOpen.append(")");
		db.execSQL(sqlOpen.toString());
		
		
		// 下载
		StringBuffer sqlcooper1 = new StringBuffer();
		sqlcooper1.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper1.append("'524b7a7e-1f28-4a47-af0b-1e0867139134' ");
		sqlcooper1.append(", '^[a-z:/.]+nduoa\\.com[a-z0-9./]+', ");
		sqlcooper1.append("'0' ");
		sqlcooper1.append(", 'cooperation.html', ");
		sqlcooper1.append("'0' ");
		sqlcooper1.append(", 'cooperation', ");
		sqlcooper1.append("'下载' ");
		sqlcooper1.append(", '1' ");
		sqlcooper1.append(", '$url$' ");
		sqlcooper1.append(", NULL ");
		sqlcooper1.append(", '2' ");
		sqlcooper1.append(", 'qrcode' ");
		sqlcooper1.append(", '9000' ");
		sqlcooper1.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper1.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper1.append(")");
		db.execSQL(sqlcooper1.toString());
		
		StringBuffer sqlcooper2 = new StringBuffer();
		sqlcooper2.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper2.append("'9d2a921f-34c0-43e2-b284-af7e70812bd8' ");
		// {0,} allows an empty prefix, so text that starts with "gfan" and has at least one more
		// character also matches.
		sqlcooper2.append(", '^[a-z0-9:/.]{0,}gfan.+', ");
		sqlcooper2.append("'0' ");
		sqlcooper2.append(", 'cooperation.html', ");
		sqlcooper2.append("'0' ");
		sqlcooper2.append(", 'cooperation', ");
		sqlcooper2.append("'下载' ");
		sqlcooper2.append(", '1' ");
		sqlcooper2.append(", '$url$' ");
		sqlcooper2.append(", NULL ");
		sqlcooper2.append(", '2' ");
		sqlcooper2.append(", 'qrcode' ");
		sqlcooper2.append(", '9000' ");
		sqlcooper2.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper2.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper2.append(")");
		db.execSQL(sqlcooper2.toString());
		
		StringBuffer sqlcooper6 = new StringBuffer();
		sqlcooper6.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper6.append("'e05a5fb9-7129-4a5c-b5f8-6acf78e80022' ");
		// Anchored at both ends, so every character after the host must fall in [a-z0-9/?&.=]; a
		// path with an uppercase letter or '_' does not match. The rows below that accept those
		// characters list A-Z and _ explicitly.
		sqlcooper6.append(", '^[a-z:/.]+anshouji.com[a-z0-9/?&.=]+$', ");
		sqlcooper6.append("'0' ");
		sqlcooper6.append(", 'cooperation.html', ");
		sqlcooper6.append("'0' ");
		sqlcooper6.append(", 'cooperation', ");
		sqlcooper6.append("'下载' ");
		sqlcooper6.append(", '1' ");
		sqlcooper6.append(", '$url$' ");
		sqlcooper6.append(", NULL ");
		sqlcooper6.append(", '2' ");
		sqlcooper6.append(", 'qrcode' ");
		sqlcooper6.append(", '9000' ");
		sqlcooper6.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper6.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper6.append(")");
		db.execSQL(sqlcooper6.toString());
		
		StringBuffer sqlcooper7 = new StringBuffer();
		sqlcooper7.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper7.append("'52beecf1-2f8e-49c1-836d-80386ee3770f' ");
		sqlcooper7.append(", '^[a-z:/.]+yingyong.so[A-Za-z0-9/?.&_=]+$', ");
		sqlcooper7.append("'0' ");
		sqlcooper7.append(", 'cooperation.html', ");
		sqlcooper7.append("'0' ");
		sqlcooper7.append(", 'cooperation', ");
		sqlcooper7.append("'下载' ");
		sqlcooper7.append(", '1' ");
		sqlcooper7.append(", '$url$' ");
		sqlcooper7.append(", NULL ");
		sqlcooper7.append(", '2' ");
		sqlcooper7.append(", 'qrcode' ");
		sqlcooper7.append(", '9000' ");
		sqlcooper7.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper7.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper7.append(")");
		db.execSQL(sqlcooper7.toString());
		
		StringBuffer sqlcooper8 = new StringBuffer();
		sqlcooper8.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper8.append("'68c06ad2-b6ba-4e24-9f0e-95034163ee9a' ");
		sqlcooper8.append(", '^[a-z:/.]+aimi8.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper8.append("'0' ");
		sqlcooper8.append(", 'cooperation.html', ");
		sqlcooper8.append("'0' ");
		sqlcooper8.append(", 'cooperation', ");
		sqlcooper8.append("'下载' ");
		sqlcooper8.append(", '1' ");
		sqlcooper8.append(", '$url$' ");
		sqlcooper8.append(", NULL ");
		sqlcooper8.append(", '2' ");
		sqlcooper8.append(", 'qrcode' ");
		sqlcooper8.append(", '9000' ");
		sqlcooper8.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper8.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper8.append(")");
		db.execSQL(sqlcooper8.toString());
		
		StringBuffer sqlcooper12 = new StringBuffer();
		sqlcooper12.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper12.append("'f39184ca-5001-4726-ad29-68e38284e752' ");
		// This pattern has no ^ anchor.
		sqlcooper12.append(", 'iandroid://detail.+', ");
		sqlcooper12.append("'0' ");
		sqlcooper12.append(", 'cooperation.html', ");
		sqlcooper12.append("'0' ");
		sqlcooper12.append(", 'cooperation', ");
		sqlcooper12.append("'下载' ");
		sqlcooper12.append(", '1' ");
		sqlcooper12.append(", '$url$' ");
		sqlcooper12.append(", NULL ");
		sqlcooper12.append(", '2' ");
		sqlcooper12.append(", 'qrcode' ");
		sqlcooper12.append(", '9000' ");
		sqlcooper12.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper12.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper12.append(")");
		db.execSQL(sqlcooper12.toString());
		
		StringBuffer sqlcooper15 = new StringBuffer();
		sqlcooper15.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper15.append("'aa879b2a-870b-48c1-af15-0cf60b45e29d' ");
		sqlcooper15.append(", '^[a-z:/.]+url.d.cn[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper15.append("'0' ");
		sqlcooper15.append(", 'cooperation.html', ");
		sqlcooper15.append("'0' ");
		sqlcooper15.append(", 'cooperation', ");
		sqlcooper15.append("'下载' ");
		sqlcooper15.append(", '1' ");
		sqlcooper15.append(", '$url$' ");
		sqlcooper15.append(", NULL ");
		sqlcooper15.append(", '2' ");
		sqlcooper15.append(", 'qrcode' ");
		sqlcooper15.append(", '9000' ");
		sqlcooper15.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper15.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper15.append(")");
		db.execSQL(sqlcooper15.toString());
		
		StringBuffer sqlcooper3 = new StringBuffer();
		sqlcooper3.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper3.append("'e2e2d7ab-00e6-4ee0-bf90-5c94f8dd9054' ");
		sqlcooper3.append(", '(^[a-z:/.]+anzhi.com.+)|(gomarket://details.+)', ");
		sqlcooper3.append("'0' ");
		sqlcooper3.append(", 'cooperation.html', ");
		sqlcooper3.append("'0' ");
		sqlcooper3.append(", 'cooperation', ");
		sqlcooper3.append("'下载' ");
		sqlcooper3.append(", '2' ");
		sqlcooper3.append(", '$url$' ");
		sqlcooper3.append(", NULL ");
		sqlcooper3.append(", '2' ");
		sqlcooper3.append(", 'qrcode' ");
		sqlcooper3.append(", '9000' ");
		sqlcooper3.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper3.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper3.append(")");
		db.execSQL(sqlcooper3.toString());
		
		StringBuffer sqlcooper9 = new StringBuffer();
		sqlcooper9.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper9.append("'cb47ed8c-1cbd-4149-80fe-968c5b8029c5' ");
		sqlcooper9.append(", '^[a-z:/.]+coolapk.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper9.append("'0' ");
		sqlcooper9.append(", 'cooperation.html', ");
		sqlcooper9.append("'0' ");
		sqlcooper9.append(", 'cooperation', ");
		sqlcooper9.append("'下载' ");
		sqlcooper9.append(", '1' ");
		sqlcooper9.append(", '$url$' ");
		sqlcooper9.append(", NULL ");
		sqlcooper9.append(", '2' ");
		sqlcooper9.append(", 'qrcode' ");
		sqlcooper9.append(", '9000' ");
		sqlcooper9.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper9.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper9.append(")");
		db.execSQL(sqlcooper9.toString());
		
		StringBuffer sqlcooper11 = new StringBuffer();
		sqlcooper11.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper11.append("'e395e21e-c2b2-4626-b551-d9c6e99a9743' ");
		sqlcooper11.append(", '^[a-z:/.]+meizumi.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper11.append("'0' ");
		sqlcooper11.append(", 'cooperation.html', ");
		sqlcooper11.append("'0' ");
		sqlcooper11.append(", 'cooperation', ");
		sqlcooper11.append("'下载' ");
		sqlcooper11.append(", '1' ");
		sqlcooper11.append(", '$url$' ");
		sqlcooper11.append(", NULL ");
		sqlcooper11.append(", '2' ");
		sqlcooper11.append(", 'qrcode' ");
		sqlcooper11.append(", '9000' ");
		sqlcooper11.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper11.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper11.append(")");
		db.execSQL(sqlcooper11.toString());
		
		StringBuffer sqlcooper14 = new StringBuffer();
		sqlcooper14.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper14.append("'e2a2d1b9-6d9f-4d73-9384-b7bc6dc0034a' ");
		sqlcooper14.append(", '^[a-z:/.]+fpwap.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper14.append("'0' ");
		sqlcooper14.append(", 'cooperation.html', ");
		sqlcooper14.append("'0' ");
		sqlcooper14.append(", 'cooperation', ");
		sqlcooper14.append("'下载' ");
		sqlcooper14.append(", '1' ");
		sqlcooper14.append(", '$url$' ");
		sqlcooper14.append(", NULL ");
		sqlcooper14.append(", '2' ");
		sqlcooper14.append(", 'qrcode' ");
		sqlcooper14.append(", '9000' ");
		sqlcooper14.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper14.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper14.append(")");
		db.execSQL(sqlcooper14.toString());
		
		StringBuffer sqlcooper13 = new StringBuffer();
		sqlcooper13.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper13.append("'571a5ed5-c4a1-4291-a402-b26b710c9183' ");
		sqlcooper13.append(", '^[a-z:/.]+ruan8.com[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper13.append("'0' ");
		sqlcooper13.append(", 'cooperation.html', ");
		sqlcooper13.append("'0' ");
		sqlcooper13.append(", 'cooperation', ");
		sqlcooper13.append("'下载' ");
		sqlcooper13.append(", '1' ");
		sqlcooper13.append(", '$url$' ");
		sqlcooper13.append(", NULL ");
		sqlcooper13.append(", '2' ");
		sqlcooper13.append(", 'qrcode' ");
		sqlcooper13.append(", '9000' ");
		sqlcooper13.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper13.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper13.append(")");
		db.execSQL(sqlcooper13.toString());
		
		StringBuffer sqlcooper17 = new StringBuffer();
		sqlcooper17.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper17.append("'6e785ee6-04d6-470f-81f6-bfbfaf47e447' ");
		// Unlike the neighbouring download rows, this pattern has no ^ anchor.
		sqlcooper17.append(", '[a-z:/.]+3g.189store.com.+', ");
		sqlcooper17.append("'0' ");
		sqlcooper17.append(", 'cooperation.html', ");
		sqlcooper17.append("'0' ");
		sqlcooper17.append(", 'cooperation', ");
		sqlcooper17.append("'下载' ");
		sqlcooper17.append(", '1' ");
		sqlcooper17.append(", '$url$' ");
		sqlcooper17.append(", NULL ");
		sqlcooper17.append(", '2' ");
		sqlcooper17.append(", 'qrcode' ");
		sqlcooper17.append(", '9000' ");
		sqlcooper17.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper17.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper17.append(")");
		db.execSQL(sqlcooper17.toString());
		
		StringBuffer sqlcooper19 = new StringBuffer();
		sqlcooper19.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper19.append("'9bd94757-1e8d-4713-be2d-df76fd72199c' ");
		sqlcooper19.append(", '^[a-z:/.]+coolmart.net.cn[A-Za-z0-9/?.&_=;]+$', ");
		sqlcooper19.append("'0' ");
		sqlcooper19.append(", 'cooperation.html', ");
		sqlcooper19.append("'0' ");
		sqlcooper19.append(", 'cooperation', ");
		sqlcooper19.append("'下载' ");
		sqlcooper19.append(", '1' ");
		sqlcooper19.append(", '$url$' ");
		sqlcooper19.append(", NULL ");
		sqlcooper19.append(", '2' ");
		sqlcooper19.append(", 'qrcode' ");
		sqlcooper19.append(", '6600' ");
		sqlcooper19.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper19.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper19.append(")");
		db.execSQL(sqlcooper19.toString());
		
		
		StringBuffer sqlcooper23 = new StringBuffer();
		sqlcooper23.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper23.append("'bb88a809-f5b2-42a9-8921-2a999fe5997f' ");
		sqlcooper23.append(", '^http://www.apkok.com[A-Za-z0-9=?./-]+$', ");
		sqlcooper23.append("'0' ");
		sqlcooper23.append(", 'cooperation.html', "); 
		sqlcooper23.append("'0' ");
		sqlcooper23.append(", 'cooperation', ");
		sqlcooper23.append("'下载' ");
		sqlcooper23.append(", '1' ");
		sqlcooper23.append(", '$url$' ");
		sqlcooper23.append(", NULL ");
		sqlcooper23.append(", '2' ");
		sqlcooper23.append(", 'qrcode' ");
		sqlcooper23.append(", '9000' ");
		sqlcooper23.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper23.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper23.append(")");
		db.execSQL(sqlcooper23.toString());
		
		StringBuffer sqlcooper24 = new StringBuffer();
		sqlcooper24.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper24.append("'01fb3a0c-940b-4e20-9302-50118c33eed6' ");
		sqlcooper24.append(", '^bmVhcm1lbWFya2V0.+', ");
		sqlcooper24.append("'0' ");
		sqlcooper24.append(", 'cooperation.html', ");
		sqlcooper24.append("'0' ");
		sqlcooper24.append(", 'cooperation', ");
		sqlcooper24.append("'下载' ");
		sqlcooper24.append(", '1' ");
		sqlcooper24.append(", '$url$' ");
		sqlcooper24.append(", NULL ");
		sqlcooper24.append(", '1' ");
		sqlcooper24.append(", 'qrcode' ");
		sqlcooper24.append(", '9000' ");
		sqlcooper24.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper24.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper24.append(")");
		db.execSQL(sqlcooper24.toString());
		
		StringBuffer sqlcooper26 = new StringBuffer();
		sqlcooper26.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper26.append("'f79347a9-4f3a-4824-aa4f-9c0e88c8b1ec' ");
		sqlcooper26.append(", '^(http://url.d.cn).*', ");
		sqlcooper26.append("'0' ");
		sqlcooper26.append(", 'cooperation.html', ");
		sqlcooper26.append("'0' ");
		sqlcooper26.append(", 'cooperation', ");
		sqlcooper26.append("'下载' ");
		sqlcooper26.append(", '1' ");
		sqlcooper26.append(", '$url$' ");
		sqlcooper26.append(", NULL ");
		sqlcooper26.append(", '1' ");
		sqlcooper26.append(", 'qrcode' ");
		sqlcooper26.append(", '9000' ");
		sqlcooper26.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper26.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper26.append(")");
		db.execSQL(sqlcooper26.toString());
		
		StringBuffer sqlcooper27 = new StringBuffer();
		sqlcooper27.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper27.append("'8a10232f-cb5d-48a0-9b82-de70ecaa7e9d' ");
		sqlcooper27.append(", '^(http://wap.crossmo.com).*', ");
		sqlcooper27.append("'0' ");
		sqlcooper27.append(", 'cooperation.html', ");
		sqlcooper27.append("'0' ");
		sqlcooper27.append(", 'cooperation', ");
		sqlcooper27.append("'下载' ");
		sqlcooper27.append(", '1' ");
		sqlcooper27.append(", '$url$' ");
		sqlcooper27.append(", NULL ");
		sqlcooper27.append(", '1' ");
		sqlcooper27.append(", 'qrcode' ");
		sqlcooper27.append(", '9000' ");
		sqlcooper27.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper27.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper27.append(")");
		db.execSQL(sqlcooper27.toString());
		
		StringBuffer sqlcooper28 = new StringBuffer();
		sqlcooper28.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper28.append("'0d811562-75a9-43ab-930e-8b185a61463f' ");
		sqlcooper28.append(", '^(http://www.ggg.cn).*', ");
		sqlcooper28.append("'0' ");
		sqlcooper28.append(", 'cooperation.html', ");
		sqlcooper28.append("'0' ");
		sqlcooper28.append(", 'cooperation', ");
		sqlcooper28.append("'下载' ");
		sqlcooper28.append(", '1' ");
		sqlcooper28.append(", '$url$' ");
		sqlcooper28.append(", NULL ");
		sqlcooper28.append(", '1' ");
		sqlcooper28.append(", 'qrcode' ");
		sqlcooper28.append(", '9000' ");
		sqlcooper28.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper28.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper28.append(")");
		db.execSQL(sqlcooper28.toString());
		
		StringBuffer sqlcooper29 = new StringBuffer();
		sqlcooper29.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper29.append("'2be51c1a-94ce-4b29-9c05-162c455e8cba' ");
		sqlcooper29.append(", '^(http://www.paojiao.cn).*', ");
		sqlcooper29.append("'0' ");
		sqlcooper29.append(", 'cooperation.html', ");
		sqlcooper29.append("'0' ");
		sqlcooper29.append(", 'cooperation', ");
		sqlcooper29.append("'下载' ");
		sqlcooper29.append(", '1' ");
		sqlcooper29.append(", '$url$' ");
		sqlcooper29.append(", NULL ");
		sqlcooper29.append(", '1' ");
		sqlcooper29.append(", 'qrcode' ");
		sqlcooper29.append(", '9000' ");
		sqlcooper29.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper29.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper29.append(")");
		db.execSQL(sqlcooper29.toString());
		
		StringBuffer sqlcooper31 = new StringBuffer();
		sqlcooper31.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper31.append("'65473596-95e9-4b42-8050-89b7994b705e' ");
		sqlcooper31.append(", '^(http://down.muzhiwan.com).*', ");
		sqlcooper31.append("'0' ");
		sqlcooper31.append(", 'cooperation.html', ");
		sqlcooper31.append("'0' ");
		sqlcooper31.append(", 'cooperation', ");
		sqlcooper31.append("'下载' ");
		sqlcooper31.append(", '1' ");
		sqlcooper31.append(", '$url$' ");
		sqlcooper31.append(", NULL ");
		sqlcooper31.append(", '1' ");
		sqlcooper31.append(", 'qrcode' ");
		sqlcooper31.append(", '9000' ");
		sqlcooper31.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper31.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper31.append(")");
		db.execSQL(sqlcooper31.toString());
		
		StringBuffer sqlcooper33 = new StringBuffer();
		sqlcooper33.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper33.append("'48834da4-80ee-4aca-b7fd-f5dc01a641f4' ");
		sqlcooper33.append(", '(http://mstore.wo.com.cn).*', ");
		sqlcooper33.append("'0' ");
		sqlcooper33.append(", 'cooperation.html', ");
		sqlcooper33.append("'0' ");
		sqlcooper33.append(", 'cooperation', ");
		sqlcooper33.append("'下载' ");
		sqlcooper33.append(", '1' ");
		sqlcooper33.append(", '$url$' ");
		sqlcooper33.append(", NULL ");
		sqlcooper33.append(", '1' ");
		sqlcooper33.append(", 'qrcode' ");
		sqlcooper33.append(", '9000' ");
		sqlcooper33.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper33.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper33.append(")");
		db.execSQL(sqlcooper33.toString());
		
		StringBuffer sqlcooper35 = new StringBuffer();
		sqlcooper35.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper35.append("'85b74208-76b6-4a6d-ac6d-12fe40a4eef6' ");
		sqlcooper35.append(", '^(http://app.sohu.com).*', ");
		sqlcooper35.append("'0' ");
		sqlcooper35.append(", 'cooperation.html', ");
		sqlcooper35.append("'0' ");
		sqlcooper35.append(", 'cooperation', ");
		sqlcooper35.append("'下载' ");
		sqlcooper35.append(", '1' ");
		sqlcooper35.append(", '$url$' ");
		sqlcooper35.append(", NULL ");
		sqlcooper35.append(", '1' ");
		sqlcooper35.append(", 'qrcode' ");
		sqlcooper35.append(", '9000' ");
		sqlcooper35.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper35.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper35.append(")");
		db.execSQL(sqlcooper35.toString());
		
		StringBuffer sqlcooper36 = new StringBuffer();
		sqlcooper36.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper36.append("'6664cbc0-cf81-4a66-8620-78ae75475175' ");
		sqlcooper36.append(", '^(http://www.appchina.com).*', ");
		sqlcooper36.append("'0' ");
		sqlcooper36.append(", 'cooperation.html', ");
		sqlcooper36.append("'0' ");
		sqlcooper36.append(", 'cooperation', ");
		sqlcooper36.append("'下载' ");
		sqlcooper36.append(", '1' ");
		sqlcooper36.append(", '$url$' ");
		sqlcooper36.append(", NULL ");
		sqlcooper36.append(", '1' ");
		sqlcooper36.append(", 'qrcode' ");
		sqlcooper36.append(", '9000' ");
		sqlcooper36.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper36.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper36.append(")");
		db.execSQL(sqlcooper36.toString());
		
		StringBuffer sqlcooper37 = new StringBuffer();
		sqlcooper37.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooper37.append("'b8797432-7c91-452e-81ed-456ecb674abe' ");
		sqlcooper37.append(", '^(http://www.eoemarket.com).*', ");
		sqlcooper37.append("'0' ");
		sqlcooper37.append(", 'cooperation.html', ");
		sqlcooper37.append("'0' ");
		sqlcooper37.append(", 'cooperation', ");
		sqlcooper37.append("'下载' ");
		sqlcooper37.append(", '1' ");
		sqlcooper37.append(", '$url$' ");
		sqlcooper37.append(", NULL ");
		sqlcooper37.append(", '1' ");
		sqlcooper37.append(", 'qrcode' ");
		sqlcooper37.append(", '9000' ");
		sqlcooper37.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooper37.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooper37.append(")");
		db.execSQL(sqlcooper37.toString());
		
		// The $ anchor means only this exact URL matches, and an added query string fails. The
		// next two rows omit $ and accept trailing text.
		String sqlCooperationJump1 = "insert into "
				+ table
				+ " values('fdb55290-614d-472d-958e-32baa0672a2d','^(http://campaign.example/infiniti.jsp)$','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump1);

		// With no $, ".../PaintedSkin2.jsp?id=1" still matches.
		String sqlCooperationJump4 = "insert into "
				+ table
				+ " values('87c646ea-addb-451b-a7d2-e6981dce6acb','^(http://campaign.example/PaintedSkin2.jsp)','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump4);

		String sqlCooperationJump5 = "insert into "
				+ table
				+ " values('04c05bd9-2c1d-4e31-b222-b5dd6ff98d5c','^(http://wap.adagency.example/skoda/043.aspx)','0','cooperationjump.html','0','cooperationjump','活动','1','$url$',NULL,'1','qrcode','6000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump5);

		// "JGW" is followed by exactly 22 digits. With no $, trailing text is allowed, so every
		// string the next row matches also matches this one. The two rows differ in their pattern
		// and their eleventh value.
		String sqlCooperationJump6 = "insert into "
				+ table
				+ " values('ea907d14-f469-42d1-9fa1-7fdccbc90e57','^(JGW)([0-9]{22})', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '0', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump6);

		// Same prefix as the row above, but at least one character must follow the 22 digits.
		String sqlCooperationJump7 = "insert into "
				+ table
				+ " values('ea907d14-f469-42d1-9fa1-7fdccbc90e57','^(JGW)([0-9]{22}).+', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump7);

		// "shcy" or "SHCY" followed by one or more digits, for example "SHCY123"; other casings do
		// not match.
		String sqlCooperationJump8 = "insert into "
				+ table
				+ " values('67415a82-bd09-4f27-9dcf-21bdfd30ae2d','^(shcy|SHCY)\\d+', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'" + ")";
		db.execSQL(sqlCooperationJump8);

		String sqlCooperationJump9 = "insert into "
				+ table
				+ " values('e501e468-2eed-401d-8468-f1654aa0d1b6','([^.]+.safefood.gov.+)', '0', 'cooperationjump.html', '0', 'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump9);

		// "PID" followed by one to four "_digits" groups and nothing else. "PID_12_3" matches;
		// "PID" alone and "PID_1_2_3_4_5" do not.
		String sqlCooperJump600 = "insert into "
				+ table
				+ " values('cddf98bb-8cdd-4837-880e-9983463d5f5d', '^PID(_\\d+){1,4}$', '0', 'cooperationjump.html', '0', 'cooperationjump', '合作', '1', '$url$', NULL, '1', 'qrcode', '7000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'" + ")";
		db.execSQL(sqlCooperJump600);

		String sqlCooperJump6001 = "insert into "
				+ table
				+ " values('2e27c0b5-8e94-4acd-af4d-c8bc63d19df7', '^(http://mb.qq.com/step1.jsp)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6001);
		
		String sqlCooperJump6002 = "insert into "
				+ table
				+ " values('ee0bdd81-50a5-4651-8b41-5b26b685fae8', '^(http://s.partnerlink.example/a)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'3','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6002);
		
		// Java "\\." and "\\/" arrive as \. and \/, a literal dot and a literal slash. The first
		// alternative matches a host segment anywhere in the text; the second requires an https
		// URL at the start.
		String sqlCooperJump6003 = "insert into "
				+ table
				+ " values('7f290fbd-197f-420f-815a-cf1dd3806223', '([^\\.]+\\.cards\\.ecitic\\..+)|(^https:\\/\\/creditcard\\.ecitic\\.com.+)','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6003);

		// Exactly two digit runs separated by one comma, for example "120,30"; {1} repeats the
		// group once.
		String sqlCooperJump6004 = "insert into "
				+ table
				+ " values('6205c3bd-1db0-475e-a28f-7c8f6a70d06a', '^(\\d+,\\d+){1}$','0','cooperationjump.html','0','cooperationjump','合作','2','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6004);

		// The lazy +? captures the shortest text between "[PID:" and the next ']', so
		// "[PID:7]x]..." gives "7". The fixed literal must still appear later in the content.
		String sqlCooperJump6005 = "insert into "
				+ table
				+ " values('7cdc976f-2685-4db2-8d39-37872d2b1172', '(\\[PID:)(.+?)\\].+丁丁优惠','0','cooperationjump.html','0','cooperationjump','合作','1','$url$',NULL,'1','qrcode','7000'"
				+ "," + "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperJump6005);

		// 火车票
		String sqlTrainTicket = "insert into "
				+ table
				+ " values('28389b88-a2de-4d70-8cc0-d96957306f14', '^\\d{144}', '1', 'trainTicket.html', '0', 'train', '火车票', '1', '火车票号:$ticket$开车时间:$hour$时$minute$分', NULL, '1', 'qrcode', '8000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		// At least 144 leading digits are required. With no $, longer codes match too. The summary
		// template carries the $ticket$, $hour$ and $minute$ placeholders.
		db.execSQL(sqlTrainTicket);

		// 发票
		String sqlInvoice1 = "insert into "
				+ table
				+ " values('6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){7}(.+)', '1', 'invoice.html', '0', 'invoice', '发票', '1', '发票号:$tcode2$', NULL, '1', 'qrcode', '8500', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		// Seven non-empty fields, each ending in '|', followed by at least one more character. For
		// example, "a|b|c|d|e|f|g|h" matches, while a string with only six '|' does not.
		db.execSQL(sqlInvoice1);

		String sqlInvoice2 = "insert into "
				+ table
				+ " values('b44b2489-9255-4a9b-a811-5a255970136b', '^(H010)(.){50}', '1', 'invoice.html', '0', 'invoice', '发票', '1', '发票号:$tcode2$', NULL, '1', 'qrcode', '8500', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ "," + "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		// "H010" followed by at least 50 further characters.
		db.execSQL(sqlInvoice2);

		// Unlike most rows, the page, the summary template and the first share text are empty
		// strings. (?i) switches on case-insensitive matching for the rest of its group, so
		// "*cpc*1" matches as well as "*CPC*1".
		String sqlCooperationJump10 = "insert into "
				+ table
				+ " values('1161da5d-1635-472e-bf5a-33b5a1cb193c','^(\\*(?i)CPC)\\*(.+)', '0', '', '0', 'hcode', '溯源', '1', '', NULL, '1', 'qrcode', '10000', '', "
				+ "'我正在用@快拍二维码 扫描#二维码#,其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump10);
		
		// Three forms, each requiring exactly 16 digits after its prefix: http on that host, https
		// on that host, or the literal "[Alipay]:".
		String sqlCooperationJump11 = "insert into "
				+ table
				+ " values('64be2b81-7d56-4246-ae2b-3ad587fffe76','(^(http://qr.alipay.com/)(\\d{16}))|(^(https://qr.alipay.com/)(\\d{16}))|(^(\\[Alipay\\]:)(\\d{16}))', '0', '', '0', 'alipay', '支付宝', '1', '$alipay$', NULL, '3', 'qrcode', '5500', '', "
				+ "'其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump11);
		
		// "KP_KM_" followed by letters, digits, '_' or '-', either bare or after the
		// d.scanapp.example prefix.
		String sqlCooperationJump12 = "insert into "
				+ table
				+ " values('a791840d-b286-41e3-a845-7779d8565e9d','(^(KP_KM_[\\w-]+))|(^(http://d.scanapp.example/)(KP_KM_[\\w-]+))', '0', '', '0', 'kuma', '酷码', '1', '$result$', NULL, '1', 'qrcode', '7500', '', "
				+ "'我正在用@快拍二维码  扫描#酷码#,其内容是：****，大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ")";
		db.execSQL(sqlCooperationJump12);
		
		// (.|\s)+ lets the tail span line breaks, which '.' alone does not match by default.
		String sqlCooperationJump13 = "INSERT INTO "
				+ table
				+ " VALUES ('c2080749-3502-4859-9d4a-5e9831cfd944', '(^(KP_S)(.|\\s)+)|(^(http://d.scanapp.example/)(KP_S)(.|\\s)+)', '0', 'cooperationjump.html', '0', "
				+ "'cooperationjump', '溯源', '1', '$url$', NULL, '1', 'qrcode', '10000', "
				+ "'我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'"
				+ ","
				+ "'我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'"
				+ ")";
		db.execSQL(sqlCooperationJump13);

		// 直接转向
		StringBuffer sqlcooperjumpdir = new StringBuffer();
		sqlcooperjumpdir.append("INSERT INTO ").append(table)
		.append(" VALUES (");
		sqlcooperjumpdir.append("'0abf111a-655b-40ca-aced-a28b1a63511a' ");
		// A lowercase http link on this host also matches the general http row.
		sqlcooperjumpdir.append(", '^http://k.scanapp.example.+', ");
		sqlcooperjumpdir.append("'0' ");
		sqlcooperjumpdir.append(", 'cooperationjump.html', ");
		sqlcooperjumpdir.append("'0' ");
		sqlcooperjumpdir.append(", 'cooperationjump', ");
		sqlcooperjumpdir.append("'抽奖' ");
		sqlcooperjumpdir.append(", '1' ");
		sqlcooperjumpdir.append(", '$url$' ");
		sqlcooperjumpdir.append(", NULL ");
		sqlcooperjumpdir.append(", '1' ");
		sqlcooperjumpdir.append(", 'qrcode' ");
		sqlcooperjumpdir.append(", '11000' ");
		sqlcooperjumpdir.append(", '我在手机上生成了一个#二维码#,大家可以用@快拍二维码  识别其内容，超方便，推荐大家试试！下载地址：http://q.scanapp.example/'");
		sqlcooperjumpdir.append(", '我正在用@快拍二维码 扫描#二维码#，其内容是：****，推荐给大家！大家快下载@快拍二维码 试试看！下载地址： http://q.scanapp.example'");
		sqlcooperjumpdir.append(")");
		db.execSQL(sqlcooperjumpdir.toString());

	}

}
