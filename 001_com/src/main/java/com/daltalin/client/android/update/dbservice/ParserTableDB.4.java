package com.daltalin.client.android.update.dbservice;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Open helper whose shown helpers seed rows into tables. Every helper writes through the
 * SQLiteDatabase it is given and never opens or closes one itself.
 */
public class ParserTableDB extends SQLiteOpenHelper {

	/**
	 * Adds a fixed set of rows to tableName, one statement per row. tableName is pasted into the
	 * SQL text unquoted, so it must be a bare table identifier, and the table must already exist.
	 * Each execSQL call stands alone. If one throws SQLException, the rows before it stay written
	 * unless the caller wraps the call in a transaction, and the rows after it are skipped.
	 * Calling the method twice adds every row again unless the table's own constraints refuse
	 * them.
	 */
	private void insertInsteadRegularTableDBRecord(SQLiteDatabase db,String tableName){
		String sql;
		// There is no column list, so values bind by position. The table must have exactly four
		// columns in this order, and a fifth column makes every statement fail. The Java literal
		// '\\$name\\$' reaches SQLite as '\$name\$'. SQLite does not treat a backslash as an
		// escape, so the stored text keeps both backslashes: \$name\$ is seven characters, not
		// five. The numbers are quoted, so whether '2' is kept as text or as an integer depends on
		// the declared affinity of the second column.
		sql="INSERT INTO "+tableName+" VALUES ('1f1c8e96-e1b9-4d74-81df-3d840d0dd47c', '2', '\\$name\\$', '78103324-8a80-437d-b985-bb304aa8fc54')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('22a0862c-9619-4f49-97de-06ec6e65bd28', '2', '\\$company\\$', '98dd8ce1-fecb-42c7-8cd6-8cc821218839')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('a2a20754-7a33-45ad-b79a-cc9ae0814973', '4', '\\$title\\$', '275f3187-3059-44c7-8766-d7b30c48215b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7584a7ae-cf4e-4f59-bc72-3c9a559b6ab2', '2', '\\$mobile\\$', '6a612ed7-3268-4605-bf31-faee24d6db22')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('810f45c7-fd32-4dd8-8841-36613d8cce2d', '1', '\\$nickname\\$', '5ab503ee-5a4d-449c-bbd2-2ee4d5b8533c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1448474c-b99f-4378-8a56-c9635ae64bff', '2', '\\$url\\$', '88fda77f-3389-4b04-b4ee-53673c9d0b28')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d0605121-1d66-4f08-b747-d29251d9882d', '2', '\\$email\\$', 'e7856573-8c08-48d2-8638-fcf922859d2c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('0d797a20-2a00-4a14-9382-5445beb703ba', '1', '\\$address\\$', '4c5151e4-c022-42d5-bf9a-269eafb769fc')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('14aa86ad-b275-4d11-b655-276e30d9678a', '2', '\\$note\\$', '2968dac8-9cfa-43c3-b228-f4f1682fd87f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9c099e1e-7074-4797-bef0-ee51fa5e6e3f', '2', '\\$weibo\\$', '7df6f0ce-3c70-4bc4-ad24-d7f201c07a06')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('48fd75b4-0419-4742-96ca-fcd81c4602da', '1', '\\$phone\\$', 'd312113b-5cfd-4c37-b0ae-968da3f6b512')";
		db.execSQL(sql);
		// \$title\$ appears again with a different second value (4 earlier, 1 here). The third
		// column alone therefore does not identify a row; lookups need the second value too.
		sql="INSERT INTO "+tableName+" VALUES ('64532f4f-44c3-4adf-b0d8-27266531e017', '1', '\\$title\\$', '3a15e3e0-8b5e-4f70-b9ce-3b4ec5d72a40')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('6570d0a3-0967-4e91-a3d6-c3507b4c2467', '1', '\\$fax\\$', '3c59580c-de2e-4c53-866f-416827376dbe')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2a55e2b8-f881-4073-bfba-25d07369a17b', '1', '\\$zip\\$', 'f45b3cdd-a027-475f-acd1-d61bffbb12d1')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2096361f-b2ef-4a56-929e-8cfc560a95db', '1', '\\$result\\$', 'e57d453b-cecb-4640-9a1e-4ebe9e3686c6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('53fae70d-433a-4ec3-a185-60dde7ca475e', '2', '\\$mobile\\$', 'dc2a6d15-1708-4503-b6cc-1608627f8ba9')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('4dd37a36-1544-4689-96a9-10ed2494898a', '3', '\\$sms\\$', '47b41d0a-0173-441f-9e18-3f7d246ef098')";
		db.execSQL(sql);
		// The token between the dollar signs is left blank here and again two rows below. The
		// stored value is the four characters \$\$.
		sql="INSERT INTO "+tableName+" VALUES ('7680d0c2-3077-4554-ba04-c2bdd3c5c687', '1', '\\$\\$', 'c54876be-7dd3-473f-b206-a1b351baf704')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('341d4e1e-42f8-4b4a-9c49-9ab53f2adfef', '2', '\\$tel\\$', '373e5b6c-5262-4b93-a599-80b950d29ddf')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3f06958e-a90c-4bd6-b2f1-b5e57707cc9d', '1', '\\$\\$', 'fb3a5725-d6f7-4643-a3ba-5a76d30be2d1')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('231c85c0-91bb-4a58-8756-9c571a7dd9b7', '1', '\\$result\\$', '90b8d2d5-addb-4053-902b-9c294f4e2cb6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('38d3d878-ad1d-4673-a318-fc04d440b617', '2', '\\$email\\$', 'c1c0a5eb-e013-43ed-ba2f-97ff0d3d1910')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d241f289-5704-48e9-b13b-7be1764659a2', '1', '\\$person\\$', '9d4a1f6c-272e-418e-87be-e8d5704461bc')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2177ad15-d579-4546-95f6-70d410fceba6', '1', '\\$title\\$', '144c0878-6809-43a5-9ce6-f4acfd92922d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('74b5d8d5-0adb-4b4f-a1ae-932b4e744743', '1', '\\$content\\$', '9edf5b46-cd7e-4897-ad80-957c752a9a17')";
		db.execSQL(sql);
		// The second column's value here is 0, and across this method it ranges from 0 to 4.
		sql="INSERT INTO "+tableName+" VALUES ('4941f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'bb756f01-162c-419f-9b51-6c72a285c3e1')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3373c218-c5d5-4a74-8a95-0522c171b715', '1', '\\$sub\\$', '79244621-acc9-4731-85c7-2e09912c1634')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('777af3d9-7e16-49a7-b77c-78971b0dae23', '2', '\\$url\\$', '3746ea9b-9dda-4f87-a7c3-11be5bb89ca2')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('0eba997d-1044-473a-8b60-8b8d73e712ab', '0', '\\$alipay\\$', '64be2b81-7d56-4246-ae2b-3ad587fffe76')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b2c585a6-51a1-4e92-a7d6-e9ba0b20ac42', '1', '\\$code\\$', '681f9b2a-1ed4-4040-9a4c-55adbbf1cb54')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('f2b88350-98bc-4d1b-86c5-13a105aa2aad', '1', '\\$result\\$', '1fc42c88-afdd-4124-9254-f1fcd8594698')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('df5c5b2c-4d75-46ef-bda6-88c5b4ad0943', '1', '\\$result\\$', '11fd0bb6-8f44-4824-b0d7-c7f322329a77')";
		db.execSQL(sql);
		// This row has the same string as its first and fourth values; no other row here does.
		sql="INSERT INTO "+tableName+" VALUES ('30ad0176-9093-4c3a-9257-69ad5cdb9c43', '1', '\\$s\\$', '30ad0176-9093-4c3a-9257-69ad5cdb9c43')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('4bc0716f-5c31-4884-add3-09833aa77360', '1', '\\$p\\$', '594768d2-6432-4c60-bc81-14175fe4c25b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('45da85cb-bcb4-41a9-80df-f23d24537077', '1', '\\$t\\$', '184ac255-2af0-431f-aca3-d6b22db9e1b9')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('0c63f893-120b-40fd-bcf3-99b6a2ab19d8', '1', '\\$summary\\$', 'a100f1e3-171d-4bae-b45f-81a27ba2f48c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('16b34aee-7612-4958-bc2d-0e938c41b648', '1', '\\$dtstart\\$', '7d94b676-b26a-40ef-9889-4fc66478084b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c7082598-a8e0-4747-9952-9a7ae4a88a00', '1', '\\$dtend\\$', '1457dea4-2429-4b67-878f-c831fa285c26')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c37b7aa6-fb97-4b53-9f4a-ba3006db4903', '1', '\\$location\\$', '3803b4e1-e93a-4466-b45b-f82fca12e2b9')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('42f6745c-0753-4777-839e-c74455eb22cd', '1', '\\$description\\$', '1d13a60d-c9a3-41ef-a5d7-13c7f969d206')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('053ba604-4287-4e6c-af6c-64c10ff2f9c1', '2', '\\$kd\\$', '2fa56b4b-4a22-4a11-b22c-0a621a81d5cd')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b090d8eb-71af-445f-8da1-5811b7a97cbe', '1', '\\$ticket\\$', '4655fe0f-2478-4f7c-b3d7-ded645b4a2a5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9dd4c3fa-fa36-4ec9-890b-b0492dc0c69e', '1', '\\$hour\\$', '7b578413-46b9-47c8-b7dc-84bcfc4ebd10')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b786d0e3-48dd-4a10-a2dc-fb9f8412bd59', '1', '\\$minute\\$', '92eb6b7b-a68c-4c88-8d76-25f1a3e2895a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2622d2ce-1893-4139-8afa-9a5ef7fe8974', '1', '\\$IDNUMBER\\$', '4507d7ce-8f9f-4641-ba9d-9a12833ac968')";
		db.execSQL(sql);
		// From here to the \$dtstart\$ row, every row pairs 0 with \$url\$ and differs only in its
		// two ids. Any reader of these rows must tell them apart by id, not by token.
		sql="INSERT INTO "+tableName+" VALUES ('7304fb42-e520-4b70-83b4-e1c58bbd2189', '0', '\\$url\\$', '7cdc976f-2685-4db2-8d39-37872d2b1172')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('a6fec631-1418-44ea-9182-929d22c9f454', '0', '\\$url\\$', '524b7a7e-1f28-4a47-af0b-1e0867139134')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('adbfab5b-f784-43c5-a063-1bd9aafe34fa', '0', '\\$url\\$', '9d2a921f-34c0-43e2-b284-af7e70812bd8')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('749fa813-746d-4373-a9e9-7efd1095dbf9', '0', '\\$url\\$', 'e05a5fb9-7129-4a5c-b5f8-6acf78e80022')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('f20ff974-7fe6-4ccf-a9ec-dcd82a7b32cb', '0', '\\$url\\$', '52beecf1-2f8e-49c1-836d-80386ee3770f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('434263dc-0f58-4ca3-8f08-93029883f311', '0', '\\$url\\$', '68c06ad2-b6ba-4e24-9f0e-95034163ee9a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d40c6438-3bd9-4988-bc75-65342c84755e', '0', '\\$url\\$', 'f39184ca-5001-4726-ad29-68e38284e752')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('5b8f4b08-0f3e-4417-9865-282f78167923', '0', '\\$url\\$', 'aa879b2a-870b-48c1-af15-0cf60b45e29d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c5c1fb51-8f4c-4e5e-a5c6-d8da669b8c4c', '0', '\\$url\\$', 'e2e2d7ab-00e6-4ee0-bf90-5c94f8dd9054')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('3ae5a074-318d-4402-857e-4a3276adff41', '0', '\\$url\\$', 'cb47ed8c-1cbd-4149-80fe-968c5b8029c5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('384f6bb2-a9a3-4762-a54f-ef708cb3856b', '0', '\\$url\\$', 'e395e21e-c2b2-4626-b551-d9c6e99a9743')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('545d7921-d6c3-4a0e-b7c8-2006a06c6c34', '0', '\\$url\\$', 'e2a2d1b9-6d9f-4d73-9384-b7bc6dc0034a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('68d09e5f-9d3a-4c7b-805d-e6a7f588829c', '0', '\\$url\\$', '571a5ed5-c4a1-4291-a402-b26b710c9183')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('666cda3e-282e-40e2-a4c1-caa2d71424bc', '0', '\\$url\\$', '6e785ee6-04d6-470f-81f6-bfbfaf47e447')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b49abfc6-9706-4e7e-8f81-9451dfb8ff6c', '0', '\\$url\\$', '9bd94757-1e8d-4713-be2d-df76fd72199c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9a6ec868-eb2d-4620-8561-3f8ab8c0b1c4', '0', '\\$url\\$', 'bb88a809-f5b2-42a9-8921-2a999fe5997f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('cf3993f2-c65f-4264-a91e-ddd04158aeb1', '0', '\\$url\\$', '01fb3a0c-940b-4e20-9302-50118c33eed6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1919df8c-4656-4d90-9be3-f8f48b509b8c', '0', '\\$url\\$', 'f79347a9-4f3a-4824-aa4f-9c0e88c8b1ec')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('71eff21e-d80f-4a60-9721-c534a6ba7eaf', '0', '\\$url\\$', '8a10232f-cb5d-48a0-9b82-de70ecaa7e9d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('217540d3-d934-46b0-9ff6-7bbc40d92ca6', '0', '\\$url\\$', '65473596-95e9-4b42-8050-89b7994b705e')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('8d73ec64-eed6-4714-8fff-8ea8dca5780c', '0', '\\$url\\$', '48834da4-80ee-4aca-b7fd-f5dc01a641f4')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7fb2a5ef-6075-4683-9321-ec4cd2ad6ad6', '0', '\\$url\\$', '85b74208-76b6-4a6d-ac6d-12fe40a4eef6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('bc9ce977-bdbf-45f3-ba15-ce4963c830af', '0', '\\$url\\$', '6664cbc0-cf81-4a66-8620-78ae75475175')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('aa8fbc73-5176-4150-ba39-a51e24ec99aa', '0', '\\$url\\$', 'b8797432-7c91-452e-81ed-456ecb674abe')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('58364a07-33a3-483d-aa28-803305c7c9f8', '0', '\\$url\\$', '0d811562-75a9-43ab-930e-8b185a61463f')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7da80cba-3997-4c6e-8ab3-9de26d6bb91a', '0', '\\$url\\$', '2be51c1a-94ce-4b29-9c05-162c455e8cba')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d9931c63-946f-4313-b987-ae9dbc69d975', '0', '\\$url\\$', 'fdb55290-614d-472d-958e-32baa0672a2d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('7addf8e0-c3dd-46f8-8c44-9b11f2f55e9f', '0', '\\$url\\$', 'e501e468-2eed-401d-8468-f1654aa0d1b6')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('fc054e27-5a14-447b-9f91-4b16710afbd9', '0', '\\$url\\$', '7f290fbd-197f-420f-815a-cf1dd3806223')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c8061dd3-09d6-4c84-814f-b09dc3cff457', '0', '\\$url\\$', 'ea907d14-f469-42d1-9fa1-7fdccbc90e57')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('9468c5e7-94d8-4cb8-9022-884a95256c19', '0', '\\$url\\$', '67415a82-bd09-4f27-9dcf-21bdfd30ae2d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d47d8621-e7a8-410a-9888-ae96aa147557', '0', '\\$url\\$', 'c2080749-3502-4859-9d4a-5e9831cfd944')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('cc7794cf-f5ac-49d4-b15c-f850ffe62142', '0', '\\$url\\$', 'cddf98bb-8cdd-4837-880e-9983463d5f5d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('35d89471-a6d7-4834-9d80-d3a9af74b03c', '0', '\\$url\\$', '6205c3bd-1db0-475e-a28f-7c8f6a70d06a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('63078028-1914-4b50-99d0-b874ddfc52c3', '0', '\\$url\\$', '2e27c0b5-8e94-4acd-af4d-c8bc63d19df7')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('de788b98-980a-43b9-8a10-008603b4b7a4', '0', '\\$url\\$', 'ee0bdd81-50a5-4651-8b41-5b26b685fae8')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('411348e7-360e-4f95-af07-05635ab89186', '0', '\\$url\\$', '478acf74-1859-4aba-91cf-2be6f5bd5ac2')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1b85cc17-930c-422c-886c-cb527575df96', '0', '\\$url\\$', '87c646ea-addb-451b-a7d2-e6981dce6acb')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('096d1cf6-8b59-461d-9a92-1fa9e353f55a', '0', '\\$url\\$', 'a68bb46e-2f32-40b0-9129-fd26f2897c13')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('08bd371d-d922-41ff-a239-4fbab645f669', '0', '\\$url\\$', '04c05bd9-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
		// After the \$url\$ run the second value returns to 2, and \$dtstart\$ reappears. The same
		// token can therefore occur several times under the same second value.
		sql="INSERT INTO "+tableName+" VALUES ('e54b517c-fccb-4cc8-bf34-07649c156ad9', '2', '\\$dtstart\\$', '1bb607fa-4141-4d9e-ae33-a6394c7ab80a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('d5d8b3d1-007e-43b1-b25e-f296a2fa9360', '2', '\\$cost\\$', 'f1961444-ea63-459e-82a2-a3d1b24a7312')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('2be7417d-b9eb-4f05-ae32-0eaef27af386', '2', '\\$tcode\\$', '1394a31a-7415-4121-9097-a17542a6622b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('86a12912-10ac-4bea-86fa-4fa5d0cf74e0', '2', '\\$tcode2\\$', '8fe31db1-6b06-4665-98ea-2b6ccb99ec3c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('120ebe63-ca26-4c49-8fcd-37519620ebd7', '2', '\\$rcode\\$', '6e56c8b1-0d90-483a-9fd3-be1d31efa285')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('41548aa3-2caf-42f1-a513-2eab8d009fe4', '2', '\\$tname\\$', '0a15cb01-9a6d-46ff-ba40-b2871d20923d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('b4e5d15c-55ec-4684-8841-fe721b272ffc', '2', '\\$dtstart\\$', '65c2c622-63db-4b38-b678-23f6df005ae5')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('fe9b9691-07dc-4e17-8707-22b0e586aee9', '2', '\\$no\\$', 'cc175af4-7772-4a1b-8028-8e2a92be6677')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('6151b7a5-5e29-4da7-b91b-0b2e707a3cdc', '1', '\\$tcode2\\$', '085643ec-1e60-4a06-9122-5f3bc848b7d4')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('c5932d60-17ed-4a3a-97dc-530a3251651e', '0', '\\$result\\$', 'a791840d-b286-41e3-a845-7779d8565e9d')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('1f6cc777-8209-42fd-986c-be5aed2c5537', '0', '\\$url\\$', '0abf111a-655b-40ca-aced-a28b1a63511a')";
		db.execSQL(sql);
		// From here on the ids start with k2p and are not hexadecimal UUIDs. They are stored as
		// plain text like the rest, so the columns must accept any string.
		sql="INSERT INTO "+tableName+" VALUES ('k2p1f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p910df-aee5-4d5d-aaf0-25dab3524d3b')";
		db.execSQL(sql);
		// The first value repeats the one two lines up exactly, with only the fourth value
		// different. The target table must not put a unique constraint on its first column, or
		// this statement throws and the rows after it are not written.
		sql="INSERT INTO "+tableName+" VALUES ('k2p1f110-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p22222-aee5-4d5d-aaf0-25dab3524d3b')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2pcc777-8209-42fd-986c-be5aed2c5537', '0', '\\$url\\$', 'k2pf111a-655b-40ca-aced-a28b1a63511a')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2p44444-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p05bd9-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
		sql="INSERT INTO "+tableName+" VALUES ('k2p55555-5935-4b00-9283-65e751f04745', '0', '\\$url\\$', 'k2p55555-2c1d-4e31-b222-b5dd6ff98d5c')";
		db.execSQL(sql);
	   }
	
	 /**
	  * Adds one row to initscanrecord with init set to 1. Columns not named here get their
	  * declared defaults, or NULL. Each call adds another row unless the table's constraints
	  * prevent it.
	  */
	 private void insertInitScanRecord(SQLiteDatabase db){
		    ContentValues cv=new ContentValues();
		    cv.put("init",1);
		    // SQLiteDatabase.insert returns -1 on failure instead of throwing. The result is
		    // ignored, so a missing table or a refused row goes unnoticed here.
		    db.insert("initscanrecord", null, cv);
	   }
	
}
