package com.priratix.sportschina.activity.way.team;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import basicinfo.view.CommonTitle;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.activity.base.BaseActivity;
import com.priratix.sportschina.model.TeamInfoBean;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.Constant;

/**
 * 邀请队员(组队页): 显示队伍的邀请码与入队二维码(TeamInfoBean.qrcode 的内容), 点邀请码复制。
 * 入参 Constant.MODEL = TeamInfoBean。
 */
public class TeamInviteActivity extends BaseActivity {

    private CommonTitle titleBar;
    private ImageView cover;
    private TextView name;
    private ImageView qrCode;
    private TextView inviteCode;

    private TeamInfoBean team;
    private QRCodeTask qrCodeTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_invite;
    }

    @Override
    protected void initData() {
        titleBar = (CommonTitle) findViewById(R.id.title_bar);
        cover = (ImageView) findViewById(R.id.corps_profile);
        name = (TextView) findViewById(R.id.corps_name);
        qrCode = (ImageView) findViewById(R.id.corps_code);
        inviteCode = (TextView) findViewById(R.id.tv_invite);
        team = getIntent().getParcelableExtra(Constant.MODEL);
        if (team == null) {
            CommonUtils.showToast(getContext(), R.string.error_msg);
            finish();
            return;
        }
        name.setText(team.getName());
        if (!TextUtils.isEmpty(team.getCover())) {
            Glide.with(getContext()).load(team.getCover()).asBitmap().centerCrop().into(cover);
        }
        if (!TextUtils.isEmpty(team.getInvite_code())) {
            inviteCode.setText("邀请码: " + team.getInvite_code());
            inviteCode.setVisibility(View.VISIBLE);
        } else {
            inviteCode.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(team.getQrcode())) {
            int size = CommonUtils.getScreenWidth(this) - CommonUtils.dip2px(75) * 2;
            qrCodeTask = new QRCodeTask(team.getQrcode(), size);
            qrCodeTask.execute();
        }
    }

    @Override
    protected void setEvent() {
        titleBar.setTitleBarClickListener(barClickListener);
        inviteCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (team != null && !TextUtils.isEmpty(team.getInvite_code())) {
                    CommonUtils.copy(team.getInvite_code(), getContext(), true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (qrCodeTask != null) {
            qrCodeTask.cancel(true);
        }
        super.onDestroy();
    }

    private class QRCodeTask extends AsyncTask<Void, Void, Bitmap> {
        private final String content;
        private final int size;

        QRCodeTask(String content, int size) {
            this.content = content;
            this.size = size;
        }

        @Override
        protected Bitmap doInBackground(Void... params) {
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
            return QRCodeEncoder.syncEncodeQRCode(content, size, Color.BLACK, logo);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            if (isFinishing()) {
                return;
            }
            if (bitmap != null) {
                qrCode.setImageBitmap(bitmap);
            } else {
                CommonUtils.showToast(getContext(), "生成二维码失败");
            }
        }
    }
}
