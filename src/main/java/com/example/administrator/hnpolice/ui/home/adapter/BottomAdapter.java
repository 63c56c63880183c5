/*
 * Binds each BottomBean to one item_bottom row. Glide loads the bean's image resource into the top
 * image, with ic_default shown until it arrives, and the bean's title and subtitle fill the two
 * text views. The constructor's list is annotated nullable and is passed straight to the base
 * adapter.
 */
package com.example.administrator.hnpolice.ui.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.ui.home.bean.BottomBean;

import java.util.List;

public class BottomAdapter extends BaseQuickAdapter<BottomBean, BaseViewHolder> {


    public BottomAdapter(@Nullable List<BottomBean> data) {
        super(R.layout.item_bottom, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, BottomBean serviceBean) {
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default);
        // The placeholder only covers the view while the bean's image loads. Because the holder
        // may be recycled, a new Glide request into the same ImageView replaces the earlier one.
        Glide.with(mContext).load(serviceBean.getImgRes()).apply(options).into((ImageView) baseViewHolder.getView(R.id.img_top));
        baseViewHolder.setText(R.id.tv_top_title, serviceBean.getTitle());
        baseViewHolder.setText(R.id.tv_top_subtitle, serviceBean.getSubTitle());
    }


}
