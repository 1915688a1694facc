/*
 * Singleton that turns run events into sound. Each play method picks one or more raw resource ids
 * and converts them to decimal strings. The list is handed to CommonUtils.startPlayService with
 * the application context. Both startPlayerService overloads check the voiceEnable flag, which
 * starts on and is set by openOrCloseVoice, so clearing it mutes every play method. Spoken point
 * counts are assembled from digit clips looked up by name at runtime. closeService destroys the
 * PlayerUtil instance.
 */
package com.priratix.sportschina.controler.handle;

import android.content.Context;
import android.content.res.Resources;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.OrunPointModel;
import com.priratix.sportschina.model.RunSourceInfoModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.PlayerUtil;

import java.util.ArrayList;
import java.util.List;

public class RunVoiceHandler {
    /**
     * Created on the first getInstance call. Context arguments passed on later calls are ignored.
     */
    private static RunVoiceHandler mInstance;
    private Context mContext;
    private boolean voiceEnable = true;
    private RunVoiceHandler(Context context) {
        // Holds the application context rather than the caller's, so the long-lived singleton does
        // not keep a caller context.
        mContext = context.getApplicationContext();
    }
    public static RunVoiceHandler getInstance(Context context) {
        if (mInstance == null) {
            synchronized (RunVoiceHandler.class) {
                if (mInstance == null) {
                    mInstance = new RunVoiceHandler(context);
                }
            }
        }
        return mInstance;
    }
    public void openOrCloseVoice(boolean enable) {
        voiceEnable = enable;
    }
    public void playDebrisShow() {
        startPlayerService(R.raw.des);
    }
    public void playArrayStartSign() {
        startPlayerService(R.raw.start_clock_1);
    }
    /**
     * countDown 0, 1 and 2 map to num_3, num_2 and num_1, and 3 maps to orun_start. Any other
     * value plays clock_succ.
     */
    public void playSignCountDown(int countDown) {
        int audioId;
        switch (countDown) {
            case 0:
                audioId = R.raw.num_3;
                break;
            case 1:
                audioId = R.raw.num_2;
                break;
            case 2:
                audioId = R.raw.num_1;
                break;
            case 3:
                audioId = R.raw.orun_start;
                break;
            default:
                audioId = R.raw.clock_succ;
        }
        startPlayerService(audioId);
    }

    /**
     * The playlist is starting_point_successful, then the spoken point count if any points exist,
     * then the ad voice string as returned. The list can therefore mix resource-id strings with
     * that value.
     */
    public void playIndoorStartSign(RunSourceInfoModel adInfoModel, List<OrunPointModel> linePoints, String packageName) {
        ArrayList<String> audioArray = new ArrayList<>();
        audioArray.add(String.valueOf(R.raw.starting_point_successful));
        if (linePoints != null && linePoints.size() > 0) {
            audioArray.addAll(mergeLinesSumPoints(packageName,linePoints.size()));
        }
        if (adInfoModel != null) {
            audioArray.add(adInfoModel.getAd_voice());
        }
        startPlayerService(audioArray);
    }

    /**
     * Same as playIndoorStartSign but without the opening starting_point_successful clip.
     */
    public void playLinesSize(RunSourceInfoModel adInfoModel, List<OrunPointModel> linePoints, String packageName) {
        ArrayList<String> audioArray = new ArrayList<>();
        if (linePoints != null && linePoints.size() > 0) {
            audioArray.addAll(mergeLinesSumPoints(packageName,linePoints.size()));
        }
        if (adInfoModel != null) {
            audioArray.add(adInfoModel.getAd_voice());
        }
        startPlayerService(audioArray);
    }

