/*
 * Shows uploaded photos in a RecyclerView. Each row inflates item_register_photo, loads the
 * UploadImg's visit URL with loading and failure placeholders, and reports taps on the close icon
 * with the row position to the listener set through setOnItemClickListener.
 */
package com.tx.gxw.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tx.gxw.R;
import com.tx.gxw.base.SimpleBaseAdapter;
import com.tx.gxw.bean.UploadImg;
import com.tx.gxw.interfaces.OnRxItemClickListener;
import com.tx.gxw.utils.ImgLoader;

import java.util.List;

public class RPAdapter extends SimpleBaseAdapter<UploadImg>{

    private OnRxItemClickListener mOnItemClick;
    public RPAdapter(Context c, List<UploadImg> datas) {
        super(c, datas);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).bind(position);
        }
    }

    @Override
    protected RecyclerView
            .ViewHolder createViewHoldeHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.item_register_photo, parent, false);
        return new ItemHolder(view);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_photo)
        ImageView ivPhoto;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(int position) {
            UploadImg photo = datas.get(position);
            ImgLoader.display(c,ivPhoto,photo.getVisitUrl(),R.drawable.loding,R.drawable.loding_fail_grey);
        }

        @OnClick(R.id.iv_photo_close)
        public void onAClick(View view) {
            // Without a listener the tap is ignored; otherwise the listener gets the view and the
            // position getPosition reports at tap time.
            if (mOnItemClick == null) {
                return;
            }
            mOnItemClick.OnItemClick(view,getPosition());
        }
    }

    public void setOnItemClickListener(OnRxItemClickListener listener) {
        this. mOnItemClick = listener;
    }
}
