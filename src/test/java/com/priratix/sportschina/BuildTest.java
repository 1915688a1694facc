package com.priratix.sportschina;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.widget.Button;

import com.priratix.sportschina.view.dialog.MessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build: the app's resources reach Robolectric, and a first-commit dialog inflates and answers its buttons. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void messageDialogInflatesAndReportsItsButtons() {
        Application app = RuntimeEnvironment.getApplication();
        final StringBuilder clicks = new StringBuilder();
        // The dialog is built on the application context, not on an activity.
        MessageDialog dialog = new MessageDialog(app, "ok", "cancel");
        dialog.show(new MessageDialog.MessageCallBack() {
            @Override
            public void onOkClick() {
                clicks.append("ok");
            }

            @Override
            public void onCancelClick() {
                clicks.append("cancel");
            }
        });
        Button ok = dialog.findViewById(R.id.btn_ok);
        assertEquals("ok", ok.getText().toString());
        // The tap goes in as a finger touch, so only a button that is laid out and uncovered
        // passes.
        Views.tap(ok);
        // Only the ok callback ran; cancel was never called.
        assertEquals("ok", clicks.toString());
        // An ok tap also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
