/*
 * Supplies a news view for a context and the pull-to-refresh view inside it.
 */
package com.pelmedor.newsRecommendInterface;

import android.content.Context;
import android.view.View;

public interface INewsGetView {
	View getView(Context context);

	View getPullToRefreshView();
}
