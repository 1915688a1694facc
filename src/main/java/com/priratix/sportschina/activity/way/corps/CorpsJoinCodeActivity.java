/*
 * Shows a team's invitation QR code and lets the user save it to the gallery. initData reads the
 * TeamMemRankModel extra, fills the name, tip text and cover, then encodes info.qrcode_str on a
 * background AsyncTask with the launcher icon as the centre logo. onPostExecute stores the result
 * in scanBitmap and shows it. The title bar's right action opens a bottom list with one save item,
 * whose click writes scanBitmap as a JPEG and adds it to MediaStore. finish reports RESULT_OK, and
 * onDestroy cancels the encoder task.
 */
package com.priratix.sportschina.activity.way.corps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import basicinfo.view.CommonTitle;
import basicinfo.view.RoundedImageView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.FlagModel;
import com.priratix.sportschina.model.TeamInfoModel;
import com.priratix.sportschina.model.TeamMemRankModel;
import com.priratix.sportschina.utils.BitmapUtils;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;
import com.priratix.sportschina.utils.FileUtils;
import com.priratix.sportschina.utils.TimeUtils;
import com.priratix.sportschina.view.dialog.BottomListDialog;
import com.priratix.sportschina.view.imageview.SquaredImageView;

import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 描述：邀请入队二维码
 */

public class CorpsJoinCodeActivity extends BaseActivity implements OnItemViewClickListener {


    @BindView(R.id.title_bar)
    CommonTitle titleBar;
    @BindView(R.id.corps_profile)
    RoundedImageView corpsProfile;
    @BindView(R.id.corps_name)
    TextView corpsName;
    @BindView(R.id.corps_code)
    SquaredImageView corpsCode;

    @BindView(R.id.join_corps_desc)
    TextView joinCorpsDesc;

    //生成的二维码图片
    private Bitmap scanBitmap;
    /**
     * Kept so onDestroy can cancel an encode that is still running.
     */
    private CreateQRCodeTask mCreateQRCodeTask;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // May be null; updateTeamInfo then returns before anything is shown or encoded.
        TeamMemRankModel info = intent.getParcelableExtra(Constant.STRING);

        updateTeamInfo(info);
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_corps_code;
    }


    private void updateTeamInfo(TeamMemRankModel rankModel) {
        if (rankModel == null) {
            return;
        }

        TeamInfoModel info = rankModel.info;
        if (info == null) {
            return;
        }

        joinCorpsDesc.setText(info.qrcode_tip);

        corpsName.setText(info.title);

        Glide.with(getContext())
                .load(info.cover)
                .asBitmap()
                .centerCrop()
                .into(corpsProfile);

        // Encoding only starts after both null checks pass, so missing team info leaves the code
        // view empty.
        createChineseQRCodeWithLogo(info.qrcode_str);
    }

    /**
     * 用我们提供的默认logo
     */
    private void createChineseQRCodeWithLogo(String str) {
        // The code's side is the screen width minus a 75dp margin on each side; e.g. a 1080px
        // screen at 3x density gives 1080 - 225 * 2 = 630px.
        int waterWidth = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(75) * 2;
        mCreateQRCodeTask = new CreateQRCodeTask(str, waterWidth, Color.BLACK);
        // Decoding the logo and encoding the code run off the main thread; the result comes back
        // in onPostExecute.
        mCreateQRCodeTask.execute();
    }

    @Override
    public void onClick(View v, Object bean, int position) {
        // The file name comes from the current time, so each save writes a new file under the DCIM
        // path.
        String imagePath = FileUtils.getDCIMPath(getContext()) + TimeUtils.getDateTime(System.currentTimeMillis()) + ".jpg";
        // Does nothing while the code has not been generated yet.
        if (scanBitmap != null) {
            // Written at JPEG quality 100; the toast follows whether or not the gallery insert
            // below succeeds.
            BitmapUtils.saveJPGE_After(scanBitmap, imagePath, 100);
            CommonUtils.showToast(getContext(), "图片已保存于相册中");
            try {
                // Adds the saved file to the system image store so it shows in the gallery; a
                // missing file is only logged.
                MediaStore.Images.Media.insertImage(getContentResolver(), imagePath, "cropCode", "战队二维码");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onTitleRightClick() {
        showSaveImageDialog();
    }

    /**
     * 显示保存二维码图片按钮
     */
    private void showSaveImageDialog() {
        BottomListDialog dialog = new BottomListDialog();

        ArrayList<FlagModel> list = new ArrayList<>();
        FlagModel model = new FlagModel();
        // Text colour of the save item.
        model.setT_c("#333333");
        model.setTxt("保存图片");
        list.add(model);

        dialog.setItemList(list);
        dialog.setOnItemClickListener(this);
        dialog.show(getSupportFragmentManager(), "join");
    }

    @Override
    public void finish() {
        // Each close that goes through finish reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    class CreateQRCodeTask extends AsyncTask<Void, Void, Bitmap> {
        private String content;
        private int size;
        private int foregroundColor;

        public CreateQRCodeTask(String content, int size, int foregroundColor) {
            this.content = content;
            this.size = size;
            this.foregroundColor = foregroundColor;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            // The logo is decoded on the background thread on each run.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            // size is the pixel width and height of the square code.
            return QRCodeEncoder.syncEncodeQRCode(content, size, foregroundColor, logo);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // A null bitmap means encoding failed, so a failure toast is shown instead.
            if (bitmap != null) {
                scanBitmap = bitmap;
                corpsCode.setImageBitmap(bitmap);
            } else {
                CommonUtils.showToast(getContext(), "生成带二维码失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCreateQRCodeTask != null) {
            // cancel(true) interrupts the background work, and a cancelled AsyncTask does not call
            // onPostExecute, so the view is not touched after destroy.
            mCreateQRCodeTask.cancel(true);
        }
    }
}
