package com.priratix.sportschina.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import backend.Backend;

import com.priratix.sportschina.R;
import com.priratix.sportschina.StandIn;
import com.priratix.sportschina.Views;
import com.priratix.sportschina.activity.way.run.NewLineDetailActivity;
import com.priratix.sportschina.model.ScanModel;
import com.priratix.sportschina.utils.Constant;

import java.util.Base64;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The home scanner reads a QR code, asks the server what it means (a line's code, plain text) and opens that. The camera is the stand-in view fed a picture. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * One server serves every test in the class. Each test clears its request log so that it only
     * reads what it sent itself.
     */
    private static Backend server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandIn.start();
    }

    /** Runs what the last clicks left queued (ButterKnife re-enables its clicks, app-wide, by a post). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void grantCamera() {
        // Cleared so that StandIn.await finds this test's scan request and not one left over from
        // an earlier test.
        server.requests.clear();
        // Robolectric denies every permission until it is granted, so this must run before scan()
        // builds the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // the speaker is a device: every sound the app plays is a short clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** Opens the scanner as the home scan icon does and shows it a QR code with the text. */
    private ScanActivity scan(String text) {
        ScanModel model = new ScanModel();
        // These are the values the home scan icon sets. lineCodeOpensTheLine relies on "home" for
        // the scanner to finish.
        model.setUseType(2);
        model.setFrom("home");
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class).putExtra(Constant.MODEL, model)).setup().get();
        // The camera view is the first child of scan_content.
        ZXingView camera = (ZXingView) ((ViewGroup) scanner.findViewById(R.id.scan_content)).getChildAt(0);
        // The text is encoded into a 300-pixel QR bitmap and decoded as if the camera had seen it.
        camera.decodeQRCode(QRCodeEncoder.syncEncodeQRCode(text, 300));
        return scanner;
    }

    @Test
    public void lineCodeOpensTheLine() throws Exception {
        ScanActivity scanner = scan("XH2026"); // the code of the seed's line 1
        // The scanned text reaches the server Base64 encoded. The MIME decoder skips any line
        // breaks inside the encoding.
        Map<String, String> form = StandIn.await(server, "/common/api/scan");
        assertEquals("XH2026", new String(Base64.getMimeDecoder().decode(form.get("content")), "UTF-8"));

        Intent line = shadowOf(scanner).getNextStartedActivity();
        assertEquals(NewLineDetailActivity.class.getName(), line.getComponent().getClassName());
        // The extra holds the line's id ("1") as the server answered it, not the code that was
        // scanned.
        assertEquals("1", line.getStringExtra(Constant.STRING));
        assertEquals("scan", line.getStringExtra(Constant.MEDIA));
        assertTrue("a scan from home closes the scanner", scanner.isFinishing());
    }

    @Test
    public void plainTextIsShownAsText() throws Exception {
        ScanActivity scanner = scan("just some words");
        // Waiting for the request means the answer has been handled before the started screen is
        // read.
        StandIn.await(server, "/common/api/scan");
        Intent text = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanTextActivity.class.getName(), text.getComponent().getClassName());
        // The text screen is built only from the intent, so the scanned words must travel in its
        // extras.
        ScanTextActivity shown = Robolectric.buildActivity(ScanTextActivity.class, text).setup().get();
        assertEquals("just some words", ((TextView) shown.findViewById(R.id.scan_result_text)).getText().toString());
        Views.tap(shown.findViewById(R.id.comment_title_right_text));
        assertTrue("its close button closes it", shown.isFinishing());
    }
}
