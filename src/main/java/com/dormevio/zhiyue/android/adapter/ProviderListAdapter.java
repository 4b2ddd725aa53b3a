/*
 * Builds the row holders for a paged provider list and sizes the three preview images in each row
 * to fit the screen width. The constructor derives a square tile width once from the screen width
 * and fixed dp margins. createHolder then looks up every child view of a row and gives each of the
 * three image frames that width and height. getItemWidth returns the same cached value.
 */
package com.dormevio.zhiyue.android.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.view.commen.BaseListAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreAdapter;
import com.dormevio.zhiyue.android.view.commen.LoadMoreListView;
import com.dormevio.zhiyue.android.view.widget.RoundImageView;

public class ProviderListAdapter<T> extends LoadMoreAdapter<T> {
    /**
     * Tile side in pixels, set once in the constructor.
     */
    private int itemWidth = 0;
    /**
     * These three values are in dp and are multiplied by density before being subtracted from the
     * screen width; together they sum to 106 dp.
     */
    private int leftMargin = 71;
    private int rightMargin = 15;
    private int spacing = 20;
    /**
     * Display density in pixels per dp, read at construction; for example, 3.0 on a device where 1
     * dp is 3 pixels.
     */
    float density;

    public ProviderListAdapter(Activity activity, int itemLayout, LoadMoreListView loadMoreListView, View progress, BaseListAdapter.Listener listener, LoadMoreAdapter.Callback callback) {
        super(activity, itemLayout, loadMoreListView, progress, listener, callback);
        this.density = activity.getResources().getDisplayMetrics().density;
        // The width left after removing 106 dp of margins and spacing is split three ways and
        // truncated to int. For example, widthPixels 1080 at density 3.0 gives 106 × 3 = 318, then
        // 1080 − 318 = 762, then 762 / 3 = 254 pixels per tile. The value is computed once, so it
        // reflects the screen as it was when the adapter was built.
        this.itemWidth = (int) ((activity.getResources().getDisplayMetrics().widthPixels - ((this.leftMargin + this.spacing) + this.rightMargin) * this.density) / 3.0f);
    }

    /**
     * Returns the cached tile size in pixels without recomputing it.
     */
    public int getItemWidth() {
        return this.itemWidth;
    }

    @Override
    public BaseListAdapter.ViewHolder createHolder(View view) {
        // Each lookup returns null if the row layout lacks that id. The three image frames must
        // exist, since setLayoutParams is called on them below.
        ProviderViewHolder providerViewHolder = new ProviderViewHolder();
        providerViewHolder.avatar = (RoundImageView) view.findViewById(R.id.riv_isa);
        providerViewHolder.subText = (TextView) view.findViewById(R.id.tv_isa_sub);
        providerViewHolder.verifiedIcon = (ImageView) view.findViewById(R.id.iv_isa_v);
        providerViewHolder.ageText = (TextView) view.findViewById(R.id.tv_isa_age);
        providerViewHolder.attentionText = (TextView) view.findViewById(R.id.tv_isa_attention);
        providerViewHolder.numberText = (TextView) view.findViewById(R.id.tv_isa_number);
        providerViewHolder.nameText = (TextView) view.findViewById(R.id.tv_isa_name);
        providerViewHolder.serviceObjText = (TextView) view.findViewById(R.id.tv_isa_service_obj);
        providerViewHolder.service1Text = (TextView) view.findViewById(R.id.tv_isa_service1);
        providerViewHolder.service2Text = (TextView) view.findViewById(R.id.tv_isa_service2);
        providerViewHolder.service3Text = (TextView) view.findViewById(R.id.tv_isa_service3);
        providerViewHolder.distanceText = (TextView) view.findViewById(R.id.tv_isa_distance);
        providerViewHolder.descText = (TextView) view.findViewById(R.id.tv_isa_desc);
        providerViewHolder.image1 = (RoundImageView) view.findViewById(R.id.iv_isa_image1);
        providerViewHolder.image2 = (RoundImageView) view.findViewById(R.id.iv_isa_image2);
        providerViewHolder.image3 = (RoundImageView) view.findViewById(R.id.iv_isa_image3);
        providerViewHolder.money1Text = (TextView) view.findViewById(R.id.tv_isa_money1);
        providerViewHolder.money2Text = (TextView) view.findViewById(R.id.tv_isa_money2);
        providerViewHolder.money3Text = (TextView) view.findViewById(R.id.tv_isa_money3);
        providerViewHolder.imageFrame1 = (FrameLayout) view.findViewById(R.id.fl_isa_image1);
        providerViewHolder.imageFrame2 = (FrameLayout) view.findViewById(R.id.fl_isa_image2);
        providerViewHolder.imageFrame3 = (FrameLayout) view.findViewById(R.id.fl_isa_image3);
        providerViewHolder.imageContainer = (LinearLayout) view.findViewById(R.id.ll_isa_image_container);
        // Each frame gets a square itemWidth × itemWidth size with weight 1.0, giving the three an
        // equal share of any leftover space in their LinearLayout parent. Three separate instances
        // are made so that a later change to one frame's params cannot affect the other two.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth, 1.0f);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth, 1.0f);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(this.itemWidth, this.itemWidth, 1.0f);
        providerViewHolder.imageFrame1.setLayoutParams(layoutParams);
        providerViewHolder.imageFrame2.setLayoutParams(layoutParams2);
        providerViewHolder.imageFrame3.setLayoutParams(layoutParams3);
        providerViewHolder.orderNumberText = (TextView) view.findViewById(R.id.tv_isa_order_number);
        providerViewHolder.ratingBar = (RatingBar) view.findViewById(R.id.rb_isa_number);
        providerViewHolder.telephoneText = (TextView) view.findViewById(R.id.tv_isa_telephone);
        providerViewHolder.guanText = (TextView) view.findViewById(R.id.tv_isa_guan);
        providerViewHolder.callView = view.findViewById(R.id.ll_isa_call);
        return providerViewHolder;
    }

    /**
     * Holds the looked-up views of one provider row, including three parallel sets of image, frame
     * and money views for the preview slots; it has no behavior of its own.
     */
    public class ProviderViewHolder extends BaseListAdapter.ViewHolder {
        public RoundImageView avatar;
        public TextView ageText;
        public TextView attentionText;
        public View callView;
        public TextView descText;
        public TextView distanceText;
        public TextView guanText;
        public RoundImageView image1;
        public RoundImageView image2;
        public RoundImageView image3;
        public LinearLayout imageContainer;
        public FrameLayout imageFrame1;
        public FrameLayout imageFrame2;
        public FrameLayout imageFrame3;
        public TextView money1Text;
        public TextView money2Text;
        public TextView money3Text;
        public TextView nameText;
        public TextView numberText;
        public TextView orderNumberText;
        public RatingBar ratingBar;
        public TextView serviceObjText;
        public TextView service1Text;
        public TextView service2Text;
        public TextView service3Text;
        public TextView subText;
        public TextView telephoneText;
        public ImageView verifiedIcon;

        public ProviderViewHolder() {
        }
    }
}
