/*
 * Controls a news list bound to pull-to-refresh and empty views: choosing a part, refreshing,
 * paging from the last part id, and reporting its times.
 */
package com.pelmedor.newsRecommendInterface;

import android.view.View;

import java.util.Date;

public interface INewsViewControl {

	public void setView(View pulltorefreshview, View emptyView);

	public void setPartId(String partId, String partName, String recommendInfo, int scrollDistance, INewsRecommendView iNewsRecommend);

	public void refresh(String partId);
	
	public void loadMore(String lastPartId);
	
	public String getLastPartId();

	public Date getModifytime();

	public Date getLasttime();

}
