/*
 * Items arrive one by one through addItem and are dropped together by cleanItems; neither notifies
 * the RecyclerView, so the caller must call notifyDataSetChanged after either. A tap reports only
 * the adapter position through LocalFileAdapter's listener type, and the caller finds the item in
 * getList.
 */
package com.rt.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.other.bean.MediaBean;
import com.rtp2p.R;

import java.util.ArrayList;

/**
 * Strip of the snapshots (type 1) and recordings (type 0) just taken in the player; a tap reports
 * the item's position.
 */
public class CameraPlayMediaAdapter extends RecyclerView.Adapter<CameraPlayMediaAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Final, so the strip only changes in place through addItem and cleanItems.
     */
    private final ArrayList<MediaBean> list = new ArrayList<>();
    private LocalFileAdapter.OnItemClickListener mOnItemClickListener;

    public CameraPlayMediaAdapter(Context context) {
        mContext = context;
    }

    public void addItem(MediaBean bean) {
        // Appends at the end; no notify is sent here.
        list.add(bean);
    }

    public void cleanItems() {
        list.clear();
    }

    /** A copy, so emptying the strip does not empty a list handed on. */
    public ArrayList<MediaBean> getList() {
        return new ArrayList<>(list);
    }

    public void setOnItemClickListener(LocalFileAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera_play_media, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        MediaBean bean = list.get(position);
        if (bean.getType() == 1) {
            ImageLoader.getInstance().displayImage("file://" + bean.getFilePath(), holder.ivThumbnail);
        } else {
            holder.ivThumbnail.setImageResource(R.mipmap.btn_record);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    // The position is read at tap time, so it is current after items move; it can
                    // be RecyclerView.NO_POSITION (-1) while the list is being laid out again.
                    mOnItemClickListener.onItemClick(view, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;

        MyViewHolder(View itemView) {
            super(itemView);
            ivThumbnail = itemView.findViewById(R.id.iv_play_media_thumbnail);
        }
    }
}
