/*
 * Exercises the paged horizontal list built by ViewFactory.createRecyclerViewH against a
 * GoodsServerRule serving fourteen goods. load adds the view to the activity, starts an INIT_LOAD
 * request and returns the inner RecyclerView. bound binds one position into a new holder, so a
 * test can read any item whether or not it is on screen. The tests cover paging on scroll, the
 * no-data text, and which businesses reload on login and on logout.
 */
package com.jh.recommendcomponent;

import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.recommendcomponent.adapter.RecyclerViewHAdapter;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewHTest {
    @Rule
    public GoodsServerRule server = new GoodsServerRule(14);

    private final Activity activity = Robolectric.setupActivity(Activity.class);

    private RecyclerView load(String business) {
        RecyclerViewH view = ViewFactory.createRecyclerViewH(activity, business);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        view.getData(ActionTypeEnum.INIT_LOAD);
        return view.findViewById(R.id.recyclerview_horizontal);
    }

    private static void waitForCount(final RecyclerView list, final int count) {
        waitFor(count + " items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** The item view of position, bound as the list binds it. */
    private static View bound(RecyclerView list, int position) {
        RecyclerViewHAdapter adapter = (RecyclerViewHAdapter) list.getAdapter();
        // A new holder is made on every call, so the returned view shows only this position's
        // binding; view type 0 is always passed.
        RecyclerViewHAdapter.MViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.view;
    }

    @Test
    public void scrollingToTheEndTwiceLoadsTheNextPageOnceAndItsLastItemCarriesTheEndMarker() {
        RecyclerView list = load(RecommendcomponentConstants.Recommend);
        // The first page holds ten of the fourteen goods.
        waitForCount(list, 10);
        TextView price = bound(list, 0).findViewById(R.id.tv_title);
        assertEquals("￥26.90", price.getText().toString());
        // The view with id tv_title holds the price text, and its color must be exactly this ARGB
        // value.
        assertEquals(0xFFFF5252, price.getCurrentTextColor());
        // The end marker stays hidden on position 9, the last item of the first page.
        assertEquals(View.GONE, bound(list, 9).findViewById(R.id.end_tv).getVisibility());

        // Waits until the last laid-out child is adapter position 9, so that both flings start
        // from the end of the list.
        list.scrollToPosition(9);
        waitFor("the end of the list", () -> list.getChildCount() > 0
                && list.getChildAdapterPosition(list.getChildAt(list.getChildCount() - 1)) == 9);
        // Two flings, each stopped at once, make two scrolls past the end; the count of 14
        // asserted below (10 plus 4) shows that page two was appended only once.
        list.fling(-5000, 0);
        list.stopScroll();
        list.fling(-5000, 0);
        list.stopScroll();
        final boolean[] answered = {false};
        // A task that does nothing is queued on the same JHTaskExecutor after the scrolls, and the
        // test takes its success call as the sign that the requests queued before it have been
        // answered.
        JHTaskExecutor.getInstance().addTask(new ForeGroundTask() {
            @Override
            public void doTask() {
            }

            @Override
            public void success() {
                answered[0] = true;
            }
        });
        waitFor("the requests of both scrolls", () -> answered[0]);
        assertEquals("page 2 is asked for once", 14, list.getAdapter().getItemCount());
        // After page two, only the last item, position 13, shows the end marker.
        assertEquals(View.VISIBLE, bound(list, 13).findViewById(R.id.end_tv).getVisibility());
        assertEquals(View.GONE, bound(list, 12).findViewById(R.id.end_tv).getVisibility());
    }

    @Test
    public void noDataShowsTheNoDataText() throws Exception {
        server.setGoods(0);
        RecyclerView list = load(RecommendcomponentConstants.Recommend);
        View noData = ((View) list.getParent()).findViewById(R.id.no_data_text);
        waitFor("the no data text", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void aFreshLoginSavesTheUserIdAndLogoutReloadsTheRecommendBusinessOnly() throws Exception {
        server.setGoods(3);
        RecyclerView recommend = load(RecommendcomponentConstants.Recommend);
        // A second view with a business other than Recommend reads from the same server.
        RecyclerView other = load("Other");
        waitForCount(recommend, 3);
        waitForCount(other, 3);

        server.setGoods(4);
        // The user id from the login JSON is read back at once, before any reload is awaited; both
        // views then reload to four goods.
        LoginReceiver.notifyLogin("{\"userId\":\"u9\"}", false);
        assertEquals("u9", UserIdUtils.getInstance(activity).getUserId());
        waitForCount(recommend, 4);
        waitForCount(other, 4);

        server.setGoods(2);
        LoginReceiver.notifyLogout("u9");
        waitForCount(recommend, 2);
        // After logout only the Recommend view reloads to two, while the other view keeps its
        // four.
        assertEquals(4, other.getAdapter().getItemCount());
    }
}
