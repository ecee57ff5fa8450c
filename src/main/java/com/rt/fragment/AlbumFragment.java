/*
 * Shows the app's local media files in a three-column grid and lets the user open, share, copy to
 * public storage, or select and delete them. LocalFilePresenter is started and stopped with the
 * fragment and delivers lists through loadData, and the adapter holds the current list. A long
 * press enters selection mode, where taps toggle items instead of opening the option dialog. The
 * close button or a confirmed delete leaves selection mode. isSelectModel, isSelectAll and the
 * adapter's selection are reset together on each exit path.
 */
package com.rt.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rt.other.adapter.LocalFileAdapter;
import com.rt.other.bean.MediaBean;
import com.rt.other.utils.UtilCommon;
import com.rt.presenter.LocalFilePresenter;
import com.rt.presenter.view.LocalFileView;
import com.rt.ui.activity.MediaShowActivity;
import com.rtp2p.R;

import java.io.File;
import java.util.ArrayList;

public class AlbumFragment extends Fragment implements LocalFileView, View.OnClickListener {

    RecyclerView recycleView;

    TextView tvPath;

    RelativeLayout layoutSelect;

    RelativeLayout layoutDelete;

    LinearLayout layoutControl;

    ImageView btnSelect;

    ImageButton btnBack;

    ImageButton btnClose;

    TextView tvSelect;

    LocalFilePresenter presenter;

