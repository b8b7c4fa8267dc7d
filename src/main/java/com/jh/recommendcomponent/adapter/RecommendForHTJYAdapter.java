/*
 * Shows a horizontal strip of recommended goods cards, each with a name, price, struck-through
 * market price and image, and opens the goods detail screen when a card image is tapped. The count
 * and the per-position data come from the IViewAction passed in: its IDataBind gives the count,
 * and getItemDataBind gives each ViewDisPlayDTO. onCreateViewHolder fixes each card's width from
 * the screen size. onBindViewHolder fills the card and tags the image with its position, and one
 * shared click listener reads that tag back to find the item to open.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.jh.recommendcomponent.utils.BaseUtils;

public class RecommendForHTJYAdapter extends RecyclerView.Adapter<RecommendForHTJYAdapter.MViewHolder> {

    private Context mContext;
    /**
     * Supplies per-position display data for both binding and clicks. It may be null, in which
     * case the count is zero and no item is ever bound.
     */
    private IViewAction iViewAction;
    /**
     * Fetched once in the constructor, so an IDataBind that iViewAction hands out later is not
     * picked up.
     */
    private IDataBind dataBind;
    /**
     * Card width in pixels, recomputed each time a view holder is created.
     */
    private int itemWidth;

    public RecommendForHTJYAdapter(Context context, IViewAction iViewAction) {
        mContext = context;
        this.iViewAction = iViewAction;
        if (iViewAction != null) {

            dataBind = iViewAction.getDataBind();
        }
    }

    @Override
    public int getItemCount() {

        // With no IViewAction the count stays zero, which keeps onBindViewHolder from ever
        // reaching the unchecked iViewAction call.
        return dataBind != null ? dataBind.getDataCount() : 0;
    }

    @Override
    public void onBindViewHolder(final RecommendForHTJYAdapter.MViewHolder mViewHolder, int position) {
        ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
        if (disPlayDTO != null) {
            String name = disPlayDTO.getName();
            if (!TextUtils.isEmpty(name)) {
                mViewHolder.mTextView.setVisibility(View.VISIBLE);
                mViewHolder.mTextView.setText(name);
            }else {
                // INVISIBLE rather than GONE keeps the name's space, so cards with and without a
                // name keep the same layout.
                mViewHolder.mTextView.setVisibility(View.INVISIBLE);
            }
            String price = disPlayDTO.getPrice();
            if(!TextUtils.isEmpty(price)){
                mViewHolder.mTVPrice.setVisibility(View.VISIBLE);
                // The currency sign is added here, so the DTO's price must not already carry one:
                // "19.90" is shown as ￥19.90.
                mViewHolder.mTVPrice.setText("￥"+price);
            }else {
                mViewHolder.mTVPrice.setVisibility(View.INVISIBLE);
            }
            String marketPrice = disPlayDTO.getMarketPrice();
            if(!TextUtils.isEmpty(marketPrice)){
                mViewHolder.mTVPriceOld.setVisibility(View.VISIBLE);
                mViewHolder.mTVPriceOld.setText("￥"+marketPrice);
                // The strike-through bit is OR'ed into the existing paint flags, so flags already
                // set stay set. It stays on after recycling, but this TextView only ever shows
                // market prices.
                mViewHolder.mTVPriceOld.getPaint().setFlags(mViewHolder.mTVPriceOld.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                mViewHolder.mTVPriceOld.setVisibility(View.INVISIBLE);
            }
            // default_goods is passed as the fallback drawable for the goods image.
            ImageLoader.load(mContext, mViewHolder.image,disPlayDTO.getImageUrl(), R.drawable.default_goods);
            // The tag key is the image view's own id. The tag is rewritten on every bind because a
            // recycled holder now stands for a different position.
            mViewHolder.image.setTag(R.id.img_goods_htjy,position);
            // Only the image receives this listener. Taps on the name or prices are not handled
            // here.
            mViewHolder.image.setOnClickListener(onClickListener);
        }


    }


    // The item position is stored as a tag on the image view
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Unboxes the Integer position stored at bind time.
            int position = (int) v.getTag(R.id.img_goods_htjy);
            final ViewDisPlayDTO disPlayDTO =iViewAction.getItemDataBind(position);
            if(disPlayDTO!=null) {
                final GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(), disPlayDTO.getName(), disPlayDTO.getAppId(), false);
                // The goods component's IGoodsShowInterface is looked up on every tap, and a null
                // result makes the tap do nothing.
                IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
                if (null != goodsShowInterface) {
                    goodsShowInterface.gotoGoodsDetailActivity(mContext, transInfo);
                }
            }
        }
    };

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with a null parent drops the root layout's own size attributes, so the
        // LayoutParams set below decide the card size.
        View view = View.inflate(viewGroup.getContext(), R.layout.item_recommend_htjy, null);
        int screenPix = BaseUtils.getScreenPix(mContext);
        // For example, with screenPix 1080 the item width is 1080 / 3.5 = 308.57, truncated to 308.
        // If screenPix is the screen width, about three and a half cards fit across.
        itemWidth = (int) (screenPix / 3.5);
        // Width is the computed screen fraction, and height wraps the card's content.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return new MViewHolder(view);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;//商品名称
        public TextView mTVPrice;//商品价格
        public TextView mTVPriceOld;//商品原价
        public ImageView image;
        public View view;

        public MViewHolder(View view) {
            super(view);
            mTextView = (TextView) view.findViewById(R.id.tv_title_htjy);
            mTVPrice = (TextView) view.findViewById(R.id.tv_price_htjy);
            mTVPriceOld = (TextView) view.findViewById(R.id.tv_price_htjy_oldprice);
            // itemView is the same view given to super, so this lookup matches the others.
            image = (ImageView) itemView.findViewById(R.id.img_goods_htjy);
            this.view = view;
        }
    }
    /**
     * Picks a price color from the theme index: 1 and 4 give red, 2 green, 3 blue, and 5 or any
     * other value white.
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
