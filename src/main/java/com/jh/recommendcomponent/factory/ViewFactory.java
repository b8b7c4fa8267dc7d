/*
 * Builds recommendation views and joins each one to a new RecommendDataSource. The constructor
 * links the two both ways, view to data source and data source to view, so the view can ask for
 * pages and the data source can report back.
 */
package com.jh.recommendcomponent.factory;

import android.content.Context;

import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.data.RecommendDataSource;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.view.ReCommendViewForHTJY;
import com.jh.recommendcomponent.view.RecyclerViewH;
import com.jh.templateinterface.interfaces.IViewCallBack;

/**
 * Creates a recommendation view for a business with its own data source and joins the two; the
 * host then asks the view for ActionTypeEnum.INIT_LOAD.
 */
public class ViewFactory {
    private final RecommendDataSource dataSource;

    private ViewFactory(Context context, IViewAction view) {
        dataSource = new RecommendDataSource(context);
        // Both directions are needed: the view asks the data source for data, and the data source
        // answers through the view's IViewInit side.
        view.setChageUtils(dataSource);
        dataSource.setChageUtils(view);
    }

    public static RecyclerViewH createRecyclerViewH(Context context, String business) {
        RecyclerViewH view = new RecyclerViewH(context, business);
        // RecyclerViewH keeps the factory so it can later call register and unRegister.
        view.setViewFactory(new ViewFactory(context, view));
        return view;
    }

    public static ReCommendViewForHTJY createReCommendViewForHTJY(Context context, String business, String name,
            IViewCallBack callBack) {
        ReCommendViewForHTJY view = new ReCommendViewForHTJY(context, business, name, callBack);
        // Here the factory is not kept; the view and its data source keep hold of each other.
        new ViewFactory(context, view);
        return view;
    }

    public void register() {
        // Adds the data source to EventControler's subscribers; unRegister removes it again.
        EventControler.getDefault().register(dataSource);
    }

    public void unRegister() {
        EventControler.getDefault().unregister(dataSource);
    }
}
