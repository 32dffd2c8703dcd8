package com.daltalin.client.android.update.dbservice;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.daltalin.client.android.R;
import com.daltalin.client.android.config.Globals;
import com.daltalin.client.android.database.ReplaceRegularBean;
import com.daltalin.client.android.database.ScanCodeBean;
import com.daltalin.client.android.update.bean.ChildRegexBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类的功能是对正则表进行初始化
 */
public class ParserTableDB extends SQLiteOpenHelper {

    //为了取资源时，确定该资源的目录
    private Context context;

    /**
     * 加载购物二维码 个别的正则表
     */
    public void initShoppingDB(SQLiteDatabase db){
        String shopping = context.getResources().getString(R.string.shopping);

        // The check is an exact, case-sensitive match, so any value other than "true" skips both
        // inserts.
        if (shopping != null && shopping.equals("true")) {
            // The content row is inserted first. The replacement row's fourth value repeats this
            // row's id, which is how getRegularContentList links the two.
            insertShoppingRegularContentDBRecord(db,"RegularContentDB");
            insertShoppingInsteadRegularTableDBRecord(db,"InsteadRegularTableDB");
        }
    }

    /**
     * 自定义二维正则替换表记录
     * @param InsteadRegularTableDBName 表名
     */
    private void insertShoppingInsteadRegularTableDBRecord(SQLiteDatabase db, String InsteadRegularTableDBName) {
        // 向替换正则表中插入数据
        String insertSql = "INSERT INTO " + InsteadRegularTableDBName + " VALUES ('404b4e2f-03ce-436f-828e-c052dddb25e0', '0', '\\$pm\\$', '98456cf3-b5ec-4ade-a02f-e84a6e3e9235')";
        // The Java literal yields \$pm\$ in SQL, a regex-escaped form of the $pm$ placeholder
        // listed in the content row. The VALUES are positional, so they must match the table's
        // column count and order.
        db.execSQL(insertSql);
    }

    /**
     * 自定义二维码内容插入
     *
     * @param rcdn 表名
     */
    private void insertShoppingRegularContentDBRecord(SQLiteDatabase db, String rcdn) {
        // 向正则内容表中插入数据
        String insertSql = "INSERT INTO " + rcdn + " VALUES ('98456cf3-b5ec-4ade-a02f-e84a6e3e9235','(^(((?i)KP)_((?i)PM)_)\\d+_\\w+$)|(^(http://d.vendor.example/)((((?i)KP)_((?i)PM)_)\\d+_\\w+$))'," +
                " '0', 'pm.html', '0', 'pm', '购物', '1', '$pm$,$goods_name$', NULL, '1', 'qrcode', '500', '', '我正在用@示例二维码 扫描#购物二维码#，其内容是：****，推荐给大家！大家快下载@示例二维码 试试看！下载地址： http://q.vendor.example')";
        // The VALUES are positional and must follow the RegularContentDB column order read back in
        // queryRegularContent.
        db.execSQL(insertSql);
    }

