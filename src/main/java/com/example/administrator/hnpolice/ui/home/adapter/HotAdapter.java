/*
 * Binds HotBean rows of item_hot. Each row shows an image, a title and an arrow. When a bean has a
 * next level, the row gets a down arrow and a hidden panel of four entries. The bean's num (1 or
 * 3) picks each entry's title, icon and web page. A header click toggles the panel. Opening one
 * panel collapses a fixed other row through close, and tapping an entry opens its page in
 * WebViewActivity under that entry's title.
 */
package com.example.administrator.hnpolice.ui.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.ui.home.bean.HotBean;
import com.example.administrator.hnpolice.ui.webview.WebViewActivity;

import java.util.List;

public class HotAdapter extends BaseQuickAdapter<HotBean, BaseViewHolder> {


    public HotAdapter(@Nullable List<HotBean> data) {
        super(R.layout.item_hot, data);
    }


    @Override
    protected void convert(final BaseViewHolder helper, final HotBean item) {
        // The placeholder applies only to the main image; the arrow and entry icons below load
        // without one.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default);
        Glide.with(mContext).load(item.getImgRes()).apply(options).into((ImageView) helper.getView(R.id.imageView));
        helper.setText(R.id.tv_title, item.getTitle());
        // The right arrow is requested for every row. For expandable rows, the down arrow below is
        // a later request into the same view, and Glide replaces the earlier request, so the down
        // arrow is what shows.
        Glide.with(mContext).load(R.drawable.right).into((ImageView) helper.getView(R.id.btn_commit));


        if (item.isHasNext()) {
            Glide.with(mContext).load(R.drawable.down).into((ImageView) helper.getView(R.id.btn_commit));
            // Every title and URL starts empty and every icon starts at 0, so a num other than 1
            // or 3 binds those values into all four slots.
            String title1 = "", title2 = "", title3 = "", title4 = "";
            String url1 = "", url2 = "", url3 = "", url4 = "";
            int img1 = 0, img2 = 0, img3 = 0, img4 = 0;
            // For num 1 the slots are assigned out of order, 3 and 4 before 1 and 2, but each
            // slot's title, URL and icon still belong together.
            if (item.getNum() == 1) {
                title3 = "车辆交通违法查询";
                title4 = "驾驶证记分查询";
                title1 = "交通违法缴费";
                title2 = "交通违法处罚决定书缴费";
                url3 = "https://www.hn122122.com:8877/PoliceGovService/queryViolationPage?lycode=30002";
                url4 = "https://fwpt.hnga.gov.cn:443/weixin/#/driving-score";
                url1 = "https://fwpt.hnga.gov.cn:443/weixin/#/user/cars?type='wzjf'";
                url2 = "https://www.hn11185.com:8877/PoliceGovService/toQueryViolationByJdsbh";

                img3 = R.drawable.hot_11;
                img4 = R.drawable.hot_12;
                img1 = R.drawable.hot_13;
                img2 = R.drawable.hot_14;
            }
            if (item.getNum() == 3) {
                title1 = "出入境办理进度查询";
                title2 = "身份证办理进度查询";
                title3 = "户口办理进度查询";
                title4 = "居住证登记状态查询";
                url1 = "https://fwpt.hnga.gov.cn:443/weixin/#/entry-deal-query";
                url2 = "https://fwpt.hnga.gov.cn:443/weixin/#/idcard-query";
                url3 = "https://fwpt.hnga.gov.cn:443/weixin/#/familyCardQuery";
                url4 = "https://fwpt.hnga.gov.cn:443/weixin/#/homeCardQuery";

                img1 = R.drawable.hot_sfzbl;
                img2 = R.drawable.ic_dzzz;
                img3 = R.drawable.hot_33;
                img4 = R.drawable.hot_34;
            }


            // Texts and icons are rebound on every convert, because the row view may have been
            // recycled from another item.
            helper.setText(R.id.tv1, title1);
            helper.setText(R.id.tv2, title2);
            helper.setText(R.id.tv3, title3);
            helper.setText(R.id.tv4, title4);
            Glide.with(mContext).load(img1).into((ImageView) helper.getView(R.id.img1));
            Glide.with(mContext).load(img2).into((ImageView) helper.getView(R.id.img2));
            Glide.with(mContext).load(img3).into((ImageView) helper.getView(R.id.img3));
            Glide.with(mContext).load(img4).into((ImageView) helper.getView(R.id.img4));

            // The header listener is set again on each bind so that it captures this item and this
            // holder. It chooses open or close from the panel's current visibility.
            helper.setOnClickListener(R.id.layoutMain, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (helper.getView(R.id.layout_next).getVisibility() == View.GONE) {
                        if (item.getNum() == 1) {
                            helper.getView(R.id.layout_next).setVisibility(View.VISIBLE);
                            // Opening the num 1 row collapses the panel at adapter position 2, and
                            // opening any other expandable row collapses position 0. These
                            // positions are fixed and do not depend on where this row sits.
                            close(2);
                        } else {
                            helper.getView(R.id.layout_next).setVisibility(View.VISIBLE);
                            close(0);
                        }
                    } else {
                        // Both branches hide only this row's panel; collapsing never touches
                        // another row.
                        if (item.getNum() == 1) {
                            helper.getView(R.id.layout_next).setVisibility(View.GONE);
                        } else {
                            helper.getView(R.id.layout_next).setVisibility(View.GONE);
                        }
                    }


                }
            });

            // The titles and URLs are reassigned above, so they are not effectively final; these
            // final copies let each anonymous listener capture its own slot's values.
            final String finalTitle1 = title1;
            final String finalUrl1 = url1;
            // Each of the four entries opens its own URL in WebViewActivity, with auto title off
            // and the entry's title passed in.
            helper.setOnClickListener(R.id.layout1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.open(new WebViewActivity.Builder()
                            .setContext(mContext)
                            .setAutoTitle(false)
                            .setTitle(finalTitle1)
                            .setUrl(finalUrl1));
                }
            });

            final String finalTitle2 = title2;
            final String finalUrl2 = url2;
            helper.setOnClickListener(R.id.layout2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.open(new WebViewActivity.Builder()
                            .setContext(mContext)
                            .setAutoTitle(false)
                            .setTitle(finalTitle2)
                            .setUrl(finalUrl2));
                }
            });
            final String finalTitle3 = title3;
            final String finalUrl3 = url3;
            helper.setOnClickListener(R.id.layout3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.open(new WebViewActivity.Builder()
                            .setContext(mContext)
                            .setAutoTitle(false)
                            .setTitle(finalTitle3)
                            .setUrl(finalUrl3));
                }
            });

            final String finalTitle4 = title4;
            final String finalUrl4 = url4;
            helper.setOnClickListener(R.id.layout4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WebViewActivity.open(new WebViewActivity.Builder()
                            .setContext(mContext)
                            .setAutoTitle(false)
                            .setTitle(finalTitle4)
                            .setUrl(finalUrl4));
                }
            });


        } else {
            // A recycled row may still hold another item's panel and header listener.
            helper.getView(R.id.layout_next).setVisibility(View.GONE);
            helper.getView(R.id.layoutMain).setOnClickListener(null);
            helper.getView(R.id.layoutMain).setClickable(false);
        }
    }

    /**
     * Collapses the next-level panel of the row at adapter position p, if that row is laid out.
     */
    private void close(int p) {
        View next = getViewByPosition(p, R.id.layout_next);
        if (next != null) next.setVisibility(View.GONE);
    }


}
