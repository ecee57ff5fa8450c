/*
 * Shows one row per camera, with the location name, a status text taken from a string array
 * indexed by the camera's online state, a thumbnail file named after the device id, and overlays
 * for offline, refresh and reconnect. Status changes arrive by device id through the updata
 * methods, which change the bean and redraw only its row unless scrolling is set. Binding also
 * drives automatic reconnection: a row in state 3, 4, 6 or 7 with reconnect enabled and fewer than
 * 20 attempts starts a thread that waits ten seconds. If the camera is still listed and its state
 * has not changed by then, the thread counts an attempt and posts a listener call on the main
 * thread. The one click listener therefore receives both user clicks and these reconnect requests,
 * each with the row's bean.
 */
package com.rt.other.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.othershe.library.NiceImageView;
import com.rt.other.bean.CameraBean;
import com.rt.other.utils.UtilCommon;
import com.rtp2p.R;

import java.io.File;
import java.util.ArrayList;

/**
 * RecyclerView Adapter
 *
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.MyViewHolder> implements View.OnClickListener {
	
	/**
	 * Read only during binding; the setters do not redraw, so a change shows on the next bind.
	 */
	private boolean hideVideoIcon = false;//隐藏回看提示
	private boolean hideMessageIcon = false;//隐藏通知
	/**
	 * From 20 attempts on, binding starts no reconnect thread and uses its other overlay and
	 * status rules.
	 */
	private int RECONNECT_CNT_MAX = 20;

	/**
	 * While true, the update methods change the bean but do not redraw, so a row shows the new
	 * value when it is next bound.
	 */
	private boolean scrolling = false;

    private ArrayList<CameraBean> list;
    private Context mContext;
    private LayoutInflater inflater;
    private OnItemClickListener mOnItemClickListener = null;

    public MainAdapter(Context context){
    	this.mContext = context;
    	list = new ArrayList<CameraBean>(10);
    	inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
    }

    /**
     * Locks the same list object that the reconnect threads walk every second.
     */
    public void addCamera(CameraBean cameraBean){
    	// Locked like the reconnect threads' walk over the list.
    	synchronized (list) {
    		list.add(cameraBean);
    	}
    }

    /**
     * Keeps the caller's list object itself rather than a copy, and does not redraw.
     */
    public void setCameras(ArrayList<CameraBean> list){
    	this.list = list;
    }
    
    /**
     * Searches in order, counting positions until the first matching device id; for example, a
     * match on the third camera redraws position 2, and with no match nothing changes.
     */
    public void updataCameraState(String strDeviceID ,int state){
    	int CameraIdx = 0;
    	   if(list != null){
    		   for(CameraBean bean : list){
			   if(bean.getStrDeviceID().equals(strDeviceID)){
				   bean.setOnLineState(state);
				   if(!scrolling) notifyItemChanged(CameraIdx);
				   break;
			   }
			   CameraIdx ++;
		   }
    	   }
    }
    
    /**
     * Same search as updataCameraState; a count above 0 shows the alarm icon when the row is
     * bound.
     */
    public void updataCameraAlarmCount(String strDeviceID,int count){
    	int CameraIdx = 0;
    	   if(list != null){
    		   for(CameraBean bean : list){
			   if(bean.getStrDeviceID().equals(strDeviceID)){
				   bean.setNotReadAlarmCount(count);
				   if(!scrolling) notifyItemChanged(CameraIdx);
				   break;
			   }
			   CameraIdx ++;
		   }
    	   }
    }
    
    /**
     * Resets every camera's count to 0, so on later binds rows with reconnect enabled can start
     * automatic reconnects again; nothing is redrawn here.
     */
    public void clearReconnect(){
    	if(list != null){
    		for(CameraBean bean : list){
			   bean.setReConnectCnt(0);
 	   		}
    	}
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Seven controls all route to the adapter's onClick, and the listener tells them apart by
        // the view it receives.
        View view = inflater.inflate(R.layout.item_main, parent, false);  
        MyViewHolder viewHolder = new MyViewHolder(view);
        //为ItemView添加点击事件
        viewHolder.btn_message.setOnClickListener(this);
        viewHolder.btn_videoInfo.setOnClickListener(this);
        viewHolder.mTextureViewContainer.setOnClickListener(this);
        viewHolder.btn_cameraPreview.setOnClickListener(this);
        viewHolder.btn_CameraSet.setOnClickListener(this);
        viewHolder.tv_connectAgain.setOnClickListener(this);
        viewHolder.iv_singleRefresh.setOnClickListener(this);
        return viewHolder;
    }
    
    /**
     * Sets previewing to true, which makes the bind hide the thumbnail, preview button, progress,
     * offline overlay and refresh icon.
     */
    public void setHideCameraPreview(String strDeviceID){
    	int CameraIdx = 0;
 	   if(list != null){
 		   for(CameraBean bean : list){
			   if(bean.getStrDeviceID().equals(strDeviceID)){
				   bean.setPreViewing(true);
				   if(!scrolling) notifyItemChanged(CameraIdx);
				   break;
			   }
			   CameraIdx ++;
		   }
 	   }
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
    	CameraBean bean = list.get(position);
 	   	// A camera with an empty location is shown as "CAM".
 	   	if(bean.getStrWhere().isEmpty()){
 	   		holder.tv_cameraPlace.setText("CAM");
 	   	}else{
 	   		holder.tv_cameraPlace.setText(bean.getStrWhere());
 	   	}
 	   	
 	   // This branch sets only these visibilities; status texts, colors and icons keep whatever an
 	   // earlier bind of this view left.
 	   if(bean.getPreViewing()){
 		  holder.iv_preView.setVisibility(View.GONE);
		   holder.btn_cameraPreview.setVisibility(View.GONE);
		   holder.progressBar.setVisibility(View.GONE);
		   holder.layout_OffLine.setVisibility(View.GONE);
		   holder.iv_singleRefresh.setVisibility(View.GONE);
		   Log.d("test", "getPreViewing");
 	   }else{
 		   // The file is decoded on the main thread at full size each time the row binds.
 		   File file = new File(UtilCommon.PHONE_DEVICE_Thumbnail_PAHT+bean.getStrDeviceID()+".jpg");
		   
		   holder.iv_preView.setVisibility(View.VISIBLE);
		   if(file.exists())
			   holder.iv_preView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
		   else
			   holder.iv_preView.setImageResource(R.mipmap.bg_device);
		   
		   // A negative state skips the status texts and folder icon, but the checks below still
		   // run.
		   if(bean.getOnLineState() >= 0){
			   
			   if(bean.getApabilityBean() != null){
				   // A TF state of 256 picks the red folder icon and any other value the plain
				   // one; with no capability bean, the icon is left as it was.
				   if(bean.getApabilityBean().getTFState() ==256){
					   
					   holder.btn_tfcard_vodeo.setImageResource(R.mipmap.btn_folder_red);
				   }else{
					   
					   holder.btn_tfcard_vodeo.setImageResource(R.mipmap.btn_folder);
				   }
			   }
			   
			   // The state is used directly as an array index, so it must be below the length of
			   // strDeviceState.
			   holder.tv_cameraState.setText(mContext.getResources().getStringArray(R.array.strDeviceState)[bean.getOnLineState()]);
			   
			   // Below the limit, states 3, 4, 6 and 7 (the ones that auto-reconnect) show entry
			   // 0; for example, state 4 with 5 attempts shows entry 0, but with 20 attempts it
			   // shows entry 4.
			   if(bean.getReConnectCnt() < RECONNECT_CNT_MAX){
				   if(bean.getOnLineState() == 3 ||bean.getOnLineState() == 4 || bean.getOnLineState() == 6 || bean.getOnLineState() == 7){
					   holder.tv_cameraOnLineState.setText(mContext.getResources().getStringArray(R.array.strDeviceState)[0]);
				   }else{
					   holder.tv_cameraOnLineState.setText(mContext.getResources().getStringArray(R.array.strDeviceState)[bean.getOnLineState()]);
				   }
			   }else{
				   holder.tv_cameraOnLineState.setText(mContext.getResources().getStringArray(R.array.strDeviceState)[bean.getOnLineState()]);
			   }
			   
			   Log.d("Again", "id = "+bean.getStrDeviceID()+", Text: "+mContext.getResources().getStringArray(R.array.strDeviceState)[bean.getOnLineState()]
					   +", bean.getOnLineState() = "+bean.getOnLineState());
		   }

		   // State 10 is the only one that turns the text green, shows the preview button and
		   // resets the attempt count.
		   if(bean.getOnLineState() == 10){
			   holder.tv_cameraOnLineState.setTextColor(Color.parseColor("#00ff00"));
		   }else{
			   holder.tv_cameraOnLineState.setTextColor(Color.parseColor("#999999"));
		   }

		   if(bean.getOnLineState() == 10){
			   holder.btn_cameraPreview.setVisibility(View.VISIBLE);
			   bean.setReConnectCnt(0);
		   }else{
			   holder.btn_cameraPreview.setVisibility(View.GONE);
		   }
		   
		   // States 0 and 2 show the spinner; the auto-reconnect path further down may show it
		   // again for other states.
		   if(bean.getOnLineState() == 0 || bean.getOnLineState() == 2){
			   holder.progressBar.setVisibility(View.VISIBLE);
		   }else{
			   holder.progressBar.setVisibility(View.GONE);
		   }

			// At the limit, states 3 through 9 get the grey overlay, and the refresh icon shows
			// for every state except 0, 2 and 10.
			if(bean.getReConnectCnt() >= RECONNECT_CNT_MAX){
				if(bean.getOnLineState() == 3 ||bean.getOnLineState() == 4
						|| bean.getOnLineState() == 5|| bean.getOnLineState() == 6
						||bean.getOnLineState() == 7
						||bean.getOnLineState() == 8
						||bean.getOnLineState() == 9
						){
					//显示灰色蒙层
					holder.layout_OffLine.setVisibility(View.VISIBLE);
				}else{
					holder.layout_OffLine.setVisibility(View.GONE);
				}
				if(bean.getOnLineState() == 2||bean.getOnLineState() == 0 || bean.getOnLineState() == 10){
					///连接中不显示刷新图标,
					holder.iv_singleRefresh.setVisibility(View.GONE);
				}else{
					//其他情况显示刷新图标,连接失败的情况下
					holder.iv_singleRefresh.setVisibility(View.VISIBLE);
				}
			}else{
				// Below the limit, only 5, 8 and 9 get the overlay; for states other than 0, 2, 5,
				// 8, 9 and 10, the refresh icon keeps the visibility from an earlier bind.
				if(bean.getOnLineState() == 5
						||bean.getOnLineState() == 8
						||bean.getOnLineState() == 9){
					//显示灰色蒙层
					holder.layout_OffLine.setVisibility(View.VISIBLE);
				}else{
					holder.layout_OffLine.setVisibility(View.GONE);
				}
				if(bean.getOnLineState() == 2||bean.getOnLineState() == 0|| bean.getOnLineState() == 10){
					///连接中不显示刷新图标,
					holder.iv_singleRefresh.setVisibility(View.GONE);
				}else if(bean.getOnLineState() == 5||bean.getOnLineState() == 8||bean.getOnLineState() == 9){
					//其他情况显示刷新图标
					holder.iv_singleRefresh.setVisibility(View.VISIBLE);
				}
			}

		   // States 4 and 8 replace the status text with the credential error and show the
		   // reconnect link.
		   if(bean.getOnLineState() ==8||bean.getOnLineState() == 4){
			   holder.tv_cameraState.setText(R.string.username_pwd_error);
			   holder.tv_connectAgain.setText(R.string.connect_again);
			   holder.tv_connectAgain.setVisibility(View.VISIBLE);
			   Log.d("Again", "Text11111111: "+bean.getOnLineState());
		   }else{
			   holder.tv_connectAgain.setVisibility(View.GONE);
		   }
		   if(bean.getNotReadAlarmCount() > 0 ){
			   holder.iv_alarm.setVisibility(View.VISIBLE);
		   }else{
			   holder.iv_alarm.setVisibility(View.GONE);
		   }
		   if(hideVideoIcon){
			 
			 
				   holder.btn_videoInfo.setVisibility(View.GONE);
		   }else{
			  
			   holder.btn_videoInfo.setVisibility(View.VISIBLE);
		   }
		   
		   if(hideMessageIcon){
			
			   holder.btn_message.setVisibility(View.GONE);
		   }else{
			 
			   holder.btn_message.setVisibility(View.VISIBLE);
		   }
 	   }
 	   
    	// Set in both branches so every click handler receives the bean of the row currently
    	// bound.
    	holder.btn_message.setTag(bean);
    	holder.btn_videoInfo.setTag(bean);
    	holder.mTextureViewContainer.setTag(bean);
    	holder.btn_cameraPreview.setTag(bean);
    	holder.btn_CameraSet.setTag(bean);
    	holder.tv_connectAgain.setTag(bean);
    	holder.iv_singleRefresh.setTag(bean);
		
		

		// 重连机制

		if(bean.getReConnectCnt() >= RECONNECT_CNT_MAX  )
		{
			return;
		}

		// False while a thread waits for this camera, so rebinding the row meanwhile does not
		// start a second thread; if the camera leaves the list, the thread ends without setting it
		// back.
		if(!bean.getReConnectEnable()){
			return;
		}

		// Only these four states retry on their own.
		if(bean.getOnLineState() == 3 ||bean.getOnLineState() == 4 || bean.getOnLineState() == 6|| bean.getOnLineState() == 7)
		{

			Log.d("test", "uid:"+bean.getStrDeviceID()+" reconnect cnt "+bean.getReConnectCnt() );

			// Takes the bean and this row's refresh view as they are when the thread starts.
			class reconnectThread extends Thread{
				private CameraBean bean;
				private int  status;
				private View view;
				
				reconnectThread(CameraBean bean,View view){
					this.bean = bean;
					// The state at start is kept so that any later change ends the wait.
					this.status = bean.getOnLineState();
					this.view = view;
				}
				@Override
				public void run() {
					long time = 0;
					
					// Ten one-second ticks; an interrupted sleep is logged and still counts as a
					// tick.
					while(time < 10){
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
						//时间加1秒
						time ++;
						// Checked by device id, so the wait ends early if the camera has been
						// removed.
						boolean isExist = false;
						
						// The main thread adds cameras to this list; adding holds the same lock.
						synchronized (list) {
							for(CameraBean camera : list){
								if(camera.getStrDeviceID().equals(bean.getStrDeviceID())){
									isExist = true;
								}
							}
						}
						
						if(!isExist){
							Log.d("test", "reconnect uid:"+bean.getStrDeviceID()+" maybe delete!!");
							//没有存在，退出等待
							return;
						}
						
						// On a change, reconnect is enabled again and no attempt is counted, so
						// the next bind decides what to do.
						if(status != bean.getOnLineState()){
							Log.d("test", "reconnect uid:"+bean.getStrDeviceID()+" status change!!");
							//状态改变了，稍后重试
							bean.setReConnectEnable(true);
							return;
						}
						
						
					}
					
					Log.d("test", "uid:"+bean.getStrDeviceID()+" reconnect now ");
					// After ten unchanged seconds the attempt is counted; after 20 such rounds the
					// count reaches RECONNECT_CNT_MAX and binds stop starting threads.
					bean.setReConnectCnt(bean.getReConnectCnt() + 1);
					bean.setReConnectEnable(true);
					// Handed to the main thread, where onClick calls the listener too, and skipped
					// like there when no listener is set.
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							if (mOnItemClickListener != null) {
								mOnItemClickListener.onItemClick(view, bean);
							}
						}
					});
					
				}
		   	
			}

			new reconnectThread(bean,holder.iv_singleRefresh).start();
			// Disabled right after the start, and the thread only writes the flag after at least
			// one tick.
			bean.setReConnectEnable(false);

			// While waiting, the spinner shows and the refresh icon is hidden, overriding the
			// settings made above.
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.iv_singleRefresh.setVisibility(View.GONE);



		}
    }

    @Override
    public int getItemCount() {
	    return list == null ? 0 : list.size();
    }


    //创建ViewHolder
    class MyViewHolder extends RecyclerView.ViewHolder {
    	TextView tv_cameraPlace ;
    	TextView tv_cameraState ;
    	LinearLayout btn_videoInfo;
    	ImageView btn_tfcard_vodeo;
    	LinearLayout btn_message;
    	ImageView btn_cameraPreview;
    	NiceImageView iv_preView;
     
    	ProgressBar progressBar;
    	RelativeLayout mTextureViewContainer;
    	TextureView textureView;
    	LinearLayout btn_CameraSet;
    	TextView tv_cameraOnLineState;
    	ImageView iv_alarm;
    	TextView tv_connectAgain;
    	RelativeLayout layout_OffLine;
    	ImageView iv_singleRefresh;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_cameraPlace  = itemView.findViewById(R.id.tv_cameraPlace );
            tv_cameraOnLineState = itemView.findViewById(R.id.tv_cameraOnLineState);
            btn_videoInfo  = itemView.findViewById(R.id.btn_videoInfo);
            btn_tfcard_vodeo  = itemView.findViewById(R.id.btn_tfcard_vodeo);
            btn_message  = itemView.findViewById(R.id.btn_message);
            btn_cameraPreview  = itemView.findViewById(R.id.btn_cameraPreview);
            iv_preView = itemView.findViewById(R.id.iv_preView);
            progressBar = itemView.findViewById(R.id.progressBar);
            mTextureViewContainer = itemView.findViewById(R.id.surface_container);
            textureView = itemView.findViewById(R.id.textureView);
            // Hidden once when the view is created; binding never changes it.
            textureView.setVisibility(View.GONE);
    		btn_CameraSet  = itemView.findViewById(R.id.btn_CameraSet);
    		iv_alarm  = itemView.findViewById(R.id.iv_alarm);
    		tv_cameraState = itemView.findViewById(R.id.tv_cameraState);
    		tv_connectAgain = itemView.findViewById(R.id.tv_connectAgain);
    		// Underlines the reconnect link's text.
    		tv_connectAgain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    		tv_connectAgain.getPaint().setAntiAlias(true);
    		tv_connectAgain.setText(R.string.connect_again);
    		layout_OffLine = itemView.findViewById(R.id.layout_OffLine);
    		iv_singleRefresh = itemView.findViewById(R.id.image_single_refresh);
        }

    }
    
    

    /**
     * The view tells which control fired; for an automatic reconnect it is the row's refresh icon.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,CameraBean bean);
    }

    @Override
    public void onClick(View v) {

    	Log.d("test", "----onClick----");
        // With no listener set, a click does nothing, and a visible refresh icon does not reset
        // the count either.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据

        	CameraBean bean = (CameraBean) v.getTag();
			//如果是可见的刷新按钮，就重新计算重试次数
			if (v.getId() == R.id.image_single_refresh && v.getVisibility() == View.VISIBLE) {
				bean.setReConnectCnt(0);
			}

            mOnItemClickListener.onItemClick(v, bean);
        }
    }

    
    public void setHideMessageIcon(boolean hideMessageIcon){
    	this.hideMessageIcon = hideMessageIcon;
    }

    
    public void setHideVideoIcon(boolean hideVideoIcon){
    		this.hideVideoIcon = hideVideoIcon;
    }


    /**
     * Clearing this does not redraw rows that were skipped while it was set.
     */
    public void setScrolling(boolean stat){
    	scrolling = stat;
	}

    public void setOnItemClickListener(MainAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }
}