    /**
     * Appends one ScanCodeBean per RegularContentDB row to Globals.scBeanList without clearing it,
     * so a second call adds duplicates. The list keeps the "codeorder desc" order, so rows with a
     * higher codeorder come first. When isScan is true the database is closed at the end, and the
     * caller must not use db after this call.
     */
    public void queryRegularContent(SQLiteDatabase db,boolean isScan) {

        // 2、从RegularContentDB 表中查出所有正则表后，遍历并同时将匹配内容集合置入ScanCodeBean中
        String tableName = "RegularContentDB";
        // A missing column name gives getColumnIndex -1, and the following getString or getInt
        // then throws.
        Cursor cursor = db.query(tableName, null, null, null, null, null, "codeorder desc");
        while (cursor.moveToNext()) {
            ScanCodeBean scanCodeBean = new ScanCodeBean();
            scanCodeBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            scanCodeBean.setRegex(cursor.getString(cursor
                    .getColumnIndex("regex")));
            scanCodeBean.setIfHasChildRegex(cursor.getInt(cursor
                    .getColumnIndex("ifHasChildRegex")));
            scanCodeBean.setHtmlContent(cursor.getString(cursor
                    .getColumnIndex("htmlContent")));
            scanCodeBean.setIfHasChildHtml(cursor.getInt(cursor
                    .getColumnIndex("ifHasChildHtml")));
            scanCodeBean.setTypeEn(cursor.getString(cursor
                    .getColumnIndex("type_en")));
            scanCodeBean.setTypeCh(cursor.getString(cursor
                    .getColumnIndex("type_ch")));
            scanCodeBean.setVersion(cursor.getInt(cursor
                    .getColumnIndex("version")));
            scanCodeBean.setSummary(cursor.getString(cursor
                    .getColumnIndex("summary")));
            scanCodeBean.setHtmlURL(cursor.getString(cursor
                    .getColumnIndex("htmlURL")));
            scanCodeBean.setCodeOrder(cursor.getInt(cursor
                    .getColumnIndex("codeorder")));
            scanCodeBean.setShareContent(cursor.getString(cursor
                    .getColumnIndex("shareText")));
            scanCodeBean.setScanShareContent(cursor.getString(cursor
                    .getColumnIndex("scanShare")));
            String codeType = cursor.getString(cursor.getColumnIndex("codetype"));
            scanCodeBean.setCodeType(codeType);


            // 3、取子正则内容与所有要替换的内容列表
            if (1 == scanCodeBean.getIfHasChildRegex()) {// 有需要提取的子正则
                // 获取相应正则表中的子正则集合
                List<ChildRegexBean> childRegexBeanList = getChildRegexBeanList(
                        scanCodeBean.getIdStr(), db);
                scanCodeBean.setChildRegexList(childRegexBeanList);
                // 获取指定子正则中需要替换的正则内容集合
                List<ReplaceRegularBean> regularContentList = new ArrayList<ReplaceRegularBean>();
                for (ChildRegexBean childRegexBean : childRegexBeanList) {
                    regularContentList.addAll(getRegularContentList(
                            childRegexBean.getIdStr(), db));
                }
                scanCodeBean.setRegularList(regularContentList);
            } else {//无带提取的子正则
                // Without child regexes, replacement rows hang directly off the parent idStr.
                scanCodeBean.setRegularList(getRegularContentList(
                        scanCodeBean.getIdStr(), db));
            }
            // 4、添加至集合中
            Globals.scBeanList.add(scanCodeBean);
        }
        cursor.close();
        if(isScan){
            db.close();
        }
    }

    /**
     * 根据指定的正则表id 取响应的子正则表中所有的子正则
     *
     * @param regexPid 正则表id
     * @param db       SQLiteDatabase
     * @return 子正则集合
     */
    private List<ChildRegexBean> getChildRegexBeanList(String regexPid,
                                                       SQLiteDatabase db) {
        List<ChildRegexBean> childRegexBeanslist = new ArrayList<ChildRegexBean>();
        String tableName = "ChildRegexTableDB";
        Cursor cursor = db.query(tableName, null, "regexPid=?",
                new String[]{regexPid}, null, null, "");
        while (cursor.moveToNext()) {
            ChildRegexBean childRegexBean = new ChildRegexBean();
            childRegexBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            childRegexBean.setRegexContent(cursor.getString(cursor
                    .getColumnIndex("regexContent")));
            childRegexBean.setRegexPid(cursor.getString(cursor
                    .getColumnIndex("regexPid")));
            childRegexBeanslist.add(childRegexBean);
        }
        cursor.close();
        return childRegexBeanslist;
    }

    /**
     * 根据表的idStr 获取自定义二维码中某个正则中的需要替换的列表
     *
     * @param regexPid 表的idStr
     * @param db       SQLiteDatabase
     * @return 该正则中需要替换的正则集合
     */
    private List<ReplaceRegularBean> getRegularContentList(String regexPid,
                                                           SQLiteDatabase db) {
        List<ReplaceRegularBean> regularContentList = new ArrayList<ReplaceRegularBean>();
        String tableName = "InsteadRegularTableDB";
        Cursor cursor = db.query(tableName, null, "regexPid=?",
                new String[]{regexPid}, null, null, "");
        while (cursor.moveToNext()) {
            ReplaceRegularBean replaceRegularBean = new ReplaceRegularBean();
            replaceRegularBean.setIdStr(cursor.getString(cursor
                    .getColumnIndex("idStr")));
            replaceRegularBean.setRegexGroupID(cursor.getInt(cursor
                    .getColumnIndex("regexGroupID")));
            replaceRegularBean.setRegexPid(cursor.getString(cursor
                    .getColumnIndex("regexPid")));
            replaceRegularBean.setRegexReplaceName(cursor.getString(cursor
                    .getColumnIndex("regexReplaceName")));
            regularContentList.add(replaceRegularBean);
        }
        cursor.close();
        return regularContentList;
    }
}
