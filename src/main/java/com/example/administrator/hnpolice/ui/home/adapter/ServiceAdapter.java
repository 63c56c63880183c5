package com.example.administrator.hnpolice.ui.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.ui.home.bean.ServiceBean;

import java.util.List;

/**
 * Binds each ServiceBean to one item_service cell: icon and name.
 */
public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolder>{


    public ServiceAdapter(@Nullable List<ServiceBean> data) {
        super(R.layout.item_service, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceBean serviceBean) {
        // ic_default is shown while the icon loads, so a recycled cell never keeps the previous
        // icon.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_default);
        Glide.with(mContext).load(serviceBean.getImgRes()).apply(options).into((ImageView) baseViewHolder.getView(R.id.iv_icon));
        baseViewHolder.setText(R.id.tv_name, serviceBean.getTitle());

    }


}
