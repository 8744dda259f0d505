/*
 * Shows downloaded videos from a list of DownloadedData, each row with a thumbnail decoded from
 * its image path and the video's name. Tapping a row's card opens DownloadedVideoPlayActivity with
 * the stored video path. The delete icon asks for confirmation, then removes the video and
 * thumbnail files under Common.SD_PATH along with the row. The share icon hands the video path to
 * the system chooser as a video stream. Deleting mutates the list passed to the constructor, so
 * the caller's list shrinks as well.
 */
package com.ck.vidtok.video.status.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.activity.DownloadVideoActivity;
import com.ck.vidtok.video.status.activity.DownloadedVideoPlayActivity;
import com.ck.vidtok.video.status.model.DownloadedData;
import com.ck.vidtok.video.status.utils.Common;

import java.io.File;
import java.util.List;

public class DownloadedVideosAdapter extends RecyclerView.Adapter<DownloadedVideosAdapter.ViewHolder> {
	private List<DownloadedData> datalist;
	private Context mContext;

	public DownloadedVideosAdapter(Context mContext, List<DownloadedData> datalist) {
		this.datalist = datalist;
		this.mContext = mContext;
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_recyclerview_downloaded_videos, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		final DownloadedData downLoadedVideos = datalist.get(position);
		// The whole file is decoded at full size on every bind. decodeFile returns null when the
		// path cannot be decoded, which leaves the image view empty rather than failing.
		Bitmap bitmap = BitmapFactory.decodeFile(downLoadedVideos.getImgPah());
		holder.img_downloaded_img.setImageBitmap(bitmap);
		holder.tv_vid_name.setText(downLoadedVideos.getVid_name());
		// Built from SD_PATH and the video name, not from getVidPath, which playback and sharing
		// use. For example, a name of "a.mp4" gives SD_PATH + "/a.mp4". Both must name the same
		// file for delete to remove what is played.
		final File vidFile = new File(Common.SD_PATH + "/" + downLoadedVideos.getVid_name());
		holder.card_view_downloaded_video.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
						if (mContext instanceof DownloadVideoActivity) {
							((DownloadVideoActivity) mContext).showAds();
						}
						Intent intent = new Intent(mContext, DownloadedVideoPlayActivity.class);
						// The player receives the path under the key "vidpath".
						intent.putExtra("vidpath", downLoadedVideos.getVidPath());
						mContext.startActivity(intent);
			}

		});
		holder.img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					// The dialog is built on mContext, so this adapter must be given an Activity
					// context for the dialog to show.
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
					builder.setTitle("Delete Video");
					builder.setMessage("Are you sure , You want to Delete this video permanently ?");
					builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The thumbnail is located from SD_PATH and getImgName, which is
							// separate from getImgPah used for display.
							File thumbFile = new File(Common.SD_PATH + "/" + downLoadedVideos.getImgName());
							// The entry leaves the list once the video is deleted, and its thumbnail
							// goes with it where there is one; if the video cannot be deleted, the
							// thumbnail delete is not attempted and the list is left as it was.
							if (vidFile.delete()) {
								thumbFile.delete();
								// The item leaves the list before notifyItemRemoved so
								// RecyclerView sees the new size. notifyItemRangeChanged then
								// rebinds the rows from this position on, so their listeners
								// capture their new positions. For example, deleting position 1 of
								// 4 leaves a size of 3, and the rows now at 1 and 2 bind again.
								datalist.remove(position);
								notifyItemRemoved(position);
								notifyItemRangeChanged(position, datalist.size());
								Log.e("File", "file Deleted :" + downLoadedVideos.getVid_name());
								Common.showToast(mContext, "Video Deleted Successfully");
							} else {
								Log.e("File", "Video not Deleted :" + downLoadedVideos.getVid_name());
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					AlertDialog dialog = builder.create();
					// The dialog is shown before the button colours are set below.
					dialog.show();
			        // getButton returns the buttons only after show().
			        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
			        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
			}
		});
		holder.img_share_vid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The stored path is parsed as it is into the Uri sent as the stream.
					Uri uri = Uri.parse(downLoadedVideos.getVidPath());
					Intent shareVideoIntent = new Intent(Intent.ACTION_SEND);
					shareVideoIntent.setType("video/*");// set type for video
					shareVideoIntent.putExtra(Intent.EXTRA_STREAM, uri); // put your video uri object in share intent
					// createChooser makes the system ask for a target app every time. Any
					// exception from building or starting the intent is only logged through
					// Common.errorLog.
					mContext.startActivity(Intent.createChooser(shareVideoIntent, "Share Video Via"));
				} catch (Exception ex) {
					Common.errorLog("ShareVideo", ex.getMessage());
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return datalist.size();
	}

	/**
	 * An inner, non-static holder that finds the row's views once at creation, so binds only fill
	 * them.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private TextView tv_vid_name;
		private ImageView img_delete, img_share_vid, img_downloaded_img;
		private CardView card_view_downloaded_video;

		public ViewHolder(View itemView) {
			super(itemView);
			tv_vid_name = itemView.findViewById(R.id.tv_vid_name);
			img_delete = itemView.findViewById(R.id.img_delete);
			img_share_vid = itemView.findViewById(R.id.img_share_vid);
			img_downloaded_img = itemView.findViewById(R.id.img_downloaded_img);
			card_view_downloaded_video = itemView.findViewById(R.id.card_view_downloaded_video);
		}
	}
}
