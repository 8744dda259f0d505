/*
 * Lists CategoryListData entries as cards showing title, favourite count, view count, category
 * name and a Glide-loaded thumbnail. Tapping a thumbnail calls showAds when the host is a
 * CategoryActivity, then opens VideoActivity. The title, video url, both ids, download value and
 * thumbnail go in a Bundle, and the favourite count goes as a separate extra. The list is held by
 * reference, so any change to it needs a notify call on this adapter.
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
import com.ck.vidtok.video.status.activity.CategoryActivity;
import com.ck.vidtok.video.status.activity.VideoActivity;
import com.ck.vidtok.video.status.model.CategoryListData;

import java.util.List;

public class CatListAdapter extends RecyclerView.Adapter<CatListAdapter.MyViewHolder> {
	private Context mContext;
	private List<CategoryListData> mData;
	private RequestOptions options;
	// use constructor to get the data that fills our views
	public CatListAdapter(Context mContext, List mData) {
		this.mContext = mContext;
		this.mData = mData;
		// These options have no transformation, unlike the centerCrop ones the other adapters use,
		// so thumbnails here are not cropped by the request.
		options = new RequestOptions();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		view = mInflater.inflate(R.layout.cat_list_item, parent, false); // here inflating recyclerview item layout
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		holder.tvname.setText(mData.get(position).getStatus_title());
		holder.fv_count.setText(mData.get(position).getFv_count());
		holder.view_count.setText(mData.get(position).getView_count());
		holder.cat_name.setText(mData.get(position).getCatName());
		Glide.with(mContext).load(mData.get(position).getImg_thimnail()).apply(options).into(holder.img_thumnail);
		// Captured once as a final local, so the listener sends the values of the row bound at
		// this position.
		final CategoryListData categorylistData = mData.get(position);
		holder.img_thumnail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mContext instanceof CategoryActivity) {
					((CategoryActivity) mContext).showAds();
				}
				Intent intent = new Intent(mContext, VideoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("title", categorylistData.getStatus_title());
				bundle.putString("videofile", categorylistData.getStatus_url());
				// Two different ids leave here: getCat_id goes under "id" and getCatId under
				// "catId". They come from separate getters and must not be swapped.
				bundle.putString("id", categorylistData.getCat_id());
				bundle.putString("catId", categorylistData.getCatId());
				bundle.putString("download", categorylistData.getDownload());
				bundle.putString("thumbnail", categorylistData.getImg_thimnail());
				// The favourite count is put on the Intent directly. putExtras then merges the
				// bundle into the same extras, and since none of the keys are shared, nothing is
				// overwritten.
				intent.putExtra("likes", categorylistData.getFv_count());
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}
		});
	}


	@Override
	public int getItemCount() {
		return mData.size();
	}

	public static class MyViewHolder extends RecyclerView.ViewHolder {
		TextView tvname, fv_count, cat_name,view_count,tv_view;
		ImageView img_thumnail, img_fv;

		/**
		 * Looks up every view once at creation, so binds only set values on them.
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
