/*
 * Checks the grid adapter RecyclerViewVAdapter over a RecommendDataSource filled from a
 * GoodsServerRule serving five goods. The source is loaded first, and its showView callback marks
 * the data as present. The adapter is then placed in a two-column GridLayoutManager and reports
 * the grid's size through the callback given to setGridViewSize; the same callback is then tried
 * on an adapter over an empty source.
 */
package com.jh.recommendcomponent;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.recommendcomponent.adapter.RecyclerViewVAdapter;
import com.jh.recommendcomponent.data.RecommendDataSource;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.util.DensityUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewVAdapterTest {
    @Rule
    public GoodsServerRule server = new GoodsServerRule(5);

    @Test
    public void aTwoColumnGridOfSquareHalfWidthImagesTellsItsSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        RecommendDataSource source = new RecommendDataSource(activity);
        final boolean[] shown = {false};
        source.setChageUtils(new IViewInit() {
            @Override
            public void showWebFailed() {
            }

            @Override
            public void showNoDataView(String errMsg) {
            }

            @Override
            public void showView(boolean isAutoLoadMore, boolean isSuccess, String errMsg) {
                shown[0] = true;
            }
        });
        source.getData(ActionTypeEnum.INIT_LOAD);
        // The adapter is built only after showView, so it holds all five goods from creation.
        waitFor("the goods", () -> shown[0]);

        // A value of -1 marks a size that has not been reported yet, and the wait ends on the
        // first report.
        final int[] size = {-1, -1};
        RecyclerViewVAdapter adapter = new RecyclerViewVAdapter(activity, source);
        adapter.setGridViewSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        final RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 2));
        grid.setAdapter(adapter);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(grid);
        waitFor("the grid size", () -> size[1] != -1);

        View item = grid.getChildAt(0);
        // The width is two item widths, one per column; the height counts three rows for five
        // goods in two columns, each row an item height plus 6 dp.
        assertEquals(2 * item.getMeasuredWidth(), size[0]);
        assertEquals(3 * (item.getMeasuredHeight() + DensityUtil.dip2px(activity, 6)), size[1]);
        // Each image is square, with a side of half the screen width less 12 dp; a 480 px screen
        // where 12 dp is 18 px gives (480 - 18) / 2 = 231 px.
        int side = (activity.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(activity, 12)) / 2;
        View image = item.findViewById(R.id.related_goodslist_image);
        assertEquals(side, image.getLayoutParams().width);
        assertEquals(side, image.getLayoutParams().height);
        assertEquals("保温杯", ((TextView) item.findViewById(R.id.related_goodslist_title)).getText().toString());
        assertEquals("￥26.90", ((TextView) item.findViewById(R.id.related_goodslist_newprice)).getText().toString());

        RecyclerViewVAdapter empty = new RecyclerViewVAdapter(activity, new RecommendDataSource(activity));
        empty.setGridViewSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        // The no-argument call on an adapter with no goods reports 0 by 0, overwriting the size
        // recorded before.
        empty.setGridViewSize();
        assertEquals(0, size[0]);
        assertEquals(0, size[1]);
    }
}
