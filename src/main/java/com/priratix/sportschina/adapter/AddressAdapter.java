/*
 * Lists saved delivery addresses in a RecyclerView, with per-row actions to make an address the
 * default, delete it or edit it. The constructor prepares four icons once. setData swaps the list.
 * onBindViewHolder first clears everything a recycled row may still hold, then fills in the name,
 * phone, joined address and the default-state label. Each action passes the row's AddressModel to
 * the AddressActionCallback set through setCallback.
 */
package com.priratix.sportschina.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratix.sportschina.R;
import com.priratix.sportschina.model.AddressModel;
import com.priratix.sportschina.utils.CommonUtils;
import com.priratix.sportschina.utils.NoDoubleClickListener;

import java.util.List;

public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
    private Context mContext;
    private final LayoutInflater mInflater;
    private List<AddressModel> addressList;
    /**
     * The four icons are loaded once in the constructor and shared by every row, rather than being
     * fetched on each bind.
     */
    private Drawable defaultTag;
    private Drawable setDefaultTag;
    private Drawable deleteTag;
    private Drawable editTag;
    private AddressActionCallback<AddressModel> mCallback;

    /**
     * The actions receive the model object itself rather than a position, so they stay tied to the
     * right address even if the list changes after binding.
     */
    public interface AddressActionCallback<T> {
        void setDefAddress(T t);

        void delAddress(T t);

        void editAddress(T t);
    }

    public AddressAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        defaultTag = context.getResources().getDrawable(R.mipmap.ic_address_def);
        setDefaultTag = context.getResources().getDrawable(R.mipmap.ic_address_set_def);
        deleteTag = context.getResources().getDrawable(R.mipmap.ic_address_delete);
        editTag = context.getResources().getDrawable(R.mipmap.ic_address_edit);
        //必填,不然setCompoundDrawables不显示图标.
        defaultTag.setBounds(0, 0, CommonUtils.dip2px(16), CommonUtils.dip2px(16));
        setDefaultTag.setBounds(0, 0, CommonUtils.dip2px(16), CommonUtils.dip2px(16));
        deleteTag.setBounds(0, 0, CommonUtils.dip2px(16), CommonUtils.dip2px(16));
        editTag.setBounds(0, 0, CommonUtils.dip2px(16), CommonUtils.dip2px(16));
    }

    public void setCallback(AddressActionCallback<AddressModel> callback) {
        this.mCallback = callback;
    }

    public void setData(List<AddressModel> addressList) {
        this.addressList = addressList;
        notifyDataSetChanged();
    }

    @Override
    public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_address, parent, false);
        AddressHolder holder = new AddressHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final AddressHolder holder, int position) {
        // On a null or empty list, nothing is bound, which matches the 0 returned by getItemCount.
        if (addressList != null && !addressList.isEmpty()) {
            final AddressModel addressModel = addressList.get(position);
            // A recycled row may still show an earlier address's label, icons and listeners. They
            // are all cleared first, so a null model or an unexpected is_default value leaves the
            // row blank rather than stale.
            holder.defaultTag.setText(null);
            holder.edit.setOnClickListener(null);
            holder.delete.setOnClickListener(null);
            holder.defaultTag.setOnClickListener(null);
            holder.defaultTag.setCompoundDrawables(null, null, null, null);
            holder.delete.setCompoundDrawables(null, null, null, null);
            holder.edit.setCompoundDrawables(null, null, null, null);
            if (addressModel != null) {
                holder.name.setText(addressModel.consignee);
                holder.phone.setText(addressModel.mobile);
                // The four parts are joined with no separator. For example, province A, city B,
                // district C and address D are shown as "ABCD".
                holder.address.setText(addressModel.provinceName
                        .concat(addressModel.cityName)
                        .concat(addressModel.districtName)
                        .concat(addressModel.address));
                holder.delete.setCompoundDrawables(deleteTag, null, null, null);
                holder.edit.setCompoundDrawables(editTag, null, null, null);

                // is_default is compared as a string. "0" shows the set-default label and icon and
                // makes the label clickable. "1" shows the default label and icon with no click
                // action. Any other value leaves the label empty, with no icon and no listener.
                if (TextUtils.equals("0", addressModel.is_default)) {
                    holder.defaultTag.setText(mContext.getString(R.string.set_default));
                    holder.defaultTag.setCompoundDrawables(setDefaultTag, null, null, null);
                    holder.defaultTag.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        protected void onNoDoubleClick(View v) {
                            // The callback is read when the click happens, not when the row is
                            // bound, so setCallback can be called after setData.
                            if (mCallback != null) {
                                mCallback.setDefAddress(addressModel);
                            }
                        }
                    });
                } else if (TextUtils.equals("1", addressModel.is_default)) {
                    holder.defaultTag.setText(mContext.getString(R.string.default_address));
                    holder.defaultTag.setCompoundDrawables(defaultTag, null, null, null);
                }

                // Delete and edit are wired for every non-null model, whatever its default state.
                holder.delete.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (mCallback != null) {
                            mCallback.delAddress(addressModel);
                        }
                    }
                });

                holder.edit.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        if (mCallback != null) {
                            mCallback.editAddress(addressModel);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return addressList == null ? 0 : addressList.size();
    }

    /**
     * Its views are filled by ButterKnife.bind in the constructor, through the matching binding
     * class.
     */
    static class AddressHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.address)
        TextView address;
        @BindView(R.id.default_tag)
        TextView defaultTag;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.edit)
        TextView edit;

        AddressHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
