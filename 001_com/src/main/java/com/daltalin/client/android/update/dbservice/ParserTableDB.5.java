package com.daltalin.client.android.update.dbservice;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper subclass whose visible work is seeding the display resource table. Every seeded
 * value is a fixed literal, so the rows written depend only on the table name passed in, never on
 * device state or earlier data.
 */
public class ParserTableDB extends SQLiteOpenHelper {

 // Inserts the built-in display resource records into the given table.
 private void insertDisplayResourceDBRecord(SQLiteDatabase db, String displayResource) {

        // Each INSERT names no columns, so values bind by position. The target table must have
        // exactly nine columns in this order, or every statement fails: id, path, the literal
        // 'android', a second id or '0', '0', directory, NULL, file name, and a trailing code.
        // Path is always directory + "/" + file name, e.g. 'saoma/view' + "/" + 'namecard.html' =
        // 'saoma/view/namecard.html'. Keep the two in step when editing a row. The table name is
        // concatenated into the statement text because identifiers cannot be bound as parameters.
        // displayResource must therefore be a plain table identifier.
        String execSql = "INSERT INTO " + displayResource + " VALUES ('1a329d3c-d6f8-4ba0-a5d2-c642651c729c', 'saoma/view/namecard.html', 'android', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '0', 'saoma/view', null, 'namecard.html', '1');";

        // Each execSQL runs its statement on its own and throws SQLException on failure, leaving
        // every earlier row in place. No transaction is opened here, so whether a failure midway
        // rolls back the earlier rows depends on the caller. Nothing checks for existing rows
        // either. A second call on the same table inserts all rows again, or stops at the first
        // one if the table constrains the first column to be unique.
        db.execSQL(execSql);

        // The unquoted null is SQL NULL, not the text 'null'. Quoting it would store a
        // four-character string, and a later IS NULL test would no longer match the row.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1de3e531-526c-41cd-be16-7409c2073c7a', 'saoma/view/http.html', 'android', '172910df-aee5-4d5d-aaf0-25dab3524d3b', '0', 'saoma/view', null, 'http.html', '1');";

        // '0' and '1' are written as text literals. SQLite stores them as integers only if the
        // declared column has numeric affinity, so any query comparing these columns must use the
        // type the table actually declares.
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7738ab39-bf16-4435-9a36-f3c06052c07f', 'saoma/view/sms.html', 'android', 'c54876be-7dd3-473f-b206-a1b351baf704', '0', 'saoma/view', null, 'sms.html', '1');";

        // The first value of each row is a distinct literal identifier and nothing here generates
        // them. A new row needs one that appears nowhere else in this method, or a uniqueness
        // constraint on that column would make its insert throw.
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('633eeac4-377d-4301-850d-94471f2fe22a', 'saoma/view/tel.html', 'android', '373e5b6c-5262-4b93-a599-80b950d29ddf', '0', 'saoma/view', null, 'tel.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0bd3ef39-848f-4fb2-80e7-9bf23360b862', 'saoma/view/email.html', 'android', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', '0', 'saoma/view', null, 'email.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('17a78732-c32a-4006-8bb6-87984a4cc110', 'saoma/view/train.html', 'android', '2bd76a0d-d31c-42ca-9677-5b622cf6b82d', '0', 'saoma/view', null, 'train.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7771088a-06dd-4032-bdd3-1544bf055f59', 'saoma/view/wifi.html', 'android', '26896b5b-ec2e-4450-bd7c-eae3a77a64a4', '0', 'saoma/view', null, 'wifi.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aa56b9ba-8491-4e14-8f79-58b899fb110a', 'saoma/view/schedule.html', 'android', 'e5852b0e-4483-4b76-9549-f13901d3d5b4', '0', 'saoma/view', null, 'schedule.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3b532ae3-6055-4b39-afe6-0837b7f22ca0', 'saoma/view/invoice.html', 'android', '6fb2137a-c7b9-4821-8bac-f67c01e19206', '0', 'saoma/view', null, 'invoice.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('f1de8390-1238-400b-80cd-ad3c7122e888', 'saoma/view/text.html', 'android', '90b8d2d5-addb-4053-902b-9c294f4e2cb6', '0', 'saoma/view', null, 'text.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3633b50b-613a-4b8a-8f93-2d1f8849689a', 'saoma/view/product.html', 'android', '681f9b2a-1ed4-4040-9a4c-55adbbf1cb54', '0', 'saoma/view', null, 'product.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a8a34439-4c10-48e0-85bf-ccbffa8e50fb', 'saoma/view/open.html', 'android', '2fa56b4b-4a22-4a11-b22c-0a621a81d5cd', '0', 'saoma/view', null, 'open.html', '1');";

        db.execSQL(execSql);

        // From this row on, the fourth value is '0' instead of an identifier. The twelve view
        // pages above are the only rows that carry one. This row is also the only one in the
        // method whose last value is '3'; all others end in '1', except script.js and
        // cooperation.js, which end in '2'.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('00860897-482f-4b35-abeb-288b1ae72d97', 'saoma/view/cooperation.html', 'android', '0', '0', 'saoma/view', null, 'cooperation.html', '3');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('924d5574-7331-4738-a126-0af054f3308d', 'saoma/view/cooperationjump.html', 'android', '0', '0', 'saoma/view', null, 'cooperationjump.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('65b75a15-9dbf-46f1-8ed3-788ea84644e7', 'saoma/view/book.html', 'android', '0', '0', 'saoma/view', null, 'book.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90d4f98f-4ebf-4a34-9a3d-8c22c292cdbe', 'saoma/view/comment.html', 'android', '0', '0', 'saoma/view', null, 'comment.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b32b5f99-a86f-4080-9357-f8a5b6048c5d', 'saoma/view/editinfo.html', 'android', '0', '0', 'saoma/view', null, 'editinfo.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('8024c854-b12b-49a0-bf96-acd566e61888', 'saoma/view/editinfobook.html', 'android', '0', '0', 'saoma/view', null, 'editinfobook.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e2749021-9f2d-4559-8b41-b088fd423f8c', 'saoma/view/offlineshop.html', 'android', '0', '0', 'saoma/view', null, 'offlineshop.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3f544ddb-ea6f-4737-b279-32bda8b36d68', 'saoma/view/onlineshop.html', 'android', '0', '0', 'saoma/view', null, 'onlineshop.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3df896cc-4d0b-4b3c-be74-7e1dc2a4e618', 'saoma/view/onlineshopbook.html', 'android', '0', '0', 'saoma/view', null, 'onlineshopbook.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e01f6a2c-d8cd-40c2-bd8b-a3a40f3642d9', 'saoma/view/pmgoods.html', 'android', '0', '0', 'saoma/view', null, 'pmgoods.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b8f0303a-d72c-427f-bf25-2d926fcc86a5', 'saoma/view/pmorder.html', 'android', '0', '0', 'saoma/view', null, 'pmorder.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9348927b-89cb-43e7-9257-bf391951f5c7', 'saoma/view/pmorderdetail.html', 'android', '0', '0', 'saoma/view', null, 'pmorderdetail.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2f6419bf-9c2b-479a-8851-e73da589d12d', 'saoma/view/pmorderlist.html', 'android', '0', '0', 'saoma/view', null, 'pmorderlist.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ea246288-0126-4979-a752-074fd2b3e3fb', 'saoma/view/pmordersuccess.html', 'android', '0', '0', 'saoma/view', null, 'pmordersuccess.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aab69197-8b67-48f1-9c33-2cc940c21ff8', 'saoma/view/relatedbook.html', 'android', '0', '0', 'saoma/view', null, 'relatedbook.html', '1');";
        db.execSQL(execSql);

        // Root-level files use 'saoma' as the directory with no trailing slash. Path still follows
        // directory + "/" + file name: 'saoma' + "/" + 'index.html' = 'saoma/index.html'.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a8b56cff-c931-403d-a03e-38f4437633bc', 'saoma/index.html', 'android', '0', '0', 'saoma', null, 'index.html', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e113b907-b204-4f4c-8445-135613949f22', 'saoma/pm.html', 'android', '0', '0', 'saoma', null, 'pm.html', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0fb95e15-4b8b-4d04-8251-f625623225db', 'saoma/css/layout.css', 'android', '0', '0', 'saoma/css', null, 'layout.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7fae2393-0a02-4dc8-b897-85bf6abe8ff6', 'saoma/css/css.css', 'android', '0', '0', 'saoma/css', null, 'css.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('f2ba13ba-df08-417b-bfa5-816c61bdb0be', 'saoma/css/main.css', 'android', '0', '0', 'saoma/css', null, 'main.css', '1');";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('29be421b-594d-4b46-9703-bfb7582196b5', 'saoma/css/pm.css', 'android', '0', '0', 'saoma/css', null, 'pm.css', '1');";

        db.execSQL(execSql);

        // From here on, most statements have no trailing semicolon inside the string; the image
        // rows further down have one again. SQLite accepts a single statement either way, so the
        // two forms insert the same row.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1aa6baf5-c4c6-4a64-9b8d-4e1323bf0083', 'saoma/js/date.js', 'android', '0', '0', 'saoma/js', null, 'date.js', '1')";

        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b8e43034-a041-44eb-9982-8f4d41b3b4cf', 'saoma/js/jqmini.js', 'android', '0', '0', 'saoma/js', null, 'jqmini.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('12d0873d-5286-41d8-819b-4f59905f3914', 'saoma/js/lAlert.js', 'android', '0', '0', 'saoma/js', null, 'lAlert.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d7d9b64c-6ea1-4ae3-97c0-9f3193459f5f', 'saoma/js/lazyload.js', 'android', '0', '0', 'saoma/js', null, 'lazyload.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('03e51fe3-72ec-4bdc-8245-9ed7e9a111ca', 'saoma/js/main.js', 'android', '0', '0', 'saoma/js', null, 'main.js', '1')";
        db.execSQL(execSql);

        // Last value here is '2', one of only three rows that do not end in '1'. Keep it when
        // copying this row as a template.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('581e6a89-8f96-4cce-8745-2f74f7d7dd41', 'saoma/js/script.js', 'android', '0', '0', 'saoma/js', null, 'script.js', '2')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e9c49cc0-caf0-4ca5-b82c-ee49019d234e', 'saoma/js/tpl.js', 'android', '0', '0', 'saoma/js', null, 'tpl.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a0aea61f-aa05-44cc-8cfe-34fb4442d2f5', 'saoma/js/zepto.js', 'android', '0', '0', 'saoma/js', null, 'zepto.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7313ee44-a9b9-43fa-bd3e-f3256d4a6e7f', 'saoma/js/pm.js', 'android', '0', '0', 'saoma/js', null, 'pm.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e4e1cae1-1484-404b-8045-7eca99131e96', 'saoma/js/scroll.js', 'android', '0', '0', 'saoma/js', null, 'scroll.js', '1')";
        db.execSQL(execSql);

        // Each of the 27 page names under saoma/view has a .js row with the same base name in this
        // group, and no other base names appear here. The two groups currently cover the same set
        // of names.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4ba3c11f-0e7b-47d8-9ca7-c43b0e79c1a3', 'saoma/controller/book.js', 'android', '0', '0', 'saoma/controller', null, 'book.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ba573442-2402-41a9-813a-d84e16ccf74d', 'saoma/controller/comment.js', 'android', '0', '0', 'saoma/controller', null, 'comment.js', '1')";
        db.execSQL(execSql);

        // Last value here is '2', while the matching cooperation.html row ends in '3'. The pair
        // does not share one code.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3d59911-2b0d-4182-b920-1abdc6d58095', 'saoma/controller/cooperation.js', 'android', '0', '0', 'saoma/controller', null, 'cooperation.js', '2')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('88043abf-eaa6-46a1-b507-0f9a06d74c9b', 'saoma/controller/cooperationjump.js', 'android', '0', '0', 'saoma/controller', null, 'cooperationjump.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('164608b3-1723-4a8c-af36-2468dab0919a', 'saoma/controller/editinfo.js', 'android', '0', '0', 'saoma/controller', null, 'editinfo.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('82670562-eebd-4da4-a8d4-392e395b9b33', 'saoma/controller/editinfobook.js', 'android', '0', '0', 'saoma/controller', null, 'editinfobook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2100ecdb-d6ca-4869-ba2b-86499a4ae60c', 'saoma/controller/email.js', 'android', '0', '0', 'saoma/controller', null, 'email.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ca6d14b5-9c69-4e90-bb7f-787a04e7b248', 'saoma/controller/http.js', 'android', '0', '0', 'saoma/controller', null, 'http.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('8e0ce163-7c2b-44c3-aa7e-ab18d0065072', 'saoma/controller/invoice.js', 'android', '0', '0', 'saoma/controller', null, 'invoice.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9702c05b-16e8-49c3-b448-6babf3db3df3', 'saoma/controller/namecard.js', 'android', '0', '0', 'saoma/controller', null, 'namecard.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c54e5e21-befd-44e3-9191-c01ec9f04ea5', 'saoma/controller/offlineshop.js', 'android', '0', '0', 'saoma/controller', null, 'offlineshop.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('19ae43c1-2360-4e93-bbd8-609ca030ab25', 'saoma/controller/onlineshop.js', 'android', '0', '0', 'saoma/controller', null, 'onlineshop.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a7446a0-bb2b-4c28-9ec6-f86527dcac0b', 'saoma/controller/onlineshopbook.js', 'android', '0', '0', 'saoma/controller', null, 'onlineshopbook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e688b5c0-0be6-4498-addc-5ee68b99270b', 'saoma/controller/open.js', 'android', '0', '0', 'saoma/controller', null, 'open.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9a6466f7-00a6-43a8-95eb-4ce0e7abea9d', 'saoma/controller/pmgoods.js', 'android', '0', '0', 'saoma/controller', null, 'pmgoods.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b7dce0e0-d761-492c-8188-30722950ac34', 'saoma/controller/pmorder.js', 'android', '0', '0', 'saoma/controller', null, 'pmorder.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('dea130ec-ba98-46e2-8685-054a2959943e', 'saoma/controller/pmorderdetail.js', 'android', '0', '0', 'saoma/controller', null, 'pmorderdetail.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ddffa4ec-94a0-46c4-a740-a49dafb60b21', 'saoma/controller/pmorderlist.js', 'android', '0', '0', 'saoma/controller', null, 'pmorderlist.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aa36a023-3461-441c-95fc-a92cc9ab928c', 'saoma/controller/pmordersuccess.js', 'android', '0', '0', 'saoma/controller', null, 'pmordersuccess.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a1d3420-2e17-4ed9-a748-ba548e44b000', 'saoma/controller/product.js', 'android', '0', '0', 'saoma/controller', null, 'product.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('b0066e62-5136-40d0-9a37-3aa4368849ec', 'saoma/controller/relatedbook.js', 'android', '0', '0', 'saoma/controller', null, 'relatedbook.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('71f58b74-8bdf-4d4a-b4fe-07c79d9a9bcb', 'saoma/controller/schedule.js', 'android', '0', '0', 'saoma/controller', null, 'schedule.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('73648e4e-dbf5-4491-9a9b-a8c9054fbf04', 'saoma/controller/sms.js', 'android', '0', '0', 'saoma/controller', null, 'sms.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('424e2c68-fdf0-4a10-bb78-e831fa3c332b', 'saoma/controller/tel.js', 'android', '0', '0', 'saoma/controller', null, 'tel.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1ddfa51b-403c-4ddf-a304-042a91a30b33', 'saoma/controller/text.js', 'android', '0', '0', 'saoma/controller', null, 'text.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d174bf80-415a-4c98-8a19-623c9fc7e5ec', 'saoma/controller/train.js', 'android', '0', '0', 'saoma/controller', null, 'train.js', '1')";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a51cb42-9afc-4eb0-a823-7e0bd2eb9e39', 'saoma/controller/wifi.js', 'android', '0', '0', 'saoma/controller', null, 'wifi.js', '1')";
        db.execSQL(execSql);

        // Image rows return to the trailing-semicolon form. The nine-value layout and the path =
        // directory + "/" + file name rule are the same as above.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2769d741-383a-46d7-9743-fea53c7cdb84', 'saoma/images/ar.png', 'android', '0', '0', 'saoma/images', null, 'ar.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e6c73df3-5d49-4fcb-8733-00f282cd150d', 'saoma/images/arrow.png', 'android', '0', '0', 'saoma/images', null, 'arrow.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7c2b38cf-3470-41f0-8b5e-d271788e25dc', 'saoma/images/bg.gif', 'android', '0', '0', 'saoma/images', null, 'bg.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4966dd96-152f-453a-8f17-921ef389f8a6', 'saoma/images/block.png', 'android', '0', '0', 'saoma/images', null, 'block.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('592b7e8b-faf5-41b6-a5e3-f3e968ad921d', 'saoma/images/btnBook.png', 'android', '0', '0', 'saoma/images', null, 'btnBook.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7ffc4af2-7870-4a10-904e-6afebe646525', 'saoma/images/btnCmt.png', 'android', '0', '0', 'saoma/images', null, 'btnCmt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3a716d3-5521-4e60-8b46-23248910cdda', 'saoma/images/btnIdt.png', 'android', '0', '0', 'saoma/images', null, 'btnIdt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('89c4a652-811c-4d81-9641-e686bc4fd5d0', 'saoma/images/btnOfl.png', 'android', '0', '0', 'saoma/images', null, 'btnOfl.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fd80a833-7307-422f-84c8-725367ab9f66', 'saoma/images/btnOfl-v.png', 'android', '0', '0', 'saoma/images', null, 'btnOfl-v.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7edf0c6c-6e29-4814-9f3d-016314981945', 'saoma/images/btnOnl.png', 'android', '0', '0', 'saoma/images', null, 'btnOnl.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7b14f052-6707-48ac-b446-c6df6b1e78ef', 'saoma/images/btnOnl-v.png', 'android', '0', '0', 'saoma/images', null, 'btnOnl-v.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('01ad891c-994b-4dea-8799-29c409c45cb2', 'saoma/images/ckj.png', 'android', '0', '0', 'saoma/images', null, 'ckj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('194d308d-3709-47b0-afd7-9b123aaecf59', 'saoma/images/company.png', 'android', '0', '0', 'saoma/images', null, 'company.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d5eb0a60-663b-4bed-ad90-256344fe1b04', 'saoma/images/cpzq1.png', 'android', '0', '0', 'saoma/images', null, 'cpzq1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2993ccdc-8db4-44a0-831f-f597aa9babf8', 'saoma/images/cpzq2.png', 'android', '0', '0', 'saoma/images', null, 'cpzq2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fb82ccb6-fb96-43db-a987-ce4eedb26df1', 'saoma/images/dashed.png', 'android', '0', '0', 'saoma/images', null, 'dashed.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('85694a50-9451-41d3-8d38-413afb65f96b', 'saoma/images/empty-star.png', 'android', '0', '0', 'saoma/images', null, 'empty-star.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2a131c32-0f39-4519-9135-0bba1728e039', 'saoma/images/favmin.png', 'android', '0', '0', 'saoma/images', null, 'favmin.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('87dc32d8-3330-47cf-a6be-aa489f7a4a41', 'saoma/images/favmin2.png', 'android', '0', '0', 'saoma/images', null, 'favmin2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('16eb1f51-a536-4fc7-ad32-1bfbf53bde78', 'saoma/images/full-star.png', 'android', '0', '0', 'saoma/images', null, 'full-star.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ff8f25df-fbc2-4b35-b63c-b2b3de0cc9aa', 'saoma/images/fx1.png', 'android', '0', '0', 'saoma/images', null, 'fx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a4e42158-80d9-4b6d-aa0f-022e639c5cb8', 'saoma/images/fx2.png', 'android', '0', '0', 'saoma/images', null, 'fx2.png', '1');";
        db.execSQL(execSql);

        // 'loading.gif' also appears under saoma/images/shopping. The file name column is
        // therefore not unique across rows, and only the path or the directory plus file name
        // tells the two apart.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4c94c986-9c15-458c-a249-63f315449b3d', 'saoma/images/loading.gif', 'android', '0', '0', 'saoma/images', null, 'loading.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('399d8cf9-6573-4a70-8a27-f342c3538290', 'saoma/images/loading2.gif', 'android', '0', '0', 'saoma/images', null, 'loading2.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4b04c6fa-7893-49e2-b032-ce4923213036', 'saoma/images/location.png', 'android', '0', '0', 'saoma/images', null, 'location.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('9eff411e-ba93-4de3-85b3-1f7b38fc924d', 'saoma/images/mobile.png', 'android', '0', '0', 'saoma/images', null, 'mobile.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3d447450-1efd-4e1f-b993-eccebab0c886', 'saoma/images/nickname.png', 'android', '0', '0', 'saoma/images', null, 'nickname.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('32465cb6-ac6d-4449-9e30-5fc1f74ba55c', 'saoma/images/none_pic.jpg', 'android', '0', '0', 'saoma/images', null, 'none_pic.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cf0df43f-c813-4f4a-8976-2a39297d3f52', 'saoma/images/noresult.png', 'android', '0', '0', 'saoma/images', null, 'noresult.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6ecd70ad-0aa4-4a6c-b510-61d2f38e744d', 'saoma/images/offline.jpg', 'android', '0', '0', 'saoma/images', null, 'offline.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90c08dd3-d7e1-48d3-bdaf-58762941c8cb', 'saoma/images/online.jpg', 'android', '0', '0', 'saoma/images', null, 'online.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('275c1523-3ebe-4776-b7c3-4e8712318e47', 'saoma/images/pic_bbg001.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg001.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('301d56a2-71c5-4306-b417-e296a6717704', 'saoma/images/pic_bbg002.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg002.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ac04074f-22ed-410f-841b-8626df71c6a9', 'saoma/images/pic_bbg003.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg003.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('71fd66ad-dd5f-415a-a681-5ae7b72329a0', 'saoma/images/pic_bbg004.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_bbg004.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7bb9b8f6-2768-4709-8e12-beb042c87ab1', 'saoma/images/pic_logo.jpg', 'android', '0', '0', 'saoma/images', null, 'pic_logo.jpg', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('50b4ae7d-308b-4968-9cd6-c0eaa1900678', 'saoma/images/qq_scan.png', 'android', '0', '0', 'saoma/images', null, 'qq_scan.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('aac385b2-fb6b-41db-a1cb-1be283be8ec7', 'saoma/images/QQgjlogo.png', 'android', '0', '0', 'saoma/images', null, 'QQgjlogo.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('833e3b34-8b1c-4ab6-8de7-d19e0ea0f22a', 'saoma/images/qx1.png', 'android', '0', '0', 'saoma/images', null, 'qx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('90564a90-40e6-4f37-ae2f-7d261f6aca54', 'saoma/images/qx2.png', 'android', '0', '0', 'saoma/images', null, 'qx2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7fa43c7d-aa06-4e93-99ed-b64be7ab8875', 'saoma/images/richeng_dizhi.png', 'android', '0', '0', 'saoma/images', null, 'richeng_dizhi.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0f701c0c-54fb-43a6-a5c9-0f2272fa06d9', 'saoma/images/richeng_shuoming.png', 'android', '0', '0', 'saoma/images', null, 'richeng_shuoming.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('efd466f3-0a72-42b5-90aa-91eb446b2903', 'saoma/images/sc1.png', 'android', '0', '0', 'saoma/images', null, 'sc1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('010e99bc-c4e1-45da-a37f-9dbabfc97f7e', 'saoma/images/sc2.png', 'android', '0', '0', 'saoma/images', null, 'sc2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cf6a155b-e1f8-4e6a-913a-d50067e8fe3f', 'saoma/images/search1.png', 'android', '0', '0', 'saoma/images', null, 'search1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fdb50fdf-f7b8-4a77-95d0-ffe1c9ed42d6', 'saoma/images/search2.png', 'android', '0', '0', 'saoma/images', null, 'search2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3126d1e8-cb3f-4e2a-91bf-db631cad2dcb', 'saoma/images/sjjs1.png', 'android', '0', '0', 'saoma/images', null, 'sjjs1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6cf2f1aa-d0dc-44de-87f7-feb943353939', 'saoma/images/sjjs2.png', 'android', '0', '0', 'saoma/images', null, 'sjjs2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ab27b35d-6f0c-4959-9209-1e06add18c06', 'saoma/images/star-mini.png', 'android', '0', '0', 'saoma/images', null, 'star-mini.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('dbdab177-1f43-4b29-8fa7-46c9f1566f7b', 'saoma/images/tj1.png', 'android', '0', '0', 'saoma/images', null, 'tj1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a6b7fd8b-3cf7-4b04-aaeb-46ebf449bf89', 'saoma/images/tj2.png', 'android', '0', '0', 'saoma/images', null, 'tj2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('80e228c8-e28e-4797-bca5-8ef57b8acaf9', 'saoma/images/ttsafe.png', 'android', '0', '0', 'saoma/images', null, 'ttsafe.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7be23291-f85a-49df-b687-447551e3d802', 'saoma/images/type_cph.png', 'android', '0', '0', 'saoma/images', null, 'type_cph.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6b2a83d1-ba92-40e8-bef2-76b466f5e0e1', 'saoma/images/type_dh.png', 'android', '0', '0', 'saoma/images', null, 'type_dh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('cd44abf1-89fc-40a8-ac6e-be4af4854307', 'saoma/images/type_fp.png', 'android', '0', '0', 'saoma/images', null, 'type_fp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('624c1ff0-d3ef-44e8-994a-7ab5b697433d', 'saoma/images/type_fpdm.png', 'android', '0', '0', 'saoma/images', null, 'type_fpdm.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('add36343-ef3a-4463-bedd-bd685c1bc9a6', 'saoma/images/type_fpje.png', 'android', '0', '0', 'saoma/images', null, 'type_fpje.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('18c9c82a-185d-4451-8c1e-070568267cc5', 'saoma/images/type_fpskfsbh.png', 'android', '0', '0', 'saoma/images', null, 'type_fpskfsbh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('adaf49f8-4aed-47f3-91a9-9c974f6923e6', 'saoma/images/type_hcp.png', 'android', '0', '0', 'saoma/images', null, 'type_hcp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('6f6f7c69-bed4-4075-bc7c-c418f0c521b8', 'saoma/images/type_kpsj.png', 'android', '0', '0', 'saoma/images', null, 'type_kpsj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('45390c01-f358-45ba-aa91-1f961bf81add', 'saoma/images/type_mima.png', 'android', '0', '0', 'saoma/images', null, 'type_mima.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('a0b96d91-19c4-459b-bb71-b1a64ae1c128', 'saoma/images/type_mp.png', 'android', '0', '0', 'saoma/images', null, 'type_mp.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c7dd6cf6-454c-4615-908a-f006f35bca44', 'saoma/images/type_rc.png', 'android', '0', '0', 'saoma/images', null, 'type_rc.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('38ee918c-f9d8-4091-ac45-16f5bfebecfb', 'saoma/images/type_rcbt.png', 'android', '0', '0', 'saoma/images', null, 'type_rcbt.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('42df84c2-9c4a-4bd6-bfce-47b06306c6b5', 'saoma/images/type_rcjssj.png', 'android', '0', '0', 'saoma/images', null, 'type_rcjssj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('0e105d23-42d1-49ce-80b9-150635d76352', 'saoma/images/type_rckssj.png', 'android', '0', '0', 'saoma/images', null, 'type_rckssj.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('46b9fc70-b0a0-42ee-a63c-58bd440737c4', 'saoma/images/type_sms.png', 'android', '0', '0', 'saoma/images', null, 'type_sms.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ab4969db-a9c6-41a1-87eb-1a5d80dcb68e', 'saoma/images/type_text.png', 'android', '0', '0', 'saoma/images', null, 'type_text.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2cc92867-d1e3-4b7b-b6b8-b7bb6ce8348d', 'saoma/images/type_web.png', 'android', '0', '0', 'saoma/images', null, 'type_web.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('98e2b95a-606b-4468-9c90-d1502fae9001', 'saoma/images/type_wifi.png', 'android', '0', '0', 'saoma/images', null, 'type_wifi.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1d2d33ba-c85f-43f0-b666-3c963f1c2b1e', 'saoma/images/type_wifiname.png', 'android', '0', '0', 'saoma/images', null, 'type_wifiname.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('fe099fbf-08fb-432a-91dc-d9335f88c369', 'saoma/images/type_wz.png', 'android', '0', '0', 'saoma/images', null, 'type_wz.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('12441e95-c5ca-4923-b712-e74433edadbe', 'saoma/images/type_xiazai.png', 'android', '0', '0', 'saoma/images', null, 'type_xiazai.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ad4f9bd4-0232-4544-b75a-1b8174748152', 'saoma/images/type_yx.png', 'android', '0', '0', 'saoma/images', null, 'type_yx.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('943450ed-6e74-4728-a9d5-0f6ff1f5f15f', 'saoma/images/type_yy.png', 'android', '0', '0', 'saoma/images', null, 'type_yy.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('1ad9cd1f-f221-495a-ac6a-307d5f27249f', 'saoma/images/yhxx1.png', 'android', '0', '0', 'saoma/images', null, 'yhxx1.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('d3d5d1cf-871a-4b72-9149-11d237e8e33b', 'saoma/images/yhxx2.png', 'android', '0', '0', 'saoma/images', null, 'yhxx2.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('18d373e8-2700-42b3-8d32-1e57649bde5a', 'saoma/images/zhiwei.png', 'android', '0', '0', 'saoma/images', null, 'zhiwei.png', '1');";
        db.execSQL(execSql);

        // For nested folders, the directory column holds the whole relative directory,
        // 'saoma/images/shopping', not just the last segment. Path = 'saoma/images/shopping' + "/"
        // + 'arrdown.png' = 'saoma/images/shopping/arrdown.png'.
        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('c8b0f0e4-8928-423d-b24a-39108ec5bd2b', 'saoma/images/shopping/arrdown.png', 'android', '0', '0', 'saoma/images/shopping', null, 'arrdown.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('7528dec9-64f6-4480-9a84-81dd637c1406', 'saoma/images/shopping/complete_redcion.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'complete_redcion.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3692f328-05e2-48ce-b2c8-ed10853a555e', 'saoma/images/shopping/conten_bgbot.png', 'android', '0', '0', 'saoma/images/shopping', null, 'conten_bgbot.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('e6a999ce-fb19-41ef-a792-5f8a89f9fe8b', 'saoma/images/shopping/delivery.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'delivery.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('ff61aa2f-a552-4d04-bb2e-f1b50b99a3f9', 'saoma/images/shopping/face_laugh.png', 'android', '0', '0', 'saoma/images/shopping', null, 'face_laugh.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('832e34c6-12e3-44fb-95f7-3966ae127eb2', 'saoma/images/shopping/goods_datecion.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'goods_datecion.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('4cb95558-47ef-4f0f-a2fb-4fbd735fc5fc', 'saoma/images/shopping/listmenu.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'listmenu.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('200fdc80-e7b9-4140-8c6c-4bffe0f2baad', 'saoma/images/shopping/loading.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'loading.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('02ad3389-4250-4c80-92cb-d7a743034d7b', 'saoma/images/shopping/mainbox_bg.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'mainbox_bg.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('81ebdc07-8450-4ea9-acf0-a431b6bb263a', 'saoma/images/shopping/mainbox_bgbot.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'mainbox_bgbot.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('3d154c84-ab6b-4b52-9a1a-329ed061c7c6', 'saoma/images/shopping/money.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'money.gif', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('2b84efeb-6594-4b9c-8c26-91b69e22021d', 'saoma/images/shopping/phcion.png', 'android', '0', '0', 'saoma/images/shopping', null, 'phcion.png', '1');";
        db.execSQL(execSql);

        execSql = "INSERT INTO "
                + displayResource
                + " VALUES ('61f2dbe0-b7ec-4e13-9205-93c865b644da', 'saoma/images/shopping/web.gif', 'android', '0', '0', 'saoma/images/shopping', null, 'web.gif', '1');";
        // Last of 161 inserts: 27 view pages, 2 root pages, 4 css, 10 js, 27 controllers, 78
        // images and 13 shopping images. Adding or removing a row changes this total, and anything
        // that counts the seeded rows must change with it.
        db.execSQL(execSql);

    }
}
