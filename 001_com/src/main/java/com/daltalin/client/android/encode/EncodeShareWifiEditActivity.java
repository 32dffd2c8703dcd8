/*
 * Builds a Wi-Fi network string of the form "WIFI:S:...;P:...;T:...;" from the SSID field, the
 * password field and a security-type spinner, and hands it to EncodeResultActivity for encoding.
 * onCreate calls initWiFiNetLayout before wiring the generate button, whose handler reads the
 * spinner through getWiFiNetContents at click time. A one-shot timer toggles the soft keyboard a
 * second after setup, and exceptions during setup are logged through ExceptionUtils.
 * showInputAlert and generateWiFiNetBarCode give a dialog-based check of the SSID, separate from
 * the toast the button uses.
 */
package com.daltalin.client.android.encode;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltalin.client.android.R;
import com.daltalin.client.android.exception.ExceptionUtils;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 二维码生成：分享wifi
 * 
 */
public class EncodeShareWifiEditActivity extends Activity
{
    public static final String INTENT_EXTRA_ADDRESS = "address";

    public static final String INTENT_EXTRA_COMMENT = "comment";

    public static final String INTENT_EXTRA_EMAIL = "email";

    public static final String INTENT_EXTRA_NAME = "name";

    @SuppressWarnings("unused")
    public static final String INTENT_EXTRA_PHONE = "phone";

    private Spinner spinnerNetType;

    @SuppressWarnings("unused")
    private LinearLayout linearWiFiNet;

    private List<String> data;

    /**
     * These are the labels the spinner shows. getWiFiNetContents matches on these exact strings,
     * so renaming one means changing its mapping there too.
     */
    private static final String[] NET_TYPE_ARRAY = { "WEP", "WPA/WPA2",
            "No encryption" };

    private Button encodeBtn;

    private EditText editTextName;

    /**
     * This is the shared confirm-button handler for showInputAlert dialogs, and all it does is
     * close the dialog.
     */
    private DialogInterface.OnClickListener confirmDialogListener = new DialogInterface.OnClickListener()
    {
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.encode_wifi_generate);

            // This has to run before a click can reach getWiFiNetContents, because that method
            // reads spinnerNetType's selected item.
            initWiFiNetLayout();
            editTextName = (EditText) findViewById(R.id.SSID_edit);

            TextView agreeSetting = (TextView) findViewById(R.id.agree_setting);
            agreeSetting.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    String urlSetting = "http://www.app-vendor.example/feedback/other/privacy.jsp";
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(urlSetting));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    startActivity(intent);
                }
            });

            encodeBtn = (Button) findViewById(R.id.generate_2d_barcode);
            encodeBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    String ssid = editTextName.getEditableText().toString();
                    StringBuffer sbMain = new StringBuffer();
                    // An empty SSID stops here with a toast and no intent is sent, while an empty
                    // password is allowed.
                    if (ssid == null || ssid.equals(""))
                    {
                        Toast
                                .makeText(EncodeShareWifiEditActivity.this,
                                        "请输入SSID！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getWiFiNetContents(ssid);
                    Intent intent = new Intent(EncodeShareWifiEditActivity.this,
                            EncodeResultActivity.class);
                    // The payload is built when the button is clicked, so it reflects the password
                    // field and spinner selection at that moment.
                    intent.putExtra("encodeValue",
                            getWiFiNetContents(ssid));
                    // The display label holds only the SSID, so the password does not appear in
                    // it.
                    intent.putExtra("encodeMainValue", sbMain.append(
                            "WIFI：").append(ssid).toString());
                    startActivity(intent);
                }
            });

            Timer timer = new Timer();
            timer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    InputMethodManager inputManager = (InputMethodManager) editTextName
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 1000);

        } catch (Exception e)
        {
            ExceptionUtils.printErrorLog(e,
                    EncodeShareWifiEditActivity.class.getName());
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    /**
     * Binds the three NET_TYPE_ARRAY labels to the spinner with the platform's stock item and
     * dropdown layouts. No selection is set here, so the spinner starts on its first entry, "WEP".
     */
    private void initWiFiNetLayout()
    {
        spinnerNetType = (Spinner) findViewById(R.id.net_type_spinner);

        spinnerNetType.setPrompt("请选择网络类型");

        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> adapterSize = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, NET_TYPE_ARRAY);

        // 将adapter 添加到spinner中
        adapterSize
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerNetType.setAdapter(adapterSize);
    }

    /**
     * Checks the SSID and reports an empty one in a modal dialog rather than a toast, then builds
     * the payload through getWiFiNetContents.
     */
    private void generateWiFiNetBarCode()
    {

        String ssid = editTextName.getEditableText().toString();
        if (ssid == null || ssid.equals(""))
        {
            showInputAlert("请输入SSID！");
            return;
        }

        getWiFiNetContents(ssid);
    }

    /**
     * Builds and shows a modal dialog with a fixed title, the given message and a single confirm
     * button that uses confirmDialogListener.
     */
    private void showInputAlert(String info)
    {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("温馨提示")
                .setMessage(info).setPositiveButton("确定", confirmDialogListener)
                .create();
        dialog.show();
    }

    /**
     * Example: SSID "Home", password "abc123" and "WPA/WPA2" give "WIFI:S:Home;P:abc123;T:WPA;".
     * An empty password with "No encryption" gives "WIFI:S:Home;T:nopass;". The SSID and password
     * are inserted verbatim.
     */
    private String getWiFiNetContents(String ssid)
    {
        StringBuffer sb = new StringBuffer();
        sb.append("WIFI:");
        sb.append("S:").append(ssid).append(';');
        // 输入密码的文本框
        EditText editText = (EditText) findViewById(R.id.password_edit);
        String password = editText.getEditableText().toString();
        // The whole P: field is left out when the password is empty.
        if (password != null && !password.equals(""))
        {
            sb.append("P:").append(password).append(';');
        }
        // 网络类型：WPA,WEP等等
        String netType = spinnerNetType.getSelectedItem().toString();
        // WPA/WPA2 在wifi码中写作 WPA
        if (netType.equals("WPA/WPA2"))
        {
            netType = "WPA";
        } else if (netType.equals("No encryption"))
        {
            netType = "nopass";
        }
        // "WEP" is written exactly as shown in the spinner.
        sb.append("T:").append(netType).append(";");
        return sb.toString();
    }
}
