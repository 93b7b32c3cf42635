package com.syrerix.ZodiacTV;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

/**
 * The start (README): LoginActivity built as the manifest declares it, under Robolectric, with the
 * host's part done here: the permission answer and the loopers. -Dcode=... types that code and
 * presses OK. Prints what the screen shows and keeps the last screen in target/start.png. Not run
 * by the plain test command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Behind.panel();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.INTERNET},
                new int[]{PackageManager.PERMISSION_GRANTED});
        show("LoginActivity", activity.getWindow().getDecorView());
        String code = System.getProperty("code", "");
        if (code.isEmpty()) return;
        activity.codeInput.setText(code);
        activity.okButton.performClick();
        show("after OK with code " + code, activity.getWindow().getDecorView());
        // The activation runs in the background; the answer shows once the main looper runs it.
        CharSequence waiting = activity.messageText.getText();
        for (int i = 0; i < 100 && waiting.equals(activity.messageText.getText()); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        show("panel's answer", activity.getWindow().getDecorView());
    }

    static void show(String title, View root) throws Exception {
        System.out.println("== " + title);
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText()
                    + (view.isFocused() ? "   (focused)" : ""));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
