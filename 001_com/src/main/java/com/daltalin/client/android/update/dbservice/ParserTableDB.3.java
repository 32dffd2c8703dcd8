package com.daltalin.client.android.update.dbservice;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ParserTableDB extends SQLiteOpenHelper {

    /**
     * 插入子正则表达式记录
     */
    private void insertChildRegexTableDBRecord(SQLiteDatabase db, String tableName) {
        String strSql;
        // VALUES has no column list, so the table must have exactly three columns in this order.
        // Rows sharing the second value belong to one group. Any pattern containing an apostrophe
        // must have it doubled, or the SQL literal ends early.
        strSql = "INSERT INTO " + tableName + " VALUES ('78103324-8a80-437d-b985-bb304aa8fc54', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(\\nFN:;?|\\nN:;?|:N:;?|002.+N:;?)([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('98dd8ce1-fecb-42c7-8cd6-8cc821218839', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(COR|ORG):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('5ab503ee-5a4d-449c-bbd2-2ee4d5b8533c', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'NICKNAME:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('275f3187-3059-44c7-8766-d7b30c48215b', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '((TITLE:)|(TIL:?))([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('6a612ed7-3268-4605-bf31-faee24d6db22', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(TEL|TEL;TYPE=WORK,VOICE):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('88fda77f-3389-4b04-b4ee-53673c9d0b28', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(URL:微博|URL):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        // The longer alternatives come first, so "EMAIL;TYPE=WORK" and "EMAIL" are tried before
        // the shorter "EM".
        strSql = "INSERT INTO " + tableName + " VALUES ('e7856573-8c08-48d2-8638-fcf922859d2c', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(EMAIL;TYPE=WORK|EMAIL|EM):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('4c5151e4-c022-42d5-bf9a-269eafb769fc', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'ADR:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('2968dac8-9cfa-43c3-b228-f4f1682fd87f', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(IM|NOTE|X-):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('7df6f0ce-3c70-4bc4-ad24-d7f201c07a06', '65ebb782-b019-4970-9e9b-7cfa394ae11b', '(URL:微博|DIV):?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('d312113b-5cfd-4c37-b0ae-968da3f6b512', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'M:([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('3a15e3e0-8b5e-4f70-b9ce-3b4ec5d72a40', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'TIL:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('3c59580c-de2e-4c53-866f-416827376dbe', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'FAX:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('f45b3cdd-a027-475f-acd1-d61bffbb12d1', '65ebb782-b019-4970-9e9b-7cfa394ae11b', 'ZIP:?([^\\r|^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('dc2a6d15-1708-4503-b6cc-1608627f8ba9', 'c54876be-7dd3-473f-b206-a1b351baf704', '(smsto|SM):?([0-9]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('47b41d0a-0173-441f-9e18-3f7d246ef098', 'c54876be-7dd3-473f-b206-a1b351baf704', '(([0-9])|TXT):([^;]*);?')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('79244621-acc9-4731-85c7-2e09912c1634', '172910df-aee5-4d5d-aaf0-25dab3524d3b', 'SUB:(.*);URL')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('3746ea9b-9dda-4f87-a7c3-11be5bb89ca2', '172910df-aee5-4d5d-aaf0-25dab3524d3b', '(URL:)(.[^;]+)')";
        db.execSQL(strSql);
        // This "\n" is a real newline character inside the class, not an escape. It excludes the
        // same character as the escaped form used elsewhere.
        strSql = "INSERT INTO " + tableName + " VALUES ('9d4a1f6c-272e-418e-87be-e8d5704461bc', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'MAIL:TO:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('144c0878-6809-43a5-9ce6-f4acfd92922d', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'SUB:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('9edf5b46-cd7e-4897-ad80-957c752a9a17', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1', 'TXT:([^\n|^;]+)')";
        db.execSQL(strSql);
        // [\w\W] matches any character, including newlines, so this captures the whole input.
        strSql = "INSERT INTO " + tableName + " VALUES ('e57d453b-cecb-4640-9a1e-4ebe9e3686c6', '90b8d2d5-addb-4053-902b-9c294f4e2cb6', '([\\w\\W]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('30ad0176-9093-4c3a-9257-69ad5cdb9c43', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'S:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('594768d2-6432-4c60-bc81-14175fe4c25b', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'P:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('184ac255-2af0-431f-aca3-d6b22db9e1b9', '6b14e88e-7d11-46a5-8a52-5424ae5b11ac', 'T:([^\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('a100f1e3-171d-4bae-b45f-81a27ba2f48c', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'SUMMARY:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('7d94b676-b26a-40ef-9889-4fc66478084b', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DTSTART:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('1457dea4-2429-4b67-878f-c831fa285c26', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DTEND:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('3803b4e1-e93a-4466-b45b-f82fca12e2b9', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'LOCATION:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('1d13a60d-c9a3-41ef-a5d7-13c7f969d206', 'c3bb1776-64f5-4783-8879-59fd2c9c2bdf', 'DESCRIPTION:?([^\\n|^;]+)')";
        db.execSQL(strSql);
        // Skips 2 digits and captures the next 6 (digits 3 to 8). At least 9 digits are needed to
        // match.
        strSql = "INSERT INTO " + tableName + " VALUES ('4655fe0f-2478-4f7c-b3d7-ded645b4a2a5', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{2}(\\d{6})\\d+')";
        db.execSQL(strSql);
        // Skips 2 + 135 = 137 digits and captures digits 138 and 139. At least 140 digits are
        // needed.
        strSql = "INSERT INTO " + tableName + " VALUES ('7b578413-46b9-47c8-b7dc-84bcfc4ebd10', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{2}\\d{135}(\\d{2})\\d+')";
        db.execSQL(strSql);
        // Skips 139 digits and captures digits 140 and 141. At least 142 are needed.
        strSql = "INSERT INTO " + tableName + " VALUES ('92eb6b7b-a68c-4c88-8d76-25f1a3e2895a', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{139}(\\d{2})\\d+')";
        db.execSQL(strSql);
        // Skips 69 digits and captures digits 70 to 87. At least 88 are needed.
        strSql = "INSERT INTO " + tableName + " VALUES ('4507d7ce-8f9f-4641-ba9d-9a12833ac968', '28389b88-a2de-4d70-8cc0-d96957306f14', '\\d{69}(\\d{18})\\d+')";
        db.execSQL(strSql);
        // This group is split on "|" fields. Every field must be non-empty, because [^\|]+ fails
        // on an empty field. This row captures field 3 and needs 7 pipe-terminated fields in total
        // (2 + 1 + 4). The row below captures field 4 the same way.
        strSql = "INSERT INTO " + tableName + " VALUES ('1bb607fa-4141-4d9e-ae33-a6394c7ab80a', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){2}([^\\|]+)\\|([^\\|]+\\|){4}')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('f1961444-ea63-459e-82a2-a3d1b24a7312', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){3}([^\\|]+)\\|([^\\|]+\\|){3}')";
        db.execSQL(strSql);
        // These rows capture fields 5, 6 and 7 in turn. Each needs at least one character after
        // the captured field.
        strSql = "INSERT INTO " + tableName + " VALUES ('1394a31a-7415-4121-9097-a17542a6622b', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){4}([^\\|]+).+')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('8fe31db1-6b06-4665-98ea-2b6ccb99ec3c', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){5}([^\\|]+).+')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('6e56c8b1-0d90-483a-9fd3-be1d31efa285', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){6}([^\\|]+).+')";
        db.execSQL(strSql);
        // Captures everything after the seventh pipe.
        strSql = "INSERT INTO " + tableName + " VALUES ('0a15cb01-9a6d-46ff-ba40-b2871d20923d', '6b5d1e22-070b-4e92-b6aa-fd2154ac639c', '([^\\|]+\\|){7}(.+)')";
        db.execSQL(strSql);
        strSql = "INSERT INTO " + tableName + " VALUES ('085643ec-1e60-4a06-9122-5f3bc848b7d4', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010[^\\s]+)')";
        db.execSQL(strSql);
        // After the 4-character prefix, skips 15 characters and captures 14 digits, which are
        // characters 20 to 33.
        strSql = "INSERT INTO " + tableName + " VALUES ('65c2c622-63db-4b38-b678-23f6df005ae5', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010).{15}(\\d{14})')";
        db.execSQL(strSql);
        // Skips 4 + 29 = 33 characters and captures characters 34 to 40.
        strSql = "INSERT INTO " + tableName + " VALUES ('cc175af4-7772-4a1b-8028-8e2a92be6677', 'b44b2489-9255-4a9b-a811-5a255970136b', '^(H010).{29}(.{7})')";
        db.execSQL(strSql);

    }

}