    /**
     * Voices a count as line_total, then hundreds, tens and units clips, then a_point. For 105: m
     * = 1 gives num_1 and bai; then n = 0 and o = 5 add num_0 and num_5. For 12: n = 1 gives
     * num_10 alone, then num_2.
     */
    private ArrayList<String> mergeLinesSumPoints(String packageName,int lineSize) {
        Resources resources = mContext.getResources();
        ArrayList<String> pointsSize = new ArrayList<>();
        pointsSize.add(String.valueOf(R.raw.line_total));
        int m = lineSize / 100;
        if (m > 0) {
            // Clips are resolved by name inside packageName. getIdentifier returns 0 when no such
            // raw resource exists.
            pointsSize.add(String.valueOf(resources.getIdentifier("num_" + m, "raw", packageName)));
            pointsSize.add(String.valueOf(resources.getIdentifier("bai", "raw", packageName)));
        }
        int temp = lineSize % 100;
        int n = temp / 10;
        int o = temp % 10;
        if (n > 0) {
            // A tens digit of 1 is voiced by num_10 alone, so 15 becomes num_10, num_5 rather than
            // num_1, num_10, num_5.
            if (n > 1 ){
                pointsSize.add(String.valueOf(resources.getIdentifier("num_" + n, "raw", packageName)));
            }
            pointsSize.add(String.valueOf(resources.getIdentifier("num_10", "raw", packageName)));
        } else {
            // num_0 is inserted only between a hundreds digit and a nonzero units digit. So 105
            // gets it, while 100 and 5 do not.
            if (m > 0 && o > 0) {
                pointsSize.add(String.valueOf(resources.getIdentifier("num_0", "raw", packageName)));
            }
        }
        if (o > 0) {
            pointsSize.add(String.valueOf(resources.getIdentifier("num_" + o, "raw", packageName)));
        }
        pointsSize.add(String.valueOf(R.raw.a_point));
        return pointsSize;
    }
    /**
     * Status "1" plays the start-point clip and "2" plays two success clips. Any other status
     * plays the same two clips, plus kee_waitting_for_u when havePredict is true.
     */
    public void playRunVoices(String clockStatus, boolean havePredict) {
        switch (clockStatus) {
            case "1":
                startPlayerService(R.raw.starting_point_successful);
                break;
            case "2":
                startPlayerService(R.raw.media_clock_succ, R.raw.clock_succ);
                break;
            default:
                if (!havePredict) {
                    startPlayerService(R.raw.media_clock_succ, R.raw.clock_succ);
                } else {
                    startPlayerService(R.raw.media_clock_succ, R.raw.clock_succ, R.raw.kee_waitting_for_u);
                }
        }
    }
    public void playQuestionAnswerWrong(){
        startPlayerService(R.raw.answer_wrong);
    }
    public void playQuestionAnswerRight() {
        startPlayerService(R.raw.answer_right);
    }

    public void playQuestionAnswerSelected() {
        startPlayerService(R.raw.answer_click);
    }
    public void playClockFail() {
        startPlayerService(R.raw.clock_failed);
    }

    public void playRunFinish() {
        startPlayerService(R.raw.orun_finish);
    }

    public void playTimeWillBeyond() {
        startPlayerService(R.raw.att_time);
    }

    public void playExitRun() {
        startPlayerService(R.raw.error_do_not_finish);
    }

    public void playOpenWave() {
        startPlayerService(R.raw.shake_match);
    }

    public void playWaveSuccess() {
        startPlayerService(R.raw.shake_sound_male);
    }

    /**
     * Varargs form. Each id is turned into its decimal string and forwarded to the list overload.
     */
    private void startPlayerService(int... sources) {
        if (!voiceEnable) {
            return;
        }
        int length = sources.length;
        ArrayList<String> result = new ArrayList<>(length);
        for (int i : sources) {
            result.add(String.valueOf(i));
        }
        startPlayerService(result);
    }

    private void startPlayerService(ArrayList<String> arrayList) {
        // Checked again here because the list overload is also called directly by the indoor and
        // line-count methods.
        if (!voiceEnable) {
            return;
        }
        CommonUtils.startPlayService(arrayList, mContext);
    }
    /**
     * Destroys the PlayerUtil instance only. voiceEnable and this singleton are left as they are.
     */
    public void closeService(){
    	PlayerUtil.getInstance().destroy();
    }

}
