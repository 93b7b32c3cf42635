package com.syrerix.ZodiacTV;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.Serializable;

import unnamed.Database;

import static org.robolectric.Shadows.shadowOf;

/**
 * The state that LoginActivity.setupLogin and an accepted login leave (tests begin behind the
 * activation check), with the panel stand-in of stubs/ running on this machine.
 */
public final class Behind {

    static boolean panelStarted;
    /** The stand-in this JVM started (null if one started by hand serves). */
    public static com.sun.net.httpserver.HttpServer server;

    /** Starts the panel stand-in on its port unless it already runs. */
    public static void panel() {
        if (panelStarted) return;
        panelStarted = true;
        try {
            server = panel.PanelServer.start(Integer.getInteger("panel.port", 8765));
        } catch (Exception alreadyRunning) {
            // A stand-in started by hand serves as well.
        }
    }

    /** Sets up Global as setupLogin and a login would; AsyncTasks then run when started. */
    public static Application login(int menuId) {
        panel();
        Application app = RuntimeEnvironment.getApplication();
        if (Global.db != null) Global.db.close();
        Global.db = new Database(app, "favorites.db", null, 2);
        Global.db.database = Global.db.getWritableDatabase();
        Global.spGlobal = app.getSharedPreferences("user_info", 0);
        Global.edGlobal = Global.spGlobal.edit();
        Global.code = "123456";
        Global.mac = "02:00:00:00:00:00";
        Global.sn = "SN1";
        Global.model = "TV";
        Global.token = "token1";
        Global.status = 1;
        Global.activity_menu_id = menuId;
        Global.player_live = Global.player_movies = Global.player_series = 0;
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Starts an activity with one serialized extra and runs what it posts. */
    public static <T extends Activity> T open(Class<T> type, String key, Serializable extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) intent.putExtra(key, extra);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /** The activity that the last startActivity of app code asked for. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
