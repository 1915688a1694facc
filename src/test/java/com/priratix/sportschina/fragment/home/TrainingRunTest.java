package com.priratix.sportschina.fragment.home;

import static com.priratix.sportschina.RunnerDevice.fix;
import static com.priratix.sportschina.RunnerDevice.idle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import backend.Backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.priratix.sportschina.LegacyGpsStatus;
import com.priratix.sportschina.R;
import com.priratix.sportschina.RunnerDevice;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.base.MainFragmentActivity;
import com.priratix.sportschina.activity.way.run.RunExperienceActivity;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A training level from the camp's level list, run around the runner's position to its result. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LegacyGpsStatus.class)
public class TrainingRunTest {
    private static Backend backend;

    @BeforeClass
    public static void startServer() throws Exception {
        backend = StandIn.start();
    }

    @Test
    public void trainsTheFirstLevelToItsResult() throws Exception {
        RunnerDevice.allow();
        StandIn.signIn(backend, "13800000013", "pw13");
        MainFragmentActivity camp = Robolectric.buildActivity(MainFragmentActivity.class,
                CommonUtils.getIntent(RuntimeEnvironment.getApplication(), Backend.schema("NEAR_RUN", ""))).setup().visible().get();
        StandIn.await(backend, "/run/api/training_level");
        assertEquals("入门", ((TextView) camp.findViewById(R.id.train_current)).getText().toString());

        Views.tap(Views.text(camp.getWindow().getDecorView(), "开始训练"));
        Intent start = shadowOf(camp).getNextStartedActivity();
        assertEquals("0|0|0|1|1", start.getStringExtra(Constant.STRING));
        RunExperienceActivity screen = Robolectric.buildActivity(RunExperienceActivity.class, start).setup().visible().get();
        // The first fix comes before the level's resources load, so the run is laid around this
        // position.
        fix(30.2700, 120.1600);
        StandIn.await(backend, "/run/api/training_resource");
        // The run row the server made. The later checks read status, clocks and score from this
        // same object, so the store updates it in place.
        JsonObject run = backend.store.rows("runs").get(0);
        JsonArray points = run.getAsJsonArray("points");

        for (int i = 0; i < points.size(); i++) {
            double lat = points.get(i).getAsJsonObject().get("lat").getAsDouble();
            double lng = points.get(i).getAsJsonObject().get("lng").getAsDouble();
            // Each fix stands 0.00013° of latitude north of the point, about 14 m, while the tap
            // lands on the point itself.
            fix(lat + 0.00013, lng);
            RunnerDevice.tap(screen, lat, lng);
            if (i == 0) {
                fix(lat + 0.00013, lng + 0.00001);// the GPS goes on while the run starts there
            } else if (i < points.size() - 1) {
                // Every point but the first and the last raises a dialog, and go_on carries the
                // run on. The last point ends the run.
                Views.tap(ShadowDialog.getLatestDialog().findViewById(R.id.go_on));
            }
        }
        StandIn.await(backend, "/run/api/training_finish");

        assertEquals("finished", run.get("status").getAsString());
        assertEquals("the clocks read from the track", 3, run.getAsJsonArray("clocks").size());
        // The result dialog is taken before idling, and its text is checked after 2000 ms.
        Dialog result = ShadowDialog.getLatestDialog();
        idle(2000);
        assertEquals(run.get("score").getAsString(), ((TextView) result.findViewById(R.id.result_tv)).getText().toString());
    }
}
