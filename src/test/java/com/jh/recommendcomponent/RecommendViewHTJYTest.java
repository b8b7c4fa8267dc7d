/*
 * Exercises the titled horizontal recommendation strip built by ViewFactory against a
 * GoodsServerRule serving three goods. load adds the strip to the activity's content view, records
 * each IViewCallBack call in told and starts an INIT_LOAD request; the tests then wait on the
 * adapter's item count or on a visibility. They cover the first load and a tap through to the
 * goods detail screen, an empty answer, a stopped server, and reloads on login and logout.
 */
package com.jh.recommendcomponent;

import static com.garririo.APP123.Host.texts;
import static com.garririo.APP123.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jh.common.login.callback.LoginReceiver;
import com.jh.qgp.goods.GoodsDetailActivity;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;
import com.jh.templateinterface.interfaces.IViewCallBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecommendViewHTJYTest {
    @Rule
    public GoodsServerRule server = new GoodsServerRule(3);

    private final Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Each callback appends its own token and a semicolon, so one string comparison checks both
     * the calls and their order; one setVisible gives exactly "visible;".
     */
    private final StringBuilder told = new StringBuilder();
    private ReCommendViewForHTJY strip;
    private RecyclerView list;

    private void load() {
        strip = ViewFactory.createReCommendViewForHTJY(activity, RecommendcomponentConstants.Recommend, "猜你喜欢",
                new IViewCallBack() {
                    @Override
                    public void setGone() {
                        told.append("gone;");
                    }

                    @Override
                    public void setVisible() {
                        told.append("visible;");
                    }
                });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(strip);
        list = strip.findViewById(R.id.recyclerview_horizontal_htjy);
        strip.getData(ActionTypeEnum.INIT_LOAD);
    }

    private void waitForCount(final int count) {
        // The adapter is null until the first answer is bound, so it is tested for null before its
        // count is read.
        waitFor(count + " cards", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    @Test
    public void initLoadShowsTheTitledCardsAndATapOpensTheGoodsDetail() {
        load();
        waitForCount(3);
        assertEquals("visible;", told.toString());
        // The strip's texts, one per line, must begin with the title, then the first card's name,
        // new price and old price, then the second card's name; the full text is the failure
        // message.
        assertTrue(texts(strip), texts(strip).startsWith("猜你喜欢\n保温杯\n￥26.90\n￥34.97\n蓝牙耳机\n"));
        TextView oldPrice = list.getChildAt(0).findViewById(R.id.tv_price_htjy_oldprice);
        assertTrue((oldPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);

        // Clicking the image of the second card must start GoodsDetailActivity carrying that
        // card's id, goods-002.
        list.getChildAt(1).findViewById(R.id.img_goods_htjy).performClick();
        Intent detail = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("goods-002", detail.getStringExtra(GoodsDetailActivity.GOODS_ID));
    }

    @Test
    public void anEmptyAnswerHidesTheStripAndTellsThePlatform() throws Exception {
        // With zero goods the server's file is empty before the strip asks, so the answer holds no
        // goods.
        server.setGoods(0);
        load();
        waitFor("setGone", () -> told.toString().equals("gone;"));
        assertEquals(View.GONE, strip.findViewById(R.id.ll_recommend_htjy).getVisibility());
    }

    @Test
    public void aFailedRequestHidesTheList() {
        // Stopping the server before load makes the request fail; the list is then hidden while
        // the title stays visible.
        server.after();
        load();
        waitFor("the hidden list", () -> list.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, strip.findViewById(R.id.tv_view_recomm_htjy_title).getVisibility());
    }

    @Test
    public void loginAndLogoutLoadAgain() throws Exception {
        load();
        waitForCount(3);
        // Each new count is set before its notification, so reaching 5 and then 2 can only come
        // from the reloads that the login and the logout start.
        server.setGoods(5);
        LoginReceiver.notifyLogin("{\"userId\":\"u1\"}", true);
        waitForCount(5);
        server.setGoods(2);
        LoginReceiver.notifyLogout("u1");
        waitForCount(2);
    }
}
