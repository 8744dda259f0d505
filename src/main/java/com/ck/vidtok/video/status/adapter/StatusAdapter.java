/*
 * Lists StatusRandomData entries with title, category name, favourite count, view count and a
 * center-cropped Glide thumbnail, showing the view count without a leading minus sign. Tapping a
 * thumbnail calls showAds on a host that is a HomeActivity or VideoActivity. When the host is a
 * VideoActivity, it also calls stopPlayer before opening another VideoActivity. The new activity
 * gets the item's title, url and id in a Bundle, plus favourite count, thumbnail, category id and
 * download value as direct extras. Because this adapter can live inside VideoActivity, it can
 * start VideoActivity from VideoActivity.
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
import com.ck.vidtok.video.status.model.StatusRandomData;

import java.util.List;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.MyViewHolder> {
	private Context mContext;
	private List<StatusRandomData> mData;
	private RequestOptions options;
	// use constructor to get the data that fills our views
	public StatusAdapter(Context mContext, List mData) {
		this.mContext = mContext;
		this.mData = mData;
		// Built once so every thumbnail request shares the same center crop.
		options = new RequestOptions().centerCrop();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		view = mInflater.inflate(R.layout.recycler_rnd_status_item, parent, false); // here inflating recyclerview item layout
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		// Captured as a final local so the click listener sends this row's values.
		final StatusRandomData statusRandomData = mData.get(position);
		holder.tvname.setText(statusRandomData.getStatus_title());
		holder.cat_name.setText(statusRandomData.getCat_name());
		holder.fv_count.setText(statusRandomData.getFv_count());
		// Dereferenced by startsWith below, so a null view count throws during bind; the value
		// must be non-null.
		String rawViewCount = statusRandomData.getView_count();
		String view_count;
		// show negative counts without their sign
		if (rawViewCount.startsWith("-")) view_count = rawViewCount.substring(1);
		else view_count=rawViewCount;
		holder.view_count.setText(view_count);
		// Glide replaces any earlier request on this recycled ImageView.
		Glide.with(mContext).load(statusRandomData.getImg_thimnail()).apply(options).into(holder.img_thumnail);
		holder.img_thumnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The two host checks are exclusive. A host that is neither type shows no ad but
				// still opens the video.
				if (mContext instanceof HomeActivity) {
					((HomeActivity) mContext).showAds();
				} else if (mContext instanceof VideoActivity) {
					((VideoActivity) mContext).showAds();
				}
				// stopPlayer runs before startActivity, so whatever it does happens while the
				// current screen is still in front.
				if (mContext instanceof VideoActivity) {
					((VideoActivity) mContext).stopPlayer();
				}
				Intent intent = new Intent(mContext, VideoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", statusRandomData.getStatus_title());
				bundle.putString("videofile", statusRandomData.getStatus_url());
				bundle.putString("id", statusRandomData.getId());
				// The key layout matches LatestStatusAdapter's, with title, videofile and id in
				// the bundle and the rest set directly.
				intent.putExtra("likes", statusRandomData.getFv_count());
				intent.putExtra("thumbnail", statusRandomData.getImg_thimnail());
				intent.putExtra("catId", statusRandomData.getCatId());
				intent.putExtra("download", statusRandomData.getDownload());
				intent.putExtras(bundle);
				// The bundle keys and the direct extra keys are all different, so nothing is
				// overwritten by the merge above.
				mContext.startActivity(intent);

			}
		});
	}

	@Override
	public int getItemCount() {
		// Read from the shared list on every call, so an empty list gives zero rows.
		return mData.size();
	}

	// static class view holder is subclass of recyclerView.ViewHolder
	// here we getting reference from recyclerview items so the adapter can fill them
	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvname, fv_count, cat_name,view_count,tv_view;
		ImageView img_thumnail, img_fv;

		/**
		 * Finds each row view once at creation, so binds only set values on them.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			tvname = itemView.findViewById(R.id.tv_title_rnd);
			fv_count = itemView.findViewById(R.id.tv_number);
			view_count=itemView.findViewById(R.id.tv_view_number);
			tv_view=itemView.findViewById(R.id.tv_view);
			cat_name = itemView.findViewById(R.id.tv_cat_name);
			img_thumnail = itemView.findViewById(R.id.img_status);
			img_fv = itemView.findViewById(R.id.img_fav);
		}

	}


}
