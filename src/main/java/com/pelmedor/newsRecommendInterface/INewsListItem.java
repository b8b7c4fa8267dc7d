/*
 * One news list item: it creates its view, accepts an ANewsDTO and draws it.
 */
package com.pelmedor.newsRecommendInterface;

import android.content.Context;
import android.view.View;

import com.pelmedor.newsRecommendInterface.model.ANewsDTO;

public interface INewsListItem {
	View getView(Context context);

	void setData(ANewsDTO data);

	void drawView();

}