    LocalFileAdapter adapter;
    /**
     * True from a long press until close or a confirmed delete. It decides whether a tap toggles
     * selection or opens the option dialog.
     */
    boolean isSelectModel = false;
    /**
     * Toggled by the select-all control. Its value picks that control's icon and label and is
     * passed to adapter.selectItemAll.
     */
    boolean isSelectAll = false;
    /**
     * Progress dialog, created lazily by showLoadDialog and reused. cloaseLoadDialog dismisses it
     * when loadData delivers a list.
     */
    public ProgressDialog dialog;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album,null);
        ButterKnife.bind(getActivity());

        btnBack = view.findViewById(R.id.btn_back);
        layoutSelect = view.findViewById(R.id.layout_select);
        layoutDelete = view.findViewById(R.id.layout_delete);
        layoutControl = view.findViewById(R.id.layout_control);

        recycleView = view.findViewById(R.id.recycleView);
        btnSelect = view.findViewById(R.id.btn_select);
        tvSelect = view.findViewById(R.id.tv_select);
        btnClose = view.findViewById(R.id.btn_close);
        tvPath = view.findViewById(R.id.tv_path);

        layoutSelect.setOnClickListener(this);
        layoutDelete.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3, GridLayoutManager.VERTICAL, false);
        recycleView.setLayoutManager(gridLayoutManager);
        // Redundant with the orientation already passed to the constructor.
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        tvPath.setText(UtilCommon.FILE_FOLDER);
        // The presenter and adapter are created here because onStart uses the presenter and
        // loadData uses the adapter.
        presenter = new LocalFilePresenter(this);
        adapter = new LocalFileAdapter(getActivity());
        recycleView.setAdapter(adapter);
        adapter.setOnItemClickListener(new LocalFileAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // In selection mode a tap only toggles that item. Otherwise it opens the per-file
                // option dialog for that position.
                if(isSelectModel){
                    adapter.selectItem(position);

                }else{

                    Log.d("test", "position="+position);
                    openOptionDialog(getMyContext(),position);

                }
            }
        });

        adapter.setOnItemLongClickListener(new LocalFileAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Entering selection mode: selects the pressed item, shows the control bar, and
                // swaps the back button for the close button. The select-all control is set to its
                // "select all" icon and label.
                isSelectModel = true;
                adapter.selectItem(position);
                layoutControl.setVisibility(View.VISIBLE);
                btnBack.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
                btnSelect.setImageResource(R.mipmap.btn_selected);
                tvSelect.setText(R.string.select_all);

            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's lifecycle follows the fragment's start and stop.
        presenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    public void loadData(ArrayList<MediaBean> list) {
        // The list is handed to the adapter directly. The refresh is posted with runOnUiThread,
        // which runs at once when already on the UI thread and otherwise queues it there.
        cloaseLoadDialog();
        adapter.setList(list);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public Context getMyContext() {
        return getActivity();
    }

    /**
     * Timeouts reported by the presenter are ignored here.
     */
    @Override
    public void onTimeOut() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_close:
                // Leaves selection mode: hides the control bar, clears every selection through
                // selectItemAll(false), and hides the close button.
                layoutControl.setVisibility(View.GONE);
                isSelectAll = false;
                isSelectModel = false;
                adapter.selectItemAll(isSelectAll);
                btnClose.setVisibility(View.GONE);
                break;
            case R.id.layout_delete:
                openDeleteDialog();

                break;
            case R.id.layout_select:
                // The first tap selects everything and the next clears it. The icon and label then
                // offer the opposite action, for example "cancel select all" while all are
                // selected.
                isSelectAll = !isSelectAll;


                if (isSelectAll) {
                    btnSelect.setImageResource(R.mipmap.btn_selected_down);
                    tvSelect.setText(R.string.select_all_cancel);
                } else {
                    btnSelect.setImageResource(R.mipmap.btn_selected);
                    tvSelect.setText(R.string.select_all);
                }



                adapter.selectItemAll(isSelectAll);
                Log.d("test","selectItemAll ="+isSelectAll);
                break;
        }
    }


    private void openOptionDialog(final Context context,final int position) {

        // The entry is looked up by adapter position when the dialog opens. A null entry means no
        // dialog is shown.
        final MediaBean mediaBean = adapter.getList().get(position);
        if (mediaBean == null) return;
        // The custom view is set on the window after show(), because AlertDialog installs its own
        // layout when first shown and would replace a view set earlier.
        final AlertDialog alertDialog = new AlertDialog.Builder(getMyContext()).create();
        View myView = LayoutInflater.from(getMyContext())
                .inflate(
                        R.layout.dialog_media, null);

        TextView tvMsg = myView.findViewById(R.id.tv_message);
        tvMsg.setText(mediaBean.getFilePath());

        myView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        myView.findViewById(R.id.btn_save_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String filePath = mediaBean.getFilePath();
                // The saved name is the text after the last '/': "/a/b/clip.mp4" gives "clip.mp4".
                // A path with no '/' gives index -1 + 1 = 0, which keeps the whole path.
                String saveFileName = filePath.substring(
                        filePath.lastIndexOf("/") + 1);
                // The MIME type is picked by extension alone: ".mp4" is copied as video/mp4 and
                // every other file as image/jpeg.
                if(filePath.endsWith(".mp4")){
                    UtilCommon.PrivateCopyToPublic(context,filePath,saveFileName,"video/mp4");
                } else {
                    UtilCommon.PrivateCopyToPublic(context,filePath,saveFileName,"image/jpeg");
                }
                alertDialog.dismiss();
            }
        });
        myView.findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing reads the entry again from the adapter's current list at the same
                // position, instead of using the entry captured when the dialog opened.
                MediaBean mMedia = adapter.getList().get(position);

                UtilCommon.shareVideo(getMyContext(),mMedia.getType(), mMedia.getFilePath());
                alertDialog.dismiss();
            }
        });
        myView.findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MediaShowActivity.class);
                // The viewer gets the tapped position, its file name and the whole current list,
                // so it can start at that item.
                intent.putExtra("position", position);
                intent.putExtra("fileName", mediaBean.getFilename());
                intent.putExtra("list", adapter.getList());
                startActivity(intent);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        alertDialog.getWindow().setContentView(myView);
    }

    public void shareVideo(int mediaType, String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        if (mediaType == 0) {
            shareIntent.setType("video/*");
        } else {
            shareIntent.setType("image/*");
        }
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
    }

    /**
     * Asks for confirmation before deleting. Cancel only closes the dialog, and touching outside
     * the dialog does not dismiss it.
     */
    private void openDeleteDialog() {


        new AlertDialog.Builder(getActivity()).setTitle(R.string.delete_file)
                .setMessage("")
                .setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The progress dialog stays up until loadData next calls cloaseLoadDialog.
                showLoadDialog("");
                // The selection is read and passed to the presenter before selectItemAll(false)
                // clears it. Reversing the order would delete nothing.
                presenter.deleteFiles(adapter.getSelectItem());
                layoutControl.setVisibility(View.GONE);
                isSelectAll = false;
                isSelectModel = false;
                adapter.selectItemAll(isSelectAll);
                btnClose.setVisibility(View.GONE);
            }
        })
                .show()
                .setCanceledOnTouchOutside(false);

    }



    /**
     * The title is applied only when the dialog is first created. Later calls reuse the same
     * dialog, and their title argument has no effect.
     */
    public void showLoadDialog(String title) {

        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.setTitle(title);
        }
        dialog.show();
    }

    /**
     * 关闭dialog
     */
    public void cloaseLoadDialog(){
        // Does nothing when no progress dialog has been created yet.
        if (dialog != null)
            dialog.dismiss();
    }

}
