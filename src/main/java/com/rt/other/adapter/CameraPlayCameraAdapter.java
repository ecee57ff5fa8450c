/*
 * The adapter keeps the caller's camera list itself and writes the playing mark into its beans, so
 * the marks show on the same beans wherever else they are used. updataCameraPrwState only adds
 * marks while several cameras play; updataCamerasPrwState resets all marks to the camera in front.
 * Each bind reads a bean's place, state and mark, and a tap hands that bean to the listener.
 */
package com.rt.other.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rt.other.bean.CameraBean;
import com.rtp2p.R;

import java.util.ArrayList;

/**
 * Camera list of the player's four-camera grid: place (or id) and state of each camera, the
 * playing ones marked.
 */
public class CameraPlayCameraAdapter extends RecyclerView.Adapter<CameraPlayCameraAdapter.MyViewHolder> {

    private final Context mContext;
    /**
     * Labels indexed by a camera's online state; onBindViewHolder guards the index.
     */
    private final String[] states;
    private ArrayList<CameraBean> list = new ArrayList<>();
    /** Id of the camera in front, which stays marked as playing. */
    private String currentDid;
    private OnItemClickListener mOnItemClickListener;

    public CameraPlayCameraAdapter(Context context) {
        mContext = context;
        states = context.getResources().getStringArray(R.array.strDeviceState);
    }

    /** The list may be null (the player opened without one). */
    public void setList(ArrayList<CameraBean> beans) {
        // The caller's list object is kept as is, so later changes to it show after the next
        // notify.
        list = beans == null ? new ArrayList<CameraBean>() : beans;
        notifyDataSetChanged();
    }

    /** Marks the camera now in front as playing. */
    public void updataCameraPrwState(CameraBean bean) {
        // Marks matching cameras but clears none: with A marked and B brought to front, both A and
        // B stay marked.
        currentDid = bean.getStrDeviceID();
        for (CameraBean b : list) {
            // Every bean in the list needs a non-null device id here.
            if (b.getStrDeviceID().equals(currentDid)) {
                b.setPreViewing(true);
            }
        }
        notifyDataSetChanged();
    }

    /** Back to one camera: only the camera in front stays marked as playing. */
    public void updataCamerasPrwState() {
        for (CameraBean b : list) {
            // Example: with A in front and A, B, C marked, only A stays marked; with no camera in
            // front yet, all marks clear.
            b.setPreViewing(b.getStrDeviceID().equals(currentDid));
        }
        notifyDataSetChanged();
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_camera_play_camera, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CameraBean b = list.get(position);
        // An empty place falls back to the device id; the place must not be null.
        holder.tvName.setText(b.getStrWhere().equals("") ? b.getStrDeviceID() : b.getStrWhere());
        int state = b.getOnLineState();
        // A state outside the label array, such as -1 or states.length, shows an empty text
        // instead of throwing.
        holder.tvState.setText(state >= 0 && state < states.length ? states[state] : "");
        holder.tvPlaying.setVisibility(b.getPreViewing() ? View.VISIBLE : View.GONE);
        // The listener captures this bean, so a tap reports the camera bound last to this row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, b);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvState;
        TextView tvPlaying;

        MyViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_play_camera_name);
            tvState = itemView.findViewById(R.id.tv_play_camera_state);
            tvPlaying = itemView.findViewById(R.id.tv_play_camera_playing);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, CameraBean b);
    }
}
