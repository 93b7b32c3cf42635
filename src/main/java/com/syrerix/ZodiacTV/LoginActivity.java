/*
 * Runs device activation before content loads. onCreate requests runtime permissions on API 23 and
 * later, adding READ_PHONE_STATE only below API 29. setupLogin runs once the first requested
 * permission is granted, or at once on older versions. setupLogin binds the views, opens the
 * favorites database and the "user_info" preferences into Global, and loads the saved activation
 * code, MAC and serial. The MAC and serial are computed from the device when nothing is stored. If
 * a code is already saved, it checks the network and starts ContentLoader.
 * checkConnectionAndActivate decides whether activation may go ahead and switches the screen from
 * the code form to a status panel with a message, spinner and retry button. The three buttons
 * share LoginClickListener, told apart by an int.
 */
package com.syrerix.ZodiacTV;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;

import unnamed.ContentLoader;
import unnamed.Database;
import unnamed.LoginClickListener;

public class LoginActivity extends AppCompatActivity {

    /**
     * The form holds code entry and the status panel holds progress, message and retry;
     * checkConnectionAndActivate hides the form and shows the status panel on every path.
     */
    public LinearLayout formLayout, statusLayout;
    public TextView messageText;
    public EditText codeInput;
    public ProgressBar progressBar;
    public Button okButton, restoreButton, retryButton;

    /**
     * MainActivity and LivePlayer read Global.db, so this setup has to run before them.
     */
    public final void setupLogin() {

        formLayout=(LinearLayout) findViewById(R.id.login_form);
        statusLayout=(LinearLayout) findViewById(R.id.login_status);
        okButton=(Button) findViewById(R.id.login_ok);
        restoreButton=(Button) findViewById(R.id.login_restore);
        retryButton=(Button) findViewById(R.id.login_retry);
        progressBar=(ProgressBar) findViewById(R.id.login_progress);
        messageText=(TextView) findViewById(R.id.login_message);
        codeInput=(EditText) findViewById(R.id.login_code);

        messageText.setText(R.string.login_activation_code);

        okButton.setOnClickListener(new LoginClickListener(this, 0));
        restoreButton.setOnClickListener(new LoginClickListener(this, 1));
        retryButton.setOnClickListener(new LoginClickListener(this, 2));

        // Opens the favorites database at schema version 2 and keeps one writable handle in Global
        // for the other screens.
        Global.db=new Database(this, "favorites.db", null, 2);
        Global.db.database =Global.db.getWritableDatabase();
        Global.spGlobal =getSharedPreferences("user_info", 0);
        Global.edGlobal = Global.spGlobal.edit();
        Global.code= Global.spGlobal.getString("active_code", "");

        // Java evaluates the default argument first, so the MAC and serial are computed on every
        // call even when a stored value then wins.
        Global.mac= Global.spGlobal.getString("device_mac", getDeviceMacAddress());
        Global.sn= Global.spGlobal.getString("device_serial", getDeviceSerialNumber());

        // A MODEL of "unknown", in any letter case, falls back to Build.PRODUCT.
        if (!Build.MODEL.equalsIgnoreCase("unknown")) {
            Global.model = Build.MODEL;
        } else {
            Global.model = Build.PRODUCT;
        }

        statusLayout.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
        // A saved code is shown and activation is tried at once, but ContentLoader starts only if
        // the network is up and the code is at least 4 characters; without a code the input field
        // gets focus.
        if (!Global.code.isEmpty()) {
            codeInput.setText(Global.code);
            if (checkConnectionAndActivate(true)) {
                new ContentLoader(this, 1).execute();
            }
        } else {
            codeInput.requestFocus();
        }
    }

    /**
     * Tries these sources in order: the ro.boot.mac system property; below API 23, the wlan0 sysfs
     * file and then WifiManager; then the wlan0 network interface. Anything unusable becomes
     * "02:00:00:00:00:00", so the result is never null.
     */
    private String getDeviceMacAddress() {

        String mac = null;
        String res = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            // SystemProperties is reached by reflection; since get is static, the receiver
            // argument is not used. Any failure is swallowed and mac stays null.
            res = (String) (get.invoke(c, "ro.boot.mac"));

            if (res != null && !res.isEmpty() && !res.equals("unknown")) {
                mac = res;
            }

        } catch (Exception ignored) {

        }

        if (mac != null && !mac.isEmpty() && !mac.equals("unknown")) return mac;

