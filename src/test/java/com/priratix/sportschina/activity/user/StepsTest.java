package com.priratix.sportschina.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.TestServer;
import com.priratix.sportschina.activity.home.StepActivity;
import com.priratix.sportschina.db.SportChinaHelper;
import com.priratix.sportschina.model.StepModel;
import com.priratix.sportschina.service.StepService;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.TimeUtils;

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
import org.robolectric.shadows.ShadowSensor;

/** Job 16: the step service counts the step sensor into today's record and the step screen; the history loads from the server. */
@RunWith(RobolectricTestRunner.class)
public class StepsTest {
    private static TestServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = TestServer.start();
    }

    @Before
    public void logIn() {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.USERKEY, "{\"uid\":\"1\",\"token\":\"t\",\"nick\":\"n\"}");
    }

    @Test
    public void stepSensorCountsIntoTodayAndTheStepScreen() throws Exception {
        SharedPreferencesUtils.getUtils().saveStringValue(Constant.TARGET_STEP, "8000");
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        StepActivity screen = Robolectric.buildActivity(StepActivity.class, CommonUtils.getIntent(app, "orun://STEP_COUNTER")).setup().get();
        StepService service = Robolectric.buildService(StepService.class).create().startCommand(0, 1).get();

        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{5000}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{5012}).build());
        shadowOf(Looper.getMainLooper()).idle();

        StepModel today = SportChinaHelper.getHelper().getStepData(TimeUtils.getDate(System.currentTimeMillis()));
        assertNotNull("today's steps are saved", today);
        assertEquals(12, today.getStep());
        assertEquals("12", ((TextView) screen.findViewById(R.id.currentStepCount)).getText().toString());
        assertTrue("the target shows", ((TextView) screen.findViewById(R.id.targetStepCount)).getText().toString().contains("8000"));

        screen.findViewById(R.id.sportData).performClick();
        Intent history = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportHistoryActivity.class.getName(), history.getComponent().getClassName());
        service.onDestroy();
    }

    @Test
    public void historyLoadsDaysFromTheServerAndShowsToday() throws Exception {
        long now = System.currentTimeMillis();
        String today = TimeUtils.getDate(now);
        String yesterday = TimeUtils.getDate(now - 24 * 3600 * 1000L);
        server.ok("/sport/api/get_health_detail", "[{\"today\":\"" + yesterday + "\",\"step\":4321,\"distance\":\"3.02\",\"calories\":\"120\"},"
                + "{\"today\":\"" + today + "\",\"step\":5000,\"distance\":\"3.50\",\"calories\":\"150\"}]");
        SportHistoryActivity history = Robolectric.buildActivity(SportHistoryActivity.class).setup().visible().get();
        Map<String, String> asked = server.await("/sport/api/get_health_detail");
        assertEquals(TimeUtils.getStartData(now, -100), asked.get("startdate"));
        assertEquals(TimeUtils.getStartData(now, -1), asked.get("enddate"));
        assertEquals("1", asked.get("range"));

        TextView steps = history.bigStepView; // the header of the day list
        for (int i = 0; i < 250 && !"5000".equals(steps.getText().toString()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("5000", steps.getText().toString());
        assertEquals(4321, SportChinaHelper.getHelper().getStepData(yesterday, "1").getStep());
    }
}
