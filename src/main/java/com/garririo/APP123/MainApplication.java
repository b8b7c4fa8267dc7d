/*
 * Starts the component platform when the process starts. onCreate hands the platform the
 * application context, registers each component's implementation under a component name and an
 * interface name, and then runs the Cordova component's initialisation. Other code finds these
 * implementations through ImplerControl using the same pair of names.
 */
package com.garririo.APP123;

import android.app.Application;

import com.jh.common.app.application.AppSystem;
import com.jh.component.getImpl.ImplerControl;
import com.jh.qgp.goods.GoodsDetailActivity;
import com.jh.qgp.goodsinterface.constants.GoodsContants;
import com.pelmedor.cordova.Interface.CordovaApp;
import com.pelmedor.cordova.Interface.StartCordovaActivity;
import com.pelmedor.cordova.download.DownLoadUpdataImpl;

/**
 * Sets the component platform going: the context, the components' implementations and their
 * AppInit.
 */
public class MainApplication extends Application {
    /**
     * The component name that StartApp also uses to look up the Cordova implementations; both
     * sides must use the same string.
     */
    public static final String CORDOVA_COMPONENT = "CordovaComponent";

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so everything registered or initialised afterwards can reach the context
        // through AppSystem; AppStartTest checks that it is this application.
        AppSystem.getInstance().setContext(this);
        ImplerControl impls = ImplerControl.getInstance();
        impls.register(CORDOVA_COMPONENT, "IStartCordovaActivity", StartCordovaActivity.getInstance());
        impls.register(CORDOVA_COMPONENT, "IgetDownLoadUpData", new DownLoadUpdataImpl());
        impls.register(GoodsContants.QGPGOODSCOMPONENTNAME, "IGoodsShowInterface", new GoodsDetailActivity.Show());
        new CordovaApp().initApp(this, null);
    }
}