        if (Build.VERSION.SDK_INT < 23) {
            try {
                Reader br = new FileReader("/sys/class/net/wlan0/address");
                StringBuilder out = new StringBuilder();
                char[] buf = new char[4096];

                int read;
                // Reads until read returns -1 at end of stream, appending only the characters
                // actually read.
                for(read = br.read(buf); read >= 0; read = br.read(buf)) {
                    out.append(buf, 0, read);
                }

                res = out.toString();
                br.close();
                // An address of the expected length from sysfs is taken as it is
                if (res.length() == 17) {
                    return res.toUpperCase();
                }
            } catch (Exception ignored) {}

            try {
                WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                res = wifiInfo.getMacAddress();
                // 17 characters is six two-digit hex pairs with five colons. The fallback value
                // used below is rejected here so that a real address is preferred.
                if (res != null && res.length() == 17 && !res.equalsIgnoreCase("02:00:00:00:00:00")) {
                    return res;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (networkInterface.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    if (macBytes == null) continue;
                    // Formats the first six bytes as uppercase hex, with Formatter treating
                    // negative bytes as unsigned; for example the byte 0xAB becomes "AB". The last
                    // wlan0 interface that has an address wins.
                    mac = String.format("%02X:%02X:%02X:%02X:%02X:%02X",
                            macBytes[0], macBytes[1], macBytes[2], macBytes[3], macBytes[4], macBytes[5]);
                }
            }
        } catch (Exception ignored) {}

        // Any result that is not 17 characters, or that equals the fallback in any case, becomes
        // the fallback.
        if (mac == null || mac.length() != 17 || mac.equalsIgnoreCase("02:00:00:00:00:00")) {
            mac = "02:00:00:00:00:00";
        }

        if (mac == null || mac.isEmpty() || mac.equals("unknown")) mac = "";

        return mac;
    }

    /**
     * Tries Build.SERIAL, then the listed system properties, then the telephony device id below
     * API 29, then ANDROID_ID. Empty, null and "unknown" count as missing at each step, and the
     * final fallback is an empty string.
     */
    private String getDeviceSerialNumber() {

        String sn = Build.SERIAL;

        if (sn == null || sn.isEmpty() || sn.equals("unknown")) {
            String snProp = null;

            try {

                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);

                // Checked in array order; the first usable value wins and the loop stops.
                String[] params = new String[]{"gsm.sn1", "ril.serialnumber", "ro.serialno", "ro.boot.serialno", "sys.serialno", "sys.serialnumber", "persist.sys.sn"};

                for (String param : params) {
                    snProp = (String) (get.invoke(c, param));
                    if (snProp != null && !snProp.isEmpty() && !snProp.equals("unknown")) {
                        sn = snProp;
                        break;
                    }
                }
            } catch (Exception ignored) {}
        }

        if ((sn == null || sn.isEmpty() || sn.equals("unknown")) && Build.VERSION.SDK_INT < 29) {
            try {
                TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                // Exceptions such as a SecurityException when the phone-state permission is
                // missing are swallowed, so sn keeps its earlier value.
                sn = mTelephonyMgr.getDeviceId();
            } catch (Exception ignored) {
            }
        }

        if (sn == null || sn.isEmpty() || sn.equals("unknown")) {
            sn = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            if (sn == null || sn.isEmpty() || sn.equals("unknown")) {
                sn = "";
            }
        }

        return sn;
    }

    /**
     * Returns true only when a network is connected and either checkCode is false or the code has
     * at least 4 characters. Example: code "123" with a network shows the invalid-code message and
     * retry button and returns false. With checkCode false, Global.code is cleared first.
     */
    public final boolean checkConnectionAndActivate(boolean checkCode) {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // getActiveNetworkInfo returns null when there is no network, which leads to the
        // no-connection message.
        if(cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected()) {

            if (checkCode) {

                if(Global.code.length()<4) {
                    formLayout.setVisibility(View.GONE);
                    statusLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    messageText.setText(R.string.invalid_code);
                    retryButton.setVisibility(View.VISIBLE);
                    return false;
                }

            } else {
                Global.code = "";
            }

            // Waiting state: spinner and wait message shown; the retry button is made invisible,
            // keeping its layout space.
            formLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            messageText.setText(R.string.would_you_wait);
            retryButton.setVisibility(View.INVISIBLE);

            return true;

        } else {

            // No network: the retry button is visible and the spinner is hidden.
            formLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            messageText.setText(R.string.check_internet_connection);
            retryButton.setVisibility(View.VISIBLE);

            return false;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT < 29) {
                // READ_PHONE_STATE is requested only below API 29, where getDeviceSerialNumber may
                // use the telephony device id.
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.READ_PHONE_STATE},
                        1);
            } else {
                ActivityCompat.requestPermissions(this, new String[]{
                                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
                                Manifest.permission.RECEIVE_BOOT_COMPLETED},
                        1);
            }
        } else {
            // Below API 23 permissions are granted at install time, so setup runs straight away.
            setupLogin();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            // Only the first result, for INTERNET, decides: granted runs setup and denied closes
            // the screen; the other results are not read.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setupLogin();
            } else {
                finish();
            }
        }
    }
}
