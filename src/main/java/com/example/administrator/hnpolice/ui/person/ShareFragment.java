/*
 * Shows a dialog at the bottom of the screen with four share platforms in one grid row, and passes
 * the chosen platform to ShareUtils. The settings enter through the four-argument constructor, are
 * written out in onSaveInstanceState, and are read back in onCreateView. onCreateView builds the
 * entry list and the grid, onStart pins the dialog window to the bottom at full width, and
 * onDestroyView empties the list. The inner adapter reads that same list, so its contents and
 * order decide what the grid shows.
 */
package com.example.administrator.hnpolice.ui.person;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.example.administrator.hnpolice.R;
import com.example.administrator.hnpolice.ui.person.bean.ShareBean;
import com.example.administrator.hnpolice.util.ShareUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog with a grid of four share targets. The lint check for fragment constructors is
 * silenced because the settings come in through a constructor with arguments; when the system
 * re-creates the dialog it uses the empty one, and the settings come back from the saved state.
 */
@SuppressLint("ValidFragment")
public class ShareFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private List<ShareBean> shareBeanList = new ArrayList<>();
    private ShareAdapter shareAdapter;
    /**
     * When true, the QR code image is shown and a tap shares with empty strings; when false, url,
     * title and text are passed on.
     */
    private boolean showQRcode;//是否显示生成二维码
    private ImageView imageView;//二维码图片
    /**
     * After a restore these may be null if the saved state has no value for a key; they are passed
     * to ShareUtils without a check.
     */
    private String url, title, text;

    public ShareFragment() {
    }

    public ShareFragment(boolean showQRcode, String url, String title, String text) {
        this.showQRcode = showQRcode;
        this.url = url;
        this.title = title;
        this.text = text;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This runs before the dialog's content view is set, and a window feature has to be
        // requested before that point.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//去除dialog头部
        // A non-null bundle means the fragment was re-created, so the saved values replace
        // whatever the constructor set; getBoolean gives false for a missing key.
        if (savedInstanceState != null) {
            showQRcode = savedInstanceState.getBoolean("showQRcode");
            url = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
            text = savedInstanceState.getString("text");
        }
        // Inflated without a parent, so layout params on the root element are not applied. A tap
        // on the root outside any item dismisses the dialog, while each item sets its own
        // listener.
        View view = inflater.inflate(R.layout.fragment_share, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = view.findViewById(R.id.recyclerview_share);
        imageView = view.findViewById(R.id.img_qrcode);
        if (showQRcode) imageView.setVisibility(View.VISIBLE);//展示二维码
        else imageView.setVisibility(View.GONE);
        // Filled again on every view creation. The list order is the grid order. onDestroyView
        // empties the list so that a later onCreateView does not add the four entries a second time.
        shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_qq, "QQ", QQ.NAME));
        shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_wechat, "微信好友", Wechat.NAME));
        shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_qzone, "QQ空间", QZone.NAME));
        shareBeanList.add(new ShareBean(R.drawable.ssdk_oks_classic_wechatmoments, "微信朋友圈", WechatMoments.NAME));

        shareAdapter = new ShareAdapter();
        // Four columns for four entries, so every platform sits on a single row.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        recyclerView.setAdapter(shareAdapter);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted after super.onStart has shown the dialog. BOTTOM gravity and
        // MATCH_PARENT width stretch it along the bottom edge, and the transparent background
        // replaces the default dialog frame so only the layout's own drawing shows.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("showQRcode", showQRcode);
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putString("text", text);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The list outlives the view; once it is empty, the adapter reports zero items until
        // onCreateView fills it again.
        shareBeanList.clear();
    }

    /**
     * An inner, non-static class. The entry for a row is captured when the row is bound, but
     * showQRcode, url, title and text are read from the fragment when the tap happens.
     */
    class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareHolder> {

        @NonNull
        @Override
        public ShareHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ShareHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_share, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ShareHolder holder, int position) {
            final ShareBean shareBean = shareBeanList.get(position);
            // The icon is set as the background, so it stretches to the ImageView's bounds.
            holder.imageView.setBackgroundResource(shareBean.getImgRes());
            holder.textView.setText(shareBean.getName());
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with showQRcode true, a tap on the QQ entry calls SharedByShareSDK
                    // with QQ.NAME, false and three empty strings; with showQRcode false, the same
                    // tap passes true and the fragment's url, title and text. In both cases the
                    // dialog closes after the call returns.
                    if (showQRcode) {
                        ShareUtils.SharedByShareSDK(getActivity(), shareBean.getPlatformName(), false, "", "", "");
                    } else {
                        ShareUtils.SharedByShareSDK(getActivity(), shareBean.getPlatformName(), true, url, title, text);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Returns zero between onDestroyView and the next onCreateView.
            return shareBeanList.size();
        }

        public class ShareHolder extends RecyclerView.ViewHolder {
            private LinearLayout item;
            private ImageView imageView;
            private TextView textView;

            public ShareHolder(@NonNull View itemView) {
                super(itemView);
                item = itemView.findViewById(R.id.ll_share);
                imageView = itemView.findViewById(R.id.img_share);
                textView = itemView.findViewById(R.id.tv_share);
            }
        }
    }
}
