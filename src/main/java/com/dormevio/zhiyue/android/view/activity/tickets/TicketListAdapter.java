/*
 * Binds a header view and one row per ticket to a list. Position 0 is always the header from
 * TicketListHeaderView, so positions are shifted by one against the ticket list: getCount is the
 * size plus one, and row i shows ticket i-1. Rows are inflated once, cached in a ViewHolder stored
 * as the view tag, and rebound on reuse, so each optional field is set visible or gone on every
 * bind. updateTickets refills the list from a new recommend response and redraws. Each row gets a
 * click listener for the details screen and, when the ticket has coordinates, one for a route
 * view.
 */
package com.dormevio.zhiyue.android.view.activity.tickets;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.image.ImageLoader;
import com.dormevio.zhiyue.android.api.model.meta.ticket.TicketRecommend;
import com.dormevio.zhiyue.android.api.model.meta.ticket.VoTicket;
import com.dormevio.zhiyue.android.utils.Logger;
import com.dormevio.zhiyue.android.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TicketListAdapter extends BaseAdapter {
    /**
     * Package-visible so TicketClickListener can read the activity and the type.
     */
    Activity activity;
    TicketListHeaderView headerProvider;
    /**
     * Holds whatever list getTickets returned for the constructor's recommend, or an empty list;
     * updateTickets clears and refills this same object.
     */
    List<VoTicket> tickets;
    TicketRecommend recommend;
    /**
     * List type passed in by the controller; TicketClickListener turns it into the details pop
     * type.
     */
    int type;
    private final LayoutInflater inflater;

    public TicketListAdapter(Activity activity, TicketRecommend ticketRecommend, TicketListHeaderView headerProvider, int type) {
        this.activity = activity;
        this.recommend = ticketRecommend;
        this.type = type;
        this.headerProvider = headerProvider;
        if (ticketRecommend != null) {
            tickets = ticketRecommend.getTickets();
        } else {
            tickets = new ArrayList<>();
        }
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // One extra slot for the header, so 3 tickets give a count of 4. With a null list the
        // count is 0, and not even the header is shown.
        return tickets != null ? tickets.size() + 1 : 0;
    }

    @Override
    public Object getItem(int i) {
        // Position 0, the header, has no item and returns null; position 1 returns the first
        // ticket.
        return tickets != null && i > 0 ? tickets.get(i - 1) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the header from being recycled into a ticket row, and a ticket row
        // from being recycled into the header.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View resultView = view;
        try {
            ViewHolder viewHolder = null;
            if (getItemViewType(i) == 0) {
                // The header view comes straight from the provider and is returned as is, skipping
                // the holder and the ticket binding below.
                return headerProvider.getHeaderView();
            } else if (view != null && view.getTag() != null && view.getTag() instanceof ViewHolder) {
                // A recycled row is reused only when its tag really is a ViewHolder.
                viewHolder = (ViewHolder) view.getTag();
            } else {
                // For a fresh row, inflate the item layout and cache each child view in a holder
                // on the tag, so later binds skip findViewById.
                resultView = inflater.inflate(R.layout.layout_ticket_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.image = (ImageView) resultView.findViewById(R.id.tl_iv_juan);
                viewHolder.name = (TextView) resultView.findViewById(R.id.tl_tv_juan_name);
                viewHolder.desc = (TextView) resultView.findViewById(R.id.tl_tv_juan_desc);
                viewHolder.marketing = (TextView) resultView.findViewById(R.id.tl_tv_juan_marketing);

                viewHolder.price = (TextView) resultView.findViewById(R.id.tl_tv_juan_price);
                viewHolder.rawPrice = (TextView) resultView.findViewById(R.id.tl_tv_juan_price_raw);
                viewHolder.buyNum = (TextView) resultView.findViewById(R.id.tl_tv_juan_buyNum);

                viewHolder.labelContainer = (LinearLayout) resultView.findViewById(R.id.tl_tv_juan_label_container);

                viewHolder.corporateName = (TextView) resultView.findViewById(R.id.tl_tv_jun_corporate_name);
                viewHolder.corporateNameLabel = (TextView) resultView.findViewById(R.id.tl_tv_jun_corporate_name_label);
                viewHolder.location = (TextView) resultView.findViewById(R.id.tl_tv_jun_location);
                viewHolder.locationIcon = (ImageView) resultView.findViewById(R.id.tl_iv_jun_location);
                resultView.setTag(viewHolder);
            }
            // The ticket for row i sits at i-1 because of the header.
            VoTicket item = tickets.get(i - 1);
            if (item != null) {
                if (StringUtils.isNotBlank(item.getImages())) {
                    // Images is a comma-separated list and only the first entry is loaded, so
                    // "a.jpg,b.jpg" shows "a.jpg". With no images a default drawable is set, so a
                    // recycled row never keeps the previous picture.
                    String imgUrl = item.getImages().split(",")[0];
                    ImageLoader.getInstance().displayImage(imgUrl, viewHolder.image, ImageLoader.getDefaultOptions());
                } else {
                    viewHolder.image.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_juan));
                }
                // 标题
                if (StringUtils.isNotBlank(item.getTitle())) {
                    viewHolder.name.setVisibility(View.VISIBLE);
                    viewHolder.name.setText(item.getTitle());
                } else {
                    viewHolder.name.setVisibility(View.GONE);
                }
                // 描述
                if (StringUtils.isNotBlank(item.getSlogan())) {
                    viewHolder.desc.setVisibility(View.VISIBLE);
                    viewHolder.desc.setText(item.getSlogan());
                } else {
                    viewHolder.desc.setVisibility(View.GONE);
                }
                // 营销内容
                if (StringUtils.isNotBlank(item.getMarket())) {
                    viewHolder.marketing.setVisibility(View.VISIBLE);
                    viewHolder.marketing.setText(item.getMarket());
                } else {
                    viewHolder.marketing.setVisibility(View.GONE);
                }

                // 公司名
                viewHolder.corporateName.setText(item.getShopName());
                // 现价
                if (item.getPrice() > 0) {
                    // A positive price is shown with a yuan sign through formatFloat; a zero or
                    // negative price shows the free label instead.
                    viewHolder.price.setText("¥" + StringUtils.formatFloat(item.getPrice()));
                } else {
                    viewHolder.price.setText("免费");
                }
                if (item.getRawPrice() > 0) {
                    viewHolder.rawPrice.setText("¥" + StringUtils.formatFloat(item.getRawPrice()));
                    // The original price is drawn struck through; setFlags replaces the paint's
                    // flags with just strike-through and anti-alias.
                    viewHolder.rawPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    viewHolder.rawPrice.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.rawPrice.setVisibility(View.GONE);
                }

                // 已售出
                if (item.getSellOutCnt() > 0) {
                    // The sold-count wording depends on price: paid tickets say how many bought
                    // and free ones how many claimed. For example, 12 on a free ticket gives
                    // "12人已领取".
                    if (item.getPrice() > 0) {
                        viewHolder.buyNum.setText(item.getSellOutCnt() + "人已买");
                    } else {
                        viewHolder.buyNum.setText(item.getSellOutCnt() + "人已领取");
                    }
                    viewHolder.buyNum.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.buyNum.setVisibility(View.GONE);
                }
                // 地址
                if (StringUtils.isNotBlank(item.getAddress())) {
                    viewHolder.location.setText(item.getAddress());
                    viewHolder.location.setVisibility(View.VISIBLE);
                    viewHolder.locationIcon.setVisibility(View.VISIBLE);
                    // 引导
                    viewHolder.location.setOnClickListener(null);
                    // The location listener has just been cleared, so a reused row keeps no route
                    // listener from its previous ticket when this lbs is blank or has fewer than
                    // two parts.
                    String lbs = item.getLbs();
                    if (StringUtils.isNotBlank(lbs)) {
                        // The ticket's lbs is read as "longitude,latitude". With fewer than two
                        // parts no route listener is set.
                        String[] split = lbs.split(",");
                        if (split != null && split.length >= 2) {
                            String longitude = split[0];
                            String latitude = split[1];
                            // The listener takes latitude before longitude, the reverse of their
                            // order in lbs.
                            viewHolder.location.setOnClickListener(new TicketListRoadmapClickListener(this, latitude, longitude, item));
                        }
                    }
                } else {
                    viewHolder.location.setVisibility(View.GONE);
                    viewHolder.locationIcon.setVisibility(View.GONE);
                }
                // 标签栏
                if (StringUtils.isNotBlank(item.getTags())) {
                    viewHolder.labelContainer.setVisibility(View.VISIBLE);
                    // The holder's container is reused, so old tag views are removed before one
                    // view is added per comma-separated tag; for example, "A,B" adds two.
                    viewHolder.labelContainer.removeAllViews();
                    String[] tabs = item.getTags().split(",");
                    for (String tab : tabs) {
                        View tabView = activity.getLayoutInflater().inflate(R.layout.layout_ticket_common_juan_tag, null);
                        TextView tvTab = (TextView) tabView.findViewById(R.id.ch_tv_juan_tag);
                        tvTab.setText(tab);
                        viewHolder.labelContainer.addView(tabView);
                    }

                } else {
                    viewHolder.labelContainer.setVisibility(View.GONE);
                }
                // The label beside the shop name is shown only when shopAudit is exactly 1.
                if (item.getShopAudit() == 1) {
                    viewHolder.corporateNameLabel.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.corporateNameLabel.setVisibility(View.GONE);
                }
                // A new click listener is attached on every bind, so the row always opens the
                // ticket it currently shows.
                resultView.setOnClickListener(new TicketClickListener(this, item));

            }
        } catch (Exception e) {
            // Any binding error is logged and the partly bound view is still returned, so getView
            // returns instead of throwing.
            Logger.e("TicketListAdapter", " getView error :", e);
        }
        return resultView;
    }

    public void updateTickets(TicketRecommend recommend) {
        // Null responses, or responses without a ticket list, are ignored, and the current rows
        // and recommend stay as they are.
        if (recommend == null || recommend.getTickets() == null) {
            return;
        }
        this.recommend = recommend;
        // The contents are replaced in place instead of swapping the list reference.
        if (tickets != null) {
            tickets.clear();
        }
        tickets.addAll(recommend.getTickets());
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Every data change, including one from updateTickets, first releases all JZVideoPlayer
        // videos, and only then does the base class ask the list to redraw.
        JZVideoPlayer.releaseAllVideos();
        super.notifyDataSetChanged();
    }

    /**
     * Caches one ticket row's child views; it is stored as the row's tag and checked with
     * instanceof on reuse.
     */
    public class ViewHolder {
        ImageView image;
        TextView name;
        TextView desc;
        TextView marketing;
        TextView location;
        ImageView locationIcon;
        TextView price;
        TextView rawPrice;
        TextView buyNum;
        TextView corporateName;
        TextView corporateNameLabel;
        LinearLayout labelContainer;
    }

}
