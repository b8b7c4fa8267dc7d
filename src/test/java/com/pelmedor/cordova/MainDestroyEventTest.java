/*
 * Checks that posting a MainDestroyEvent through EventControler.getDefault() clears the callback
 * held by the static StartCordovaActivity.resourcesTask. A no-op callback is installed first, so
 * the null seen afterwards can only come from handling that event.
 */
package com.pelmedor.cordova;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.jh.eventControler.EventControler;
import com.pelmedor.PlacerTemplateInterface.event.MainDestroyEvent;
import com.pelmedor.cordova.Interface.StartCordovaActivity;
import com.pelmedor.cordova.core.IResourcesCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainDestroyEventTest {
    @Test
    public void mainDestroyEventDetachesTheSharedResourcesTaskCallback() {
        StartCordovaActivity.resourcesTask.setCallBack(new IResourcesCallBack() {
            @Override
            public void success(boolean complete) {
            }

            @Override
            public void fail(String message) {
            }
        });
        // Proves setCallBack kept the callback, so the later null is a change made by the post.
        // The assertion straight after the post relies on the event being handled before post
        // returns.
        assertNotNull(StartCordovaActivity.resourcesTask.getCallBack());
        EventControler.getDefault().post(new MainDestroyEvent());
        assertNull(StartCordovaActivity.resourcesTask.getCallBack());
    }
}
