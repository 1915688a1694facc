package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import backend.Backend;
import backend.Store;

import com.google.gson.JsonObject;
import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.home.StepActivity;
import com.priratix.sportschina.activity.way.StepShareActivity;
import com.priratix.sportschina.activity.way.TargetStepActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.service.StepService;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.ShareDialog;

import java.util.Map;

import basicinfo.utils.SharedPreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

/**
 * The step service counts the step sensor into today's record and the step screen, which uploads the day to the
 * server, saves the target and shares the day; the history loads the account's days in its range from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Before
    public void forgetRequests() {
        // No sign-in here; each test signs in its own numbers so the accounts' days do not mix.
        backend.requests.clear();
    }

    /** The user's day on the server, or null. */
    private static JsonObject day(JsonObject user, String date) {
        // The user's first stored row with this date, or null when none matches.
        for (JsonObject day : backend.store.where("steps", "uid", Store.str(user, "uid"))) {
            if (date.equals(Store.str(day, "date"))) {
                return day;
            }
        }
        return null;
    }

    /** A day of the user's as an earlier start of the app reported it. */
    private static void reported(JsonObject user, String date, int steps) {
        // Stands for data already on the server, so the history has days to fetch; the distance is
        // fixed since no test reads it.
        JsonObject day = new JsonObject();
        day.add("uid", user.get("uid"));
        day.addProperty("date", date);
        day.addProperty("steps", steps);
        day.addProperty("distance", "3.02");
        backend.store.add("steps", day);
    }

    @Test
    public void stepSensorCountsIntoTodayAndTheStepScreenUploadsIt() throws Exception {
        JsonObject user = StandIn.signIn(backend, "13300000001", "pw");
        // A target stored beforehand, so the step screen shows 8000 and hides its set-target
        // entry.
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.TARGET_STEP, "8000");
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no sensors unless added; the counter must be registered before the
        // service starts listening.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepActivity screen = Robolectric.buildActivity(StepActivity.class, CommonUtils.getIntent(app, "orun://STEP_COUNTER")).setup().get();
        StepService service = Robolectric.buildService(StepService.class).create().startCommand(0, 1).get();

        // The counter reports a running total; today's count is the rise over the first reading:
        // 5012 - 5000 = 12.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{5000}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{5012}).build());
        shadowOf(Looper.getMainLooper()).idle();

        StepModel today = SportChinaHelper.getHelper().getStepData(TimeUtils.getDate(System.currentTimeMillis()));
        assertNotNull("today's steps are saved", today);
        assertEquals(12, today.getStep());
        assertEquals("12", ((TextView) screen.findViewById(R.id.currentStepCount)).getText().toString());
        assertTrue("the target shows", ((TextView) screen.findViewById(R.id.targetStepCount)).getText().toString().contains("8000"));

        Views.tap(screen, "同步");
        // 同步 uploads today's count and the server keeps it under today's date.
        assertEquals("12", StandIn.await(backend, "/sport/api/report_health_detail").get("steps"));
        assertEquals(12, (int) Store.num(day(user, TimeUtils.getDate(System.currentTimeMillis())), "steps"));

        Views.tap(screen, "运动数据");
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportHistoryActivity.class.getName(), history.getComponent().getClassName());

        assertFalse("a target set, the step screen offers no 设置目标步数", screen.findViewById(R.id.setTargetStepCount).isShown());
        SportHistoryActivity days = Robolectric.buildActivity(SportHistoryActivity.class, history).setup().get();
        Views.tap(days.findViewById(R.id.sport_target)); // the history's 目标步数 changes the target
        Intent open = shadowOf(days).getNextStartedActivity();
        assertEquals(TargetStepActivity.class.getName(), open.getComponent().getClassName());
        TargetStepActivity target = Robolectric.buildActivity(TargetStepActivity.class, open).setup().get();
        Views.tap(target.findViewById(R.id.comment_title_right_text));
        // Saved unchanged, so the stored 8000 is what is sent and kept as glob_steps.
        assertEquals("8000", StandIn.await(backend, "/member/api/set_glob_steps").get("steps"));
        assertEquals("8000", Store.str(user, "glob_steps"));
        assertTrue(target.isFinishing());

        Views.tap(screen, "分享");
        open = shadowOf(screen).getNextStartedActivity();
        assertEquals(StepShareActivity.class.getName(), open.getComponent().getClassName());
        StepShareActivity share = Robolectric.buildActivity(StepShareActivity.class, open).setup().visible().get();
        // The cover request is awaited before 分享 is tapped.
        StandIn.await(backend, "/member/api/step_share_cover");
        Views.tap(share, "分享");
        // The dialog appears only after work off the main thread; polls up to 250 × 20 ms = 5 s,
        // idling each time so posted results run.
        for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof ShareDialog); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the share dialog opens with the day's picture", ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Destroyed so the service does not go on past the test.
        service.onDestroy();
    }

    @Test
    public void historyLoadsTheAccountsDaysInItsRange() throws Exception {
        long now = System.currentTimeMillis();
        // One day back, inside the range; 24 × 3600 × 1000 = 86,400,000 ms, as a long.
        String yesterday = TimeUtils.getDate(now - 24 * 3600 * 1000L);
        // 200 days back, outside the 100-day range asked below.
        String longAgo = TimeUtils.getStartData(now, -200);
        // Another account's day two days back, inside the range, which must not reach this user's
        // records.
        reported(StandIn.signIn(backend, "13300000003", "pw"), TimeUtils.getStartData(now, -2), 777);
        JsonObject user = StandIn.signIn(backend, "13300000002", "pw");
        reported(user, yesterday, 4321);
        reported(user, longAgo, 999);

        Robolectric.buildActivity(SportHistoryActivity.class).setup().visible().get();
        Map<String, String> asked = StandIn.await(backend, "/sport/api/get_health_detail");
        // The range asked runs from 100 days before today to yesterday.
        assertEquals(TimeUtils.getStartData(now, -100), asked.get("startdate"));
        assertEquals(TimeUtils.getStartData(now, -1), asked.get("enddate"));
        assertEquals("1", asked.get("range"));

        String uid = Store.str(user, "uid");
        // Same polling as for the share dialog, until yesterday's day is saved for this uid.
        for (int i = 0; i < 250 && SportChinaHelper.getHelper().getStepData(yesterday, uid) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(4321, SportChinaHelper.getHelper().getStepData(yesterday, uid).getStep());
        assertNull("out of the range", SportChinaHelper.getHelper().getStepData(longAgo, uid));
        assertNull("another account's day", SportChinaHelper.getHelper().getStepData(TimeUtils.getStartData(now, -2), uid));
    }
}
