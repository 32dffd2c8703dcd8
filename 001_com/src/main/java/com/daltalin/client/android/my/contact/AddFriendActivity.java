package com.daltalin.client.android.my.contact;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.daltalin.client.android.R;
import com.daltalin.client.android.base.BaseActivity2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adds a family member from the phone's contacts: lists them (name and number), and a tap opens
 * an SMS to the contact with the user's code, which the contact enters as the invite code to join.
 */
public class AddFriendActivity extends BaseActivity2 {

    private final List<HashMap<String, String>> contacts = new ArrayList<HashMap<String, String>>();

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_add_friend);
    }

    @Override
    protected void initViews() {
        titleBar.setTitle("添加家人");
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                HashMap<String, String> contact = new HashMap<String, String>();
                contact.put("name", cursor.getString(0));
                contact.put("number", cursor.getString(1));
                contacts.add(contact);
            }
            cursor.close();
        }
        ListView lv_list = (ListView) findViewById(R.id.lv_list);
        lv_list.setAdapter(new SimpleAdapter(context, contacts, android.R.layout.simple_list_item_2,
                new String[]{"name", "number"}, new int[]{android.R.id.text1, android.R.id.text2}));
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("smsto:" + contacts.get(position).get("number")));
                intent.putExtra("sms_body", "快来成为我的家人吧，邀请码：" + settings.getCode());
                startActivity(intent);
            }
        });
    }
}
