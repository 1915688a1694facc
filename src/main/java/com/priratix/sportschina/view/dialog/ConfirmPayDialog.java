/*
 * Shows a centred confirmation dialog with the chosen group and the entrant's name, sex, phone, ID
 * card type and ID number before payment. onCreate inflates the layout and caches the text views,
 * and the setters fill them in. Each personal field goes through makeString, which shows a grey
 * label followed by a black value. Cancel only dismisses; confirm dismisses and then notifies the
 * registered OnItemViewClickListener.
 */
package com.priratix.sportschina.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.priratix.sportschina.R;
import com.priratix.sportschina.ibiz.OnItemViewClickListener;
import com.priratix.sportschina.model.GroupModel;

/**
 * 确认支付
 */
public class ConfirmPayDialog extends Dialog {
    /**
     * On confirm this listener receives onClick(null, null, 0), so no view or position is passed.
     */
    private OnItemViewClickListener itemClickListener;

    private TextView dialogConfirmGroupType,dialogConfirmGroupInfo,dialogConfirmName,dialogConfirmSex,dialogConfirmPhone,dialogConfirmIdCardType,dialogConfirmIdCard;

    public OnItemViewClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public ConfirmPayDialog(@NonNull Context context) {
        super(context, R.style.DialogCenterTheme);
    }

    /**
     * Dialog runs this on the first show() or create(). The setters below can only be used after
     * that, because until then the text view fields are still null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_confirm_pay);

        dialogConfirmGroupType = (TextView) findViewById(R.id.dialog_confirm_group_type);
        dialogConfirmGroupInfo = (TextView) findViewById(R.id.dialog_confirm_group_info);
        dialogConfirmName = (TextView) findViewById(R.id.dialog_confirm_name);
        dialogConfirmSex = (TextView) findViewById(R.id.dialog_confirm_sex);
        dialogConfirmPhone = (TextView) findViewById(R.id.dialog_confirm_phone);
        dialogConfirmIdCardType = (TextView) findViewById(R.id.dialog_confirm_idCard_type);
        dialogConfirmIdCard = (TextView) findViewById(R.id.dialog_confirm_idCard);

        findViewById(R.id.dialog_confirm_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.dialog_confirm_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling back, so the listener runs with the dialog already
                // closed.
                dismiss();
                if (itemClickListener!=null){
                    itemClickListener.onClick(null,null,0);
                }
            }
        });

    }

    public void setGroupInfo(GroupModel model){
        // A null model leaves the previous group texts unchanged.
        if (model!=null){
            dialogConfirmGroupType.setText(model.getTitle());
            dialogConfirmGroupInfo.setText(model.getDesc());
        }
    }

    public void setName(String name){
        dialogConfirmName.setText(makeString(R.string.name, name));
    }

    public void setSex(String sex){
        dialogConfirmSex.setText(makeString(R.string.sex,sex));
    }
    public void setPhone(String phone){
        dialogConfirmPhone.setText(makeString(R.string.phone_hint,phone));
    }
    public void setCardType(String type){
        dialogConfirmIdCardType.setText(makeString(R.string.id_card_type,type));
    }
    public void setId(String id){
        dialogConfirmIdCard.setText(makeString(R.string.id_card_hint,id));
    }

    /**
     * Builds "label:value" from a string resource and msg, colouring the label and colon grey and
     * the value black. Example: label "Name" and msg "Li" give "Name:Li"; index is 5, so
     * characters 0..5 are grey and 5..7 are black. A null msg is appended as the text "null".
     */
    private SpannableStringBuilder makeString(int id,String msg){
        StringBuffer buffer=new StringBuffer();
        buffer.append(getContext().getString(id));
        buffer.append(":");
        int index=buffer.length();
        buffer.append(msg);
        SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(buffer.toString());
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_9B9B9B)),0,index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.BLACK),index,buffer.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }
}
