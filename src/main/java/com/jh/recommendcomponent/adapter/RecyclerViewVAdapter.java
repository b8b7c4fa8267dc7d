/*
 * Fills two-column grid cells with goods entries. Each cell shows a price, a name and a square
 * image sized to half the screen width less a 12dp margin. Tapping a cell opens goods details
 * through an IGoodsShowInterface that is looked up at click time. Item data comes per position
 * from the IViewAction passed in, and the item count comes from the IDataBind read from it once at
 * construction. When the first created cell lays out with a non-zero width, its measured size and
 * the item count give a total grid size, which is reported to the IGridViewSize if one was set by
 * then.
 */
package com.jh.recommendcomponent.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import com.jh.recommendcomponent.interfaces.IGridViewSize;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.util.DensityUtil;

public class RecyclerViewVAdapter extends RecyclerView.Adapter<RecyclerViewVAdapter.MViewHolder> {

	private Context mContext;
	private IDataBind dataBind;
	private IViewAction iViewAction;
	private int itemWidth;
	private int itemheight;
	private IGridViewSize mGridViewSize;

	/**
	 * Becomes true once a cell has been measured. Until then every holder created adds its own
	 * layout listener, and the first pass that sees a non-zero width sets the size.
	 */
	private boolean isJisuan;


	/**
	 * Finds the price, title and image views once and colours the price from the theme current at
	 * creation time, so a rebind does not recolour it.
	 */
	public class MViewHolder extends RecyclerView.ViewHolder {
		public View view;
		public TextView mPrice;
		public TextView mTitle;
		public ImageView image ;
		public MViewHolder(View view) {
			super(view);
			mPrice = (TextView) view.findViewById(R.id.related_goodslist_newprice);
			mTitle = (TextView) view.findViewById(R.id.related_goodslist_title);
			image = (ImageView) itemView.findViewById(R.id.related_goodslist_image);
			this.view = view;
			getPriceColoer(mPrice);
		}
	}
	public RecyclerViewVAdapter(Context context, IViewAction iViewAction) {
		this.mContext = context;
		this.iViewAction = iViewAction;
		if (iViewAction != null) {
			// The data binding is read only here. With a null action the count stays 0 and no cell
			// is ever bound.
			dataBind = iViewAction.getDataBind();
		}
	}

	@Override
	public int getItemCount() {
		return dataBind != null ? dataBind.getDataCount() : 0;
	}
	
	@Override
	public void onBindViewHolder(
			MViewHolder mViewHolder, int position) {

		// Cell data comes from the action per position while the count comes from dataBind, so
		// both must describe the same list.
		final ViewDisPlayDTO disPlayDTO = iViewAction.getItemDataBind(position);
		mViewHolder.mPrice.setText("\uffe5" + disPlayDTO.getPrice());
		mViewHolder.mTitle.setText(disPlayDTO.getName());
		ViewGroup.LayoutParams params = mViewHolder.image.getLayoutParams();
		
		
		// Width and height get the same computed value, which gives a square image. The display
		// width is queried again on every bind.
		params.width = initImageWidth();
		params.height = initImageWidth();
		mViewHolder.image.setLayoutParams(params);
		ImageLoader.load(mContext, mViewHolder.image, disPlayDTO.getImageUrl(), R.drawable.default_goods);

		mViewHolder.view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item id, name and app id captured from this position's DTO are passed on.
				// The lookup runs on every tap, and when no implementation is found the tap does
				// nothing.
				GoodsTransInfo transInfo = new GoodsTransInfo(disPlayDTO.getItemId(),disPlayDTO.getName(),disPlayDTO.getAppId(), false);
				IGoodsShowInterface goodsShowInterface = (IGoodsShowInterface) ImplerControl.getInstance().getImpl(
						GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", null);
				if(goodsShowInterface!=null){
					goodsShowInterface.gotoGoodsDetailActivity(mContext, transInfo);
				}
			}
		});
	}
	
	@Override
	public MViewHolder onCreateViewHolder(
			ViewGroup viewGroup, int viewType) {

		final View view = View.inflate(viewGroup.getContext(),R.layout.item_relatedview, null);
		final MViewHolder holder = new MViewHolder(view);

		// measure the first laid-out item once to size the grid
		if(!isJisuan){
			ViewTreeObserver vto2 = view.getViewTreeObserver();
			vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {
					itemWidth = view.getMeasuredWidth();
					// Layout passes that report zero width are ignored and the listener stays
					// attached, waiting for a pass with a real size.
					if(itemWidth!=0){
						isJisuan = true;
						ViewTreeObserver obs = view.getViewTreeObserver();
						// Removing the listener stops later layout passes from measuring and
						// reporting the size again.
						obs.removeGlobalOnLayoutListener(this);
						itemheight = view.getMeasuredHeight();
						setGridViewSize();
					}
				}
			});
		}
		return holder;
	}

	
	/**
	 * Themes 1 and 4 use red, 2 uses green and 3 uses blue. Theme 5 and any other index fall back
	 * to white.
	 */
	private void getPriceColoer(TextView mPrice) {
		int themeIndex = CommonUtils.getThemeIndex(mContext);
		switch (themeIndex) {
			case 1:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
				break;
			case 2:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_green));
				break;
			case 3:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_blue));
				break;
			case 4:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_red));
				break;
			case 5:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
				break;
			default:
				mPrice.setTextColor(mContext.getResources().getColorStateList(R.color.price_white));
				break;
		}

	}

	private int initImageWidth() {
		WindowManager wm = (WindowManager) mContext
				.getSystemService(Context.WINDOW_SERVICE);

		int width = wm.getDefaultDisplay().getWidth();
		// Half of the display width after a 12dp margin. For example, on a 1080px display where
		// 12dp converts to 36px, the result is (1080 - 36) / 2 = 522px.
		width = (width - DensityUtil.dip2px(mContext, 12)) / 2;
		return width;

	}

	public void setGridViewSize(IGridViewSize mGridViewSize) {
		this.mGridViewSize = mGridViewSize;
	}

	public void setGridViewSize(){
		if(mGridViewSize!=null){
			int maxRow = 0;
			// An empty list reports 0 by 0 even when no cell has been measured.
			if(dataBind.getDataCount()==0){
				mGridViewSize.setGridViewSize(maxRow, maxRow);
			}else{
				int mColumno = 2;
				// Without a measured width nothing is reported, so for a non-empty list a call
				// before the first layout has no effect.
				if(itemWidth!=0){
					int totalWidth = mColumno * itemWidth;
					// Rows round up. For example, 5 items in 2 columns give 5/2 = 2 plus 1 for the
					// remainder, so 3 rows, and each row adds the cell height plus a 6dp gap.
					maxRow = dataBind.getDataCount()/mColumno+(dataBind.getDataCount()%mColumno!=0 ? 1 : 0);
					int totalHeight = maxRow * (itemheight+DensityUtil.dip2px(mContext,6));
					mGridViewSize.setGridViewSize(totalWidth, totalHeight);
				}
			}
		}
	}
}
