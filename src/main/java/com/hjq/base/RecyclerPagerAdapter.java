/*
 * Shows a RecyclerView.Adapter in a ViewPager. The page count comes from getItemCount. Each page
 * is a new holder created for that position's view type, bound with bindViewHolder and added to
 * the pager container. The holder itself serves as the page key, and destroyItem and
 * isViewFromObject map it back to its itemView; holders are never recycled between pages.
 */
package com.hjq.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Shows a RecyclerView adapter in a ViewPager: one holder is created and bound per page.
 */
public final class RecyclerPagerAdapter extends PagerAdapter {

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;

    public RecyclerPagerAdapter(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getCount() {
        return adapter.getItemCount();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // createViewHolder and bindViewHolder are the adapter's public wrappers, so a BaseAdapter
        // still binds through onBindViewHolder and its holder's bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(container, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        container.addView(holder.itemView);
        // Returning the holder rather than the view lets destroyItem and isViewFromObject reach
        // itemView through a cast.
        return holder;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((RecyclerView.ViewHolder) object).itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == ((RecyclerView.ViewHolder) object).itemView;
    }
}
