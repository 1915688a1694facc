package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.priratix.sportschina.R;
import com.priratix.sportschina.model.CPMediaAuditBean;

/**
 * 打卡照片/视频审核未通过: 显示提交的图片、拒绝原因和评分; 点图片查看原件, "重新拍摄"重新打卡
 */
public class AuditFailDialog extends DialogFragment {

    private CPMediaAuditBean mAuditBean;
    private AuditCallBack mAuditCallBack;

    public AuditFailDialog() {
    }

    public void bindData(CPMediaAuditBean auditBean) {
        mAuditBean = auditBean;
    }

    public void setAuditCallBack(AuditCallBack callBack) {
        mAuditCallBack = callBack;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DialogCenterTheme);
        LinearLayout root = DialogViews.card(getActivity());
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        content.setPadding(padding, padding, padding, padding);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        content.addView(DialogViews.text(getActivity(), getString(R.string.audit_refuse), 17, DialogViews.TEXT_COLOR));

        final String mediaFile = mAuditBean == null ? null : mAuditBean.mediaFile;
        ImageView cover = new ImageView(getActivity());
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundColor(Color.parseColor("#F0F2F5"));
        LinearLayout.LayoutParams coverLp = new LinearLayout.LayoutParams(dp(160), dp(160));
        coverLp.topMargin = dp(14);
        content.addView(cover, coverLp);
        if (!TextUtils.isEmpty(mediaFile)) {
            try {
                Glide.with(this).load(mediaFile).error(R.mipmap.ic_new_default_pic).centerCrop().into(cover);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAuditCallBack != null) {
                    mAuditCallBack.coverClick(mediaFile);
                }
            }
        });

        String reason = mAuditBean == null ? null : mAuditBean.refuseReason;
        TextView reasonView = DialogViews.text(getActivity(), TextUtils.isEmpty(reason) ? "" : "原因：" + reason,
                14, "#666666");
        reasonView.setVisibility(TextUtils.isEmpty(reason) ? View.GONE : View.VISIBLE);
        LinearLayout.LayoutParams reasonLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        reasonLp.topMargin = dp(12);
        content.addView(reasonView, reasonLp);

        String score = mAuditBean == null ? null : mAuditBean.auditScore;
        TextView scoreView = DialogViews.text(getActivity(), TextUtils.isEmpty(score) ? "" : "评分：" + score,
                13, "#999999");
        scoreView.setVisibility(TextUtils.isEmpty(score) ? View.GONE : View.VISIBLE);
        content.addView(scoreView);

        DialogViews.addButtons(root, "关闭", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        }, getString(R.string.audit_re_take), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (mAuditCallBack != null) {
                    mAuditCallBack.reTakePhoto();
                }
            }
        });

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        DialogViews.centerWindow(dialog, 60);
        return dialog;
    }

    private int dp(float value) {
        return DialogViews.dp(getActivity(), value);
    }

    /**
     * 审核失败弹窗的操作
     */
    public interface AuditCallBack {
        /**
         * 查看提交的图片/视频
         */
        void coverClick(String url);

        /**
         * 重新拍摄
         */
        void reTakePhoto();
    }
}
