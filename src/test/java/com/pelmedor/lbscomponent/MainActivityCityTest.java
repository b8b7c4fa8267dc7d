/*
 * Exercises the city label of MainActivity. The label shows the last located city from
 * SharedPreferenceUtil, or a hint when there is none. Tapping it starts CitySelectActivity for a
 * result, and the choice reaches the label both at once and through the result Intent. A
 * CurrentCityEvent posted through EventControler updates the label while the activity is resumed,
 * is applied on resume if it arrived while paused, and cannot reach the activity after destroy.
 * Each test stores a located city before setting up an activity, because the activity reads it at
 * setup.
 */
package com.pelmedor.lbscomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jh.eventControler.EventControler;
import com.jh.lbscomponentinterface.CityInfoDto;
import com.jh.lbscomponentinterface.event.CurrentCityEvent;
import com.pelmedor.commonlib.R;
import com.pelmedor.lbscomponent.interfaces.LBSManager;
import com.pelmedor.lbscomponent.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCityTest {
    /**
     * Stores a city as the last located one; an empty code and name stand for no located city.
     */
    private static void locate(String code, String name) {
        SharedPreferenceUtil.getInstance().setLastCityCode(code);
        SharedPreferenceUtil.getInstance().setLastCityName(name);
    }

    private static TextView label(Activity activity) {
        return activity.findViewById(R.id.current_city);
    }

    @Test
    public void startShowsTheLastLocatedCityOrAHint() {
        locate("", "");
        TextView label = label(Robolectric.setupActivity(MainActivity.class));
        assertEquals("", label.getText().toString());
        assertEquals("选择城市", label.getHint().toString());

        // A fresh activity is set up after storing 上海, because the label is read at setup.
        // LBSManager's cached city must then carry the same code, 310000.
        locate("310000", "上海");
        assertEquals("上海", label(Robolectric.setupActivity(MainActivity.class)).getText().toString());
        assertEquals("310000", LBSManager.getInstance().getCacheCity().getCode());
    }

    @Test
    public void aTapOpensTheCityScreenWhoseChoiceComesBackAndNoDataChangesNothing() {
        locate("", "");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        label(main).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.SELECT_CITY, request.requestCode);
        assertEquals(CitySelectActivity.class.getName(), request.intent.getComponent().getClassName());

        // The select screen is built from the same Intent the main screen sent, as a real start
        // would be.
        CitySelectActivity select = Robolectric.buildActivity(CitySelectActivity.class, request.intent).setup().get();
        // The list is taken as the first child of the content view.
        ListView list = (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
        // Item 1 is expected to be 上海 with code 310000. The main label changes before any result
        // is delivered, and the select screen also sets RESULT_OK with the city in cityInfoDto.
        shadowOf(list).performItemClick(1);
        assertEquals("上海", label(main).getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("310000", ((CityInfoDto) result.getSerializableExtra("cityInfoDto")).getCode());

        // The label is emptied so the next two results can be seen to change nothing. A RESULT_OK
        // with no data and a cancel with an empty Intent both leave it empty, while the real
        // result restores 上海.
        main.setName("");
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("", label(main).getText().toString());
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        assertEquals("上海", label(main).getText().toString());
    }

    @Test
    public void aCurrentCityEventIsHandedOnInFrontElseOnceOnResumeAndNotAfterDestroy() {
        locate("", "");
        // Set up with no located city, the cache then changes to 广州 (440100). Because the activity
        // is resumed, the event shows it at once.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        locate("440100", "广州");
        EventControler.getDefault().post(new CurrentCityEvent(0, LBSManager.getInstance().getCacheCity()));
        assertEquals("广州", label(controller.get()).getText().toString());

        // While paused, the 深圳 event leaves 广州 showing; the resume that follows applies it.
        controller.pause();
        locate("440300", "深圳");
        EventControler.getDefault().post(new CurrentCityEvent(0, LBSManager.getInstance().getCacheCity()));
        assertEquals("广州", label(controller.get()).getText().toString());
        controller.resume();
        assertEquals("深圳", label(controller.get()).getText().toString());

        // Once destroyed, the activity must no longer be registered with EventControler, so later
        // events cannot reach it.
        controller.pause().stop().destroy();
        assertFalse(EventControler.getDefault().isRegistered(controller.get()));
    }
}
