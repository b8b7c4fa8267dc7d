/*
 * Completion callbacks for initial view setup, pull refresh and loading more news.
 */
package com.pelmedor.newsRecommendInterface;

public interface INewsRecommendView {
	public void loadComplete(boolean hasMore);
	public void refreshComplete(boolean hasPullData, boolean hasMore);
	public void initViewComplete(boolean hasData);
}
