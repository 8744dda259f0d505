/*
 * Shows StatusData entries as image-only cards, each image loaded through Glide with center
 * cropping. Tapping an image calls showAds when the host is a HomeActivity, then opens
 * VideoActivity. The title, video path and id go in a Bundle, and the favourite count, image,
 * category id and download value go as direct extras. The list is kept by reference, so its
 * current size is always the row count.
 */
package com.ck.vidtok.video.status.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ck.vidtok.video.status.R;
import com.ck.vidtok.video.status.activity.HomeActivity;
import com.ck.vidtok.video.status.activity.VideoActivity;
import com.ck.vidtok.video.status.model.StatusData;

import java.util.List;

public class LatestStatusAdapter extends RecyclerView.Adapter<LatestStatusAdapter.MyViewHolder> {
	private Context mContext;
	private List<StatusData> mData;
	private RequestOptions options;
	// use constructor to get the data that fills our views
	public LatestStatusAdapter(Context mContext, List mData) {
		this.mContext = mContext;
		this.mData = mData;
		// Shared by every bind, so all status images are center cropped the same way.
		options = new RequestOptions().centerCrop();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		view = mInflater.inflate(R.layout.recycler_status_item, parent, false); // here inflating recyclerview item layout
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// The row shows only the status image. The title is passed on when tapped, not displayed.
		Glide.with(mContext).load(mData.get(position).getStatus_img()).apply(options).into(holder.img_status);
		// Captured as a final local so the listener sends the values of the row bound here.
		final StatusData lastestdata = mData.get(position);
		holder.img_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					if (mContext instanceof HomeActivity) {
						((HomeActivity) mContext).showAds();
					}
					Intent intent = new Intent(mContext, VideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("title", lastestdata.getStatus_title());
					// getStatus_path fills "videofile", the same key the other lists fill from a
					// url getter, so VideoActivity reads one key whatever the source list.
					bundle.putString("videofile", lastestdata.getStatus_path());
					bundle.putString("id", lastestdata.getId());
					intent.putExtra("likes", lastestdata.getFv_count());
					// The thumbnail passed on here is the status image itself.
					intent.putExtra("thumbnail", lastestdata.getStatus_img());
					intent.putExtra("catId", lastestdata.getCatId());
					intent.putExtra("download", lastestdata.getDownload());
					// The bundle's keys (title, videofile, id) differ from the direct extras
					// (likes, thumbnail, catId, download), so merging keeps all seven.
					intent.putExtras(bundle);
					mContext.startActivity(intent);
			}
		});
	}

	@Override
	public int getItemCount() {
		// Read from the shared list on every call.
		return mData.size();
	}

	// static class view holder is subclass of recyclerView.ViewHolder
	// here we getting reference from recyclerview items so the adapter can fill them
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tv_status;
		ImageView img_status;

		public MyViewHolder(View itemview) {
			super(itemview);
			img_status = itemview.findViewById(R.id.img_status);
		}

	}
}
