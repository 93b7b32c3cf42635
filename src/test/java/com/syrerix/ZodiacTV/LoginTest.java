/*
 * Robolectric tests of LoginActivity's activation flow: local code validation, a refusal from the
 * server, retry bringing the form back, restore, missing network, and a code saved in preferences.
 * The Before step calls Behind.panel, clears Global.code and makes AsyncTasks run on the calling
 * thread. Because of that, network work finishes inside clicks and Behind.idle.
 */
package com.syrerix.ZodiacTV;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    LoginActivity a;

    @Before public void clean() {
        Behind.panel();
        Global.code = "";
        // Runnable::run runs each task's background part synchronously on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    LoginActivity start() {
        a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reports the INTERNET permission as granted for request code 1, which lets the form
        // proceed.
        a.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.INTERNET},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Behind.started(a); // the permission request
        return a;
    }

    String msg() { return a.messageText.getText().toString(); }

    /**
     * A refusal shows the wait message first, then after idling a message starting "Activation
     * refused". The retry button is shown, the form is hidden and no activity is started.
     */
    void refused() {
        assertEquals(a.getString(R.string.would_you_wait), msg());
        Behind.idle();
        assertTrue(msg(), msg().startsWith("Activation refused"));
        assertEquals(View.VISIBLE, a.retryButton.getVisibility());
        assertEquals(View.GONE, a.formLayout.getVisibility());
        assertNull(Behind.started(a));
    }

    void ok(String code) { a.codeInput.setText(code); a.okButton.performClick(); }

    @Test public void codeIsCheckedThenRefusedAndRetryBringsFormBack() {
        start();
        assertEquals(a.getString(R.string.login_activation_code), msg());
        // "abc" fails the local check and gets the invalid-code message without a request.
        ok("abc");
        assertEquals(a.getString(R.string.invalid_code), msg());
        assertEquals(View.VISIBLE, a.retryButton.getVisibility());
        a.retryButton.performClick();
        assertEquals(View.VISIBLE, a.formLayout.getVisibility());
        assertEquals(View.GONE, a.statusLayout.getVisibility());
        ok("123456");
        assertEquals("123456", Global.code);
        refused();
        a.retryButton.performClick();
        assertEquals(View.VISIBLE, a.formLayout.getVisibility());
        assertEquals(a.getString(R.string.login_activation_code), msg());
    }

    @Test public void restoreIsRefusedToo() {
        start();
        Global.code = "123456";
        a.restoreButton.performClick();
        // Restore clears Global.code before the refusal arrives.
        assertEquals("", Global.code);
        refused();
    }

    @Test public void noNetworkSaysCheckConnection() {
        start();
        // Null active network info makes the device look offline.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ok("123456");
        assertEquals(a.getString(R.string.check_internet_connection), msg());
        assertEquals(View.VISIBLE, a.retryButton.getVisibility());
    }

    @Test public void savedCodeActivatesOnStart() {
        // A code stored under "active_code" in "user_info" is filled into the input at start and
        // submitted. commit writes it synchronously before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).edit()
                .putString("active_code", "654321").commit();
        start();
        assertEquals("654321", a.codeInput.getText().toString());
        refused();
    }
}
