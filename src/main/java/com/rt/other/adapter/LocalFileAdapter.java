/*
 * Shows local media entries in a RecyclerView, where an entry whose type is -1 becomes a
 * full-width header row with a camera name and any other entry becomes a thumbnail tile with a
 * play marker and a selection tick. Entries are held in an internal list filled by setList or
 * addItem. Each entry's type drives getItemViewType, which in turn picks the layout in
 * onCreateViewHolder and the span size in a grid. onBindViewHolder tags each tile with its
 * position, and the click handlers pass that position to the registered listeners. Selection is a
 * flag on each bean: selectItem and selectItemAll change it and redraw every row, and
 * getSelectItem collects the flagged beans.
 */
package com.rt.other.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.other.bean.MediaBean;
import com.rtp2p.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 本地文件RecyclerView Adapter
 *
 */
public class LocalFileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,View.OnLongClickListener{
	
	/**
	 * Owned by the adapter: setList copies into it rather than keeping the caller's list, and
	 * getList hands out a copy.
	 */
	private LinkedList<MediaBean> list;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * One icon serves as loading, empty-uri and failure placeholder; thumbnails are cached in
	 * memory only, and RGB_565 takes 2 bytes per pixel.
	 */
	private DisplayImageOptions options;

	
	public LocalFileAdapter(Context context) {
		this.mContext = context;
		list = new LinkedList<MediaBean>();
		inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.mipmap.icon_pic)
		.showImageForEmptyUri(R.mipmap.icon_pic)
		.showImageOnFail(R.mipmap.icon_pic)
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(false) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}


	/**
	 * Clears and then copies, so later changes to the caller's list do not reach the adapter;
	 * nothing is redrawn here, and a null argument throws only after the old entries are cleared.
	 */
	public void setList(ArrayList<MediaBean> list) {
		this.list.clear();
		this.list.addAll(list);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// -1 comes from getItemViewType for header entries; headers get no listeners, so only
		// tiles report clicks.
		if(viewType == -1){
			View view = inflater.inflate(R.layout.item_localfile_head, parent, false);  
			return new MyViewHolderHead(view);
		}else{
			View view = inflater.inflate(R.layout.item_localfile, parent, false);  
			MyViewHolder viewHolder = new MyViewHolder(view);
			// One adapter instance listens for every tile and reads the row position from the tag
			// that onBindViewHolder sets.
			view.setOnClickListener(this);
			view.setOnLongClickListener(this);
			return viewHolder;
		}
	}
	@Override
	public int getItemViewType(int position) {
		// A position past the end throws inside the try, and 0 is returned, which counts as a tile
		// type.
		try {
			//分行显示的部分，使用通用的viewtype值
			return list.get(position).getType();
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}

	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
		// Only a grid manager gets the span lookup; under any other manager a header is laid out
		// like any other row.
		if(layoutManager instanceof GridLayoutManager){
			final GridLayoutManager gridManager = (GridLayoutManager) layoutManager;
			//标题行占满一整行
			gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					// With a span count of 4, a header takes all 4 spans and fills its row, while
					// each tile takes 1, so four tiles share a row.
					return getItemViewType(position) == -1 ? gridManager.getSpanCount() : 1;
				}
			});
		}
	}
	


	
	class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_MedaiName ;
		ImageView iv_Thumbnail;

			
		ImageView iv_Thumbnail_type;
		ImageView iv_select;

		public MyViewHolder(View itemView) {
			super(itemView);
			tv_MedaiName  = itemView.findViewById(R.id.tv_MedaiName );
			iv_Thumbnail = itemView.findViewById(R.id.iv_Thumbnail);
			iv_Thumbnail_type = itemView.findViewById(R.id.iv_Thumbnail_type);
			iv_select = itemView.findViewById(R.id.iv_select);
		}

	}
	class MyViewHolderHead extends RecyclerView.ViewHolder {
		TextView tv_cameraName ;

		public MyViewHolderHead(View itemView) {
			super(itemView);
			tv_cameraName  = itemView.findViewById(R.id.tv_cameraName);
		}

	}

	//添加一项
	public void addItem(MediaBean resource){
		// Appends without notifying the RecyclerView, so the caller must refresh it.
		list.add(resource);
	}
	

	public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
	
	public interface OnItemLongClickListener{
		void onItemLongClick(View view, int position);
	}

    /**
     * While null, long presses are still consumed but reported to no one.
     */
    private OnItemLongClickListener mOnItemLongClickListener = null;
    
    public void setOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
		this.mOnItemLongClickListener = mOnItemLongClickListener;
	}
    
	private LocalFileAdapter.OnItemClickListener mOnItemClickListener = null;

	@Override
	public void onClick(View v) {
		Log.d("test", "----onClick----");
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
	}
	
	/**
	 * The copy is a separate list but holds the same beans, so a setSelect on a returned bean
	 * changes what this adapter shows.
	 */
	public ArrayList<MediaBean> getList(){
		ArrayList<MediaBean> copy = new ArrayList<MediaBean>(list.size());
		copy.addAll(list);
		return copy;
	}


	@Override
	public boolean onLongClick(View v) {
		 if (mOnItemLongClickListener != null) {
	            //注意这里使用getTag方法获取数据
             mOnItemLongClickListener.onItemLongClick(v, (int)v.getTag());
         }
		// Returning true consumes the long press, so no click follows when the finger lifts.
		return true;
	}
    

	public void setOnItemClickListener(LocalFileAdapter.OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}



	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		MediaBean mb = list.get(position);
		// Underscores in the file name become line breaks, so "a_b" shows as two lines.
		if(holder instanceof MyViewHolder){
			((MyViewHolder)holder).tv_MedaiName.setText(mb.getFilename().replace("_", "\n"));

			// With no file on disk, no load is started; the empty uri shows the placeholder instead,
			// so a recycled view drops the previous row's thumbnail.
			if(new File(mb.getFilePath()).exists()){
				ImageLoader.getInstance().displayImage("file://"+mb.getFilePath(), ((MyViewHolder)holder).iv_Thumbnail, options, null);
			}else{
				ImageLoader.getInstance().displayImage(null, ((MyViewHolder)holder).iv_Thumbnail, options, null);
			}
			
			// Every tile type other than 1 gets the play marker.
			if(mb.getType() == 1){
				//图片隐藏视频播放按钮显示
				((MyViewHolder)holder).iv_Thumbnail_type.setVisibility(View.GONE);
			}else{
				//视频显示视频播放按钮
				((MyViewHolder)holder).iv_Thumbnail_type.setVisibility(View.VISIBLE);
			}
			
			// Both branches set visibility because a recycled view may still show the previous
			// row's tick.
			if(mb.isSelect()){
				((MyViewHolder) holder).iv_select.setVisibility(View.VISIBLE);
			}else{
				((MyViewHolder) holder).iv_select.setVisibility(View.GONE);	
			}
			// Holds the position as of this bind; the click handlers read it back, and both
			// selection methods rebind every row, which renews it.
			holder.itemView.setTag(position);
		}else{
			((MyViewHolderHead)holder).tv_cameraName.setText(mb.getFilename());
		}
	}

	
	/**
	 * A position at or past the end is ignored, while a negative one throws from LinkedList.get;
	 * the whole list is redrawn, not just this row.
	 */
	public 	void selectItem(int position){
		if(position < list.size()){
			MediaBean mb = list.get(position);
			if(mb.isSelect()){
				mb.setSelect(false);
			}else{
				mb.setSelect(true);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Header entries get the flag as well.
	 */
	public void selectItemAll(boolean isSelect){
		for (MediaBean mediaBean : list) {
			
				mediaBean.setSelect(isSelect);
			
		}
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getItemCount() {
		if(list==null){
			return 0;
		}else{
			return list.size();
		}
	}
	
	/**
	 * Keeps list order, and returns an empty list when nothing is flagged.
	 */
	public ArrayList<MediaBean> getSelectItem(){
		ArrayList<MediaBean> listSelect = new ArrayList<MediaBean>();
		for (MediaBean mediaBean : list) {
			if(mediaBean.isSelect()){
				listSelect.add(mediaBean);
			}
		}
		return listSelect;
	}
	
	
}
