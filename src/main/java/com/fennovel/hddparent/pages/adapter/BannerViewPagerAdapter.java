package com.fennovel.hddparent.pages.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fennovel.hddparent.pages.entity.BannerBean;

import java.util.List;

/**
 * Pages of the home carousel for a ViewPager2. The count is large so the pager can keep moving
 * forward; page i shows banner i modulo the number of banners.
 */
public class BannerViewPagerAdapter extends RecyclerView.Adapter<BannerViewPagerAdapter.BannerHolder> {
    /**
     * Large enough that the carousel, which starts near 500 and moves one page every 5 s, never
     * reaches the end.
     */
    private static final int PAGE_COUNT = 100_000;

    public Context mContext;
    public List<BannerBean> banners;

    /**
     * banners may be null; the pager then has no page.
     */
    public BannerViewPagerAdapter(Context context, List<BannerBean> banners) {
        this.mContext = context;
        this.banners = banners;
    }

    @NonNull
    @Override
    public BannerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AppCompatImageView imageView = new AppCompatImageView(mContext);
        // ViewPager2 requires every page to fill the pager.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BannerHolder holder, int position) {
        BannerBean banner = banners.get(position % banners.size());
        Glide.with(holder.imageView).load(banner.getImgUrl()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return banners == null || banners.isEmpty() ? 0 : PAGE_COUNT;
    }

    /**
     * Holds the page's image view.
     */
    public static class BannerHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView imageView;

        public BannerHolder(AppCompatImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }
    }
}
