/*
 * Tests JHCordovaActivity, the screen that shows a web page. open starts it with launchUrl and
 * titleName extras; signIn stores a user through CPlusLoginResultSharePreference, and an empty id
 * is used for nobody signed in; finished passes a page-finished event to the web view's client.
 * The tests cover the first load and title, closing on login, the JHChat state code, how dealUrl
 * rewrites query parameters, the sign-in redirect for needLogin=1, and the back button.
 */
package com.pelmedor.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.jh.common.login.LoginActivity;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.common.utils.CPlusLoginResultSharePreference;
import com.jh.eventControler.EventControler;
import com.jh.templateinterface.event.OnPagerGoBackEvent;
import com.pelmedor.cordova.activity.JHCordovaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class JHCordovaActivityTest {
    /**
     * It already carries isLogin=0, and the first test requires it to be loaded unchanged.
     */
    private static final String FIRST = "file:///data/www/OAPlus/index.html?isLogin=0";

    private JHCordovaActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JHCordovaActivity.class)
                .putExtra("launchUrl", url).putExtra("titleName", "标题");
        // setup runs create, start and resume, so the first load has happened by the time open
        // returns.
        return Robolectric.buildActivity(JHCordovaActivity.class, intent).setup().get();
    }

    private static ShadowWebView webView(Activity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.cordova_webview));
    }

    private static void finished(Activity activity, String url) {
        WebView view = activity.findViewById(R.id.cordova_webview);
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
    }

    private static void signIn(String userId) {
        CPlusLoginResultSharePreference.getInstance(RuntimeEnvironment.getApplication()).saveUser(userId, "张三");
    }

    @Test
    public void thePageScreenLoadsItsUrlWithItsTitleAndClosesOnALoginChange() {
        JHCordovaActivity activity = open(FIRST);
        assertEquals(FIRST, webView(activity).getLastLoadedUrl());
        assertEquals("标题", ((TextView) activity.findViewById(R.id.cordova_title)).getText().toString());
        assertFalse(activity.isFinishing());
        // A login event finishes the page screen.
        LoginReceiver.notifyLogin("{\"userId\":\"u1\"}", false);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theJHChatStateIsReplacedByACodeForTheSignedInUserOnly() {
        signIn("u1");
        // For user u1, the state parameter and the JHChat_redirect fragment are removed, leaving
        // x=1, and a code made of the user id and a dash is added; isLogin=1 comes last.
        String loaded = webView(open("http://127.0.0.1/chat?state=STATE#JHChat_redirect&x=1")).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://127.0.0.1/chat?x=1&code=u1-"));
        assertTrue(loaded, loaded.endsWith("&isLogin=1"));

        signIn("");
        String url = "http://127.0.0.1/chat?state=STATE#JHChat_redirect&x=1";
        // With nobody signed in, the URL is loaded unchanged.
        assertEquals(url, webView(open(url)).getLastLoadedUrl());
    }

    @Test
    public void dealUrlFillsTheNamedJhParamsFromTheSignedInUserAndAddsIsLogin() {
        signIn("u1");
        // Each comma-separated name in jhParams becomes its own parameter, filled from the
        // signed-in user or the app (appId is APP123), and jhParams itself is dropped; no appSign
        // is added.
        Uri url = Uri.parse(JHCordovaActivity.dealUrl(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/p?jhParams=userId,userName,appId&a=1&needLogin=1"));
        assertEquals("u1", url.getQueryParameter("userId"));
        assertEquals("张三", url.getQueryParameter("userName"));
        assertEquals("APP123", url.getQueryParameter("appId"));
        assertEquals("1", url.getQueryParameter("a"));
        assertEquals("1", url.getQueryParameter("isLogin"));
        assertNull(url.getQueryParameter("jhParams"));
        assertNull(url.getQueryParameter("appSign"));
    }

    @Test
    public void needLoginStartsTheSignInInsteadOfThePageWhenNobodyIsSignedIn() {
        signIn("");
        Activity activity = Robolectric.setupActivity(Activity.class);
        // With needLogin=0 and nobody signed in, dealUrl only appends isLogin=0.
        assertEquals("http://127.0.0.1/p?needLogin=0&isLogin=0",
                JHCordovaActivity.dealUrl(activity, "http://127.0.0.1/p?needLogin=0"));
        // With needLogin=1 and nobody signed in, only LoginActivity is started, and the page
        // screen is not.
        JHCordovaActivity.startCordovaActivity(activity, "http://127.0.0.1/p?needLogin=1", "标题");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backStepsBackInTheWebViewAwayFromTheFirstPageAndClosesOnIt() {
        JHCordovaActivity activity = open(FIRST);
        webView(activity).setCanGoBack(true);
        // On the first page, back closes the screen even though the web view could go back.
        finished(activity, FIRST);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        activity = open(FIRST);
        webView(activity).setCanGoBack(true);
        finished(activity, FIRST);
        // After a second page has finished, back calls goBack once and the screen stays open.
        finished(activity, "file:///data/www/OAPlus/second.html");
        activity.onBackPressed();
        assertEquals(1, webView(activity).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // An OnPagerGoBackEvent posted on the default EventControler then closes the screen.
        EventControler.getDefault().post(new OnPagerGoBackEvent());
        assertTrue(activity.isFinishing());
    }
}
