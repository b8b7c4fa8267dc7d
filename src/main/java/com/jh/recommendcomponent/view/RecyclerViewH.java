/*
 * Shows a horizontally scrolling list with paging and a no-data text. Loading is delegated to an
 * IViewAction injected through setChageUtils. Every getData call stores the ActionTypeEnum and
 * forwards it to that delegate. Results come back through showView, which switches between the
 * list and the no-data text, builds or refreshes a RecyclerViewHAdapter, and records whether more
 * pages may be loaded. When scrolling stops at the end of the list and paging is on, an UP_LOAD
 * request is issued. While attached, the view listens for login changes, and event registration is
 * delegated to an optional ViewFactory.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecyclerViewHAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.factory.ViewFactory;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.recommendcomponentinterface.constants.RecommendcomponentConstants;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class RecyclerViewH extends LinearLayout implements IViewAction,IViewInit,LoginCallback {

    private RecyclerView recyclerView;
    private ActionTypeEnum actionType;
	private TextView no_data_text;

	private IViewAction iViewAction;

    private RecyclerViewHAdapter adapter;
    // Handles event registration for this view. It is set through setViewFactory and used only on
    // attach and detach.
    private ViewFactory viewFactory;

    private Context mContext;
    @SuppressLint("NewApi")
    public RecyclerViewH(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public RecyclerViewH(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private String business;
    // The business value is kept so that logout can decide whether to reload.
    public RecyclerViewH(Context context,String business){
        super(context);
        this.mContext = context;
        this.business = business;
        initView(context);
    }

    public void setViewFactory(ViewFactory viewFactory) {
        this.viewFactory = viewFactory;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.activity_my, this, true);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        initHorizaontal(context, view);
    }

    private void initHorizaontal(Context context, View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        no_data_text = (TextView)view.findViewById(R.id.no_data_text);


        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // load the next page once scrolling stops at the last item
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // For example, with 10 items a last visible position of 9 satisfies 9 >=
                        // 9. With no items, the manager reports position -1, which equals 0 - 1,
                        // so the check also passes.
                        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                            // isAutoLoadMore stays false until the first showView call, so
                            // scrolling triggers no paging before the first result.
                            if (isAutoLoadMore) {
                                getData(ActionTypeEnum.UP_LOAD);
                            }

                        }
                        break;
                }
            }
        });
    }

    // The last value passed to showView; it decides whether reaching the list end issues an
    // UP_LOAD.
    private boolean isAutoLoadMore;
    @Override
    public void showWebFailed() {
    }

    @Override
    public void showNoDataView(String errMsg) {
        recyclerView.setVisibility(View.GONE);
        no_data_text.setVisibility(View.VISIBLE);
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean isSuccess, String errMsg) {

        // Stored before isSuccess is checked, so a failed result can still turn paging on or off.
        this.isAutoLoadMore = isAutoLoadMore;
        recyclerView.setVisibility(View.VISIBLE);
        no_data_text.setVisibility(View.GONE);
        if (isSuccess) {
            if (adapter == null) {
                adapter = new RecyclerViewHAdapter(mContext, iViewAction);
                recyclerView.setAdapter(adapter);
            } else {
                // After an UP_LOAD, the existing adapter is notified of the change. Any other
                // action sets the same adapter again, forcing a full rebind.
                if (ActionTypeEnum.UP_LOAD.equals(actionType))
                    adapter.notifyDataSetChanged();
                else
                    recyclerView.setAdapter(adapter);
            }
            // The adapter receives the opposite of the paging flag after every successful result,
            // including the first one.
            adapter.setShow(!isAutoLoadMore);
        }
    }


    @Override
    public void getData(Object reqDto) {
        // reqDto must be an ActionTypeEnum. The action is stored for showView even when no
        // delegate is set yet.
        actionType = (ActionTypeEnum) reqDto;
        if (null != iViewAction) {
            iViewAction.getData(reqDto);
        }
    }

    @Override
    public IDataBind getDataBind() {
        return null;
    }

    @Override
    public void setChageUtils(Object iViewAction) {
        // The argument must implement IViewAction. Until this is called, getData only records the
        // requested action.
        this.iViewAction = (IViewAction) iViewAction;
    }


    @Override
    public ViewDisPlayDTO getItemDataBind(int pos) {
        return null;
    }

    @Override
    public void logout(String uid) {
        // Only the Recommend business reloads on logout; any other business keeps its current
        // list.
        if (RecommendcomponentConstants.Recommend.equals(business))
            getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void login(String loginCallbackStr, boolean isLogined) {
        // The userId from the callback JSON is saved only when isLogined is false. A JSON error is
        // printed, and the reload below still runs.
        if (!isLogined) {
            try {
                JSONObject obj = new JSONObject(loginCallbackStr);
                String userId = obj.getString("userId");
                UserIdUtils.getInstance(mContext).saveUserId(userId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void loginCancel() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // For down, up and move events the parent is allowed to intercept again, undoing any
            // earlier request to block it. Other actions pass through unchanged.
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        if(e.getAction() == MotionEvent.ACTION_UP) {

            getParent().requestDisallowInterceptTouchEvent(false);
        }

        if(e.getAction() == MotionEvent.ACTION_MOVE) {

            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return super.onInterceptTouchEvent(e);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Login callbacks are registered only while the view is attached. Event registration goes
        // through the factory, which must be set before attach to take effect.
        LoginReceiver.registerCallBack(mContext, this);
        register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LoginReceiver.unregisterCallBack(mContext, this);
        unregister();
    }

    public void unregister() {

        // When no factory has been set, detaching unregisters nothing.
        if (viewFactory != null) {
            viewFactory.unRegister();
        }
    }

    private void register() {
        if (viewFactory != null) {
            viewFactory.register();
        }
    }
}
