/*
 * Shows a horizontal list of goods as image-and-price items, can show an end marker after the last
 * one, and opens the goods detail screen when an item is tapped. The item count comes from the
 * IDataBind of the supplied IViewAction, and each item comes from getItemDataBind. The price color
 * is chosen from the app theme once per view holder, at creation. setShow decides, at bind time,
 * whether the last item reveals its end marker.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.app.util.CommonUtils;
import com.jh.common.image.ImageLoader;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.jh.qgp.goodsinterface.dto.GoodsTransInfo;
import com.jh.qgp.goodsinterface.interfaces.IGoodsShowInterface;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;

public class RecyclerViewHAdapter extends RecyclerView.Adapter<RecyclerViewHAdapter.MViewHolder> {

    private Context mContext;
    /**
     * Whether the last item shows its end marker. It is read only in onBindViewHolder.
     */
    private boolean isShow;
    private IViewAction iViewAction;
    private IDataBind dataBind;

    public RecyclerViewHAdapter(Context context, IViewAction iViewAction) {
        mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {

            dataBind = iViewAction.getDataBind();
        }
    }

    /**
     * Affects only items bound after the call. Rows already bound keep their marker state until
     * they are rebound.
     */
    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int getItemCount() {

        // Zero when no IViewAction was given, so binding never runs against a null iViewAction.
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHAdapter.MViewHolder mViewHolder, int position) {
        final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);

        // The holder's text view gets the price, not the name.
        mViewHolder.mTextView.setText("￥" + disPlayDTO.getPrice());
        ImageLoader.load(mContext, mViewHolder.image,disPlayDTO.getImageUrl(), R.drawable.default_goods);
        // The end marker is shown only on the last item
        if (isShow && dataBind.getDataCount() - 1 == position) {
            mViewHolder.mLr.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mLr.setVisibility(View.GONE);
        }

        // A new listener is attached on each bind and captures that bind's item, replacing the one
        // the holder had for its earlier position.
        mViewHolder.view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(),disPlayDTO.getAppId(), false);
                // The goods component's IGoodsShowInterface is looked up on every tap, and a null
                // result makes the tap do nothing.
                IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                if (null != goodsShowInterface) {
                    goodsShowInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        });
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the item layout's own root size attributes are not
        // applied.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend, null);
        return new MViewHolder(view);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public ImageView image;
        public View view;
        public LinearLayout mLr;

        public MViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title);
            image = (ImageView) itemView.findViewById(R.id.img_goods);
            mLr = (LinearLayout) view.findViewById(R.id.end_tv);
            this.view = view;
            // The color is set once, at creation, from the current theme, so a theme change
            // reaches only holders created afterwards.
            getPriceColoer(mTextView);
        }
    }
    /**
     * Maps the theme index to a price color: 1 and 4 give red, 2 green, 3 blue, and 5 or any other
     * value white.
     */
    private void getPriceColoer(TextView view) {
        int themeIndex = CommonUtils.getThemeIndex(mContext);
        switch (themeIndex) {
            case 1:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 2:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_green));
                break;
            case 3:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_blue));
                break;
            case 4:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
                break;
            case 5:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;
            default:
                view.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
                break;

        }

    }
}
