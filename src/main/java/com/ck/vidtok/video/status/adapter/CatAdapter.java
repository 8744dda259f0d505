/*
 * Fills a RecyclerView with one card per CategoryData entry. Each card shows the entry's image
 * name as text and its image id loaded through Glide with center cropping. Tapping a card's image
 * opens CategoryActivity with the entry's name and category id, and calls showAds first when the
 * host context is a HomeActivity. The adapter keeps the list it was given by reference, so the row
 * count follows that list and callers must notify the adapter after changing it.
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
import com.ck.vidtok.video.status.activity.HomeActivity;
import com.ck.vidtok.video.status.model.CategoryData;

import java.util.List;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.MyViewHolder> {
	/**
	 * Used both to inflate rows and to start activities, so it should be an Activity;
	 * startActivity from another kind of context needs FLAG_ACTIVITY_NEW_TASK, which is never set
	 * here.
	 */
	private Context mContext;
	private List<CategoryData> mData;
	private RequestOptions options;
	// use constructor to get the data that fills our views
	public CatAdapter(Context mContext, List mData) {
		this.mContext = mContext;
		this.mData = mData;
		// Built once and shared by every bind, so every image request gets the same center crop.
		options = new RequestOptions().centerCrop();
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		view = mInflater.inflate(R.layout.recycler_item, parent, false); // here inflating recyclerview item layout
		return new MyViewHolder(view);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		// Captured in a final local so the listener set below sends this row's values. A recycled
		// holder gets a new listener on its next bind.
		final CategoryData category = mData.get(position);
		holder.tvname.setText(category.getImg_name());
		// Glide's into() replaces any earlier request on this recycled ImageView, so a late image
		// from a previous row cannot land here.
		Glide.with(mContext).load(mData.get(position).getImg_id()).apply(options).into(holder.cat_img);
		holder.cat_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					if (mContext instanceof HomeActivity) {
						((HomeActivity) mContext).showAds();
					}
					Intent intent = new Intent(mContext, CategoryActivity.class);
					Bundle bundle = new Bundle();
					// The receiving activity has to read these exact keys, "title" and "catid"
					// with a lower-case i.
					bundle.putString("title", category.getImg_name());
					bundle.putString("catid", category.getCat_id());
					intent.putExtras(bundle);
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
		TextView tvname;
		ImageView cat_img;

		public MyViewHolder(View itemview) {
			super(itemview);
			tvname = itemview.findViewById(R.id.tv_cat_title);
			cat_img = itemview.findViewById(R.id.cat_img);
		}

	}
}
