/*
 * Shows a titled, horizontally scrolling list of recommended goods. Loading is delegated to an
 * IViewAction injected through setChageUtils. Every getData call records the requested
 * ActionTypeEnum and forwards it to that delegate. The delegate's results come back through
 * showView, which builds a RecommendForHTJYAdapter or refreshes the existing one. When no data is
 * reported, the whole block is hidden and the host IViewCallBack is told to collapse. While
 * attached, the view listens for login changes, reloads on them, and keeps the delegate registered
 * with EventControler.
 */
package com.jh.recommendcomponent.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jh.common.login.callback.LoginCallback;
import com.jh.common.login.callback.LoginReceiver;
import com.jh.eventControler.EventControler;
import com.jh.recommendcomponent.R;
import com.jh.recommendcomponent.adapter.RecommendForHTJYAdapter;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.templateinterface.interfaces.IViewCallBack;

@SuppressWarnings({ "deprecation", "rawtypes" })
public class ReCommendViewForHTJY extends LinearLayout implements IViewAction,IViewInit,LoginCallback {

    private RecyclerView recyclerView;
    private ActionTypeEnum actionType;

    // The delegate that actually loads the data. It is set through setChageUtils, and it is
    // registered for events only while this view is attached.
    private IViewAction iViewAction;

    private RecommendForHTJYAdapter adapter;
    private Context mContext;
    @SuppressLint("NewApi")
    public ReCommendViewForHTJY(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView(context);
    }

    public ReCommendViewForHTJY(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private String business;
    private String componentName;
    private IViewCallBack callBack;
    // Fields are assigned before initView so that setTitle sees componentName. The XML
    // constructors leave it null, so the title keeps the layout's own text.
    public ReCommendViewForHTJY(Context context,String business,String name,IViewCallBack callBack){
        super(context);
        this.mContext = context;
        this.business = business;
        this.componentName = name;
        this.callBack = callBack;
        initView(context);

    }




    private LinearLayout ll_recommend_htjy;
    private TextView title;

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attach set to true adds the layout as a child of this LinearLayout.
        View view = inflater.inflate(R.layout.view_recomm_htjy, this, true);
        title = (TextView)view.findViewById(R.id.tv_view_recomm_htjy_title);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        setTitle();
        initHorizaontal(context, view);
    }

    private void setTitle() {
        if(!TextUtils.isEmpty(componentName))
            title.setText(componentName);
    }

    private void initHorizaontal(Context context, View view) {
        ll_recommend_htjy = (LinearLayout)view.findViewById(R.id.ll_recommend_htjy);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal_htjy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


    }
    // Only the list is hidden; the title and its container stay visible.
    @Override
    public void showWebFailed() {
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showNoDataView(String errMsg) {
        // Hides the whole block and asks the host callback to collapse, regardless of errMsg.
        ll_recommend_htjy.setVisibility(View.GONE);
        if(callBack!=null){
            callBack.setGone();
        }
    }

    @Override
    public void showView(boolean isAutoLoadMore, boolean isSuccess, String errMsg) {
        if(callBack!=null){
            callBack.setVisible();
        }

        // Visibility is restored even when the result failed; only a successful result touches the
        // adapter.
        ll_recommend_htjy.setVisibility(VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        if (isSuccess) {
            if (adapter == null) {
                adapter = new RecommendForHTJYAdapter(mContext, iViewAction);
                recyclerView.setAdapter(adapter);
            } else {
                // After an UP_LOAD, the existing adapter is notified of the change. Any other
                // action sets the same adapter again, which forces a full rebind.
                if (ActionTypeEnum.UP_LOAD.equals(actionType))
                    adapter.notifyDataSetChanged();
                else
                    recyclerView.setAdapter(adapter);
            }

        }
    }


    @Override
    public void getData(Object reqDto) {
        // reqDto must be an ActionTypeEnum. The cast stores it for showView before the delegate is
        // called, and with no delegate only the action is stored.
        actionType = (ActionTypeEnum) reqDto;
        if (null != iViewAction) {
            iViewAction.getData(reqDto);
        }
    }

    @Override
    public IDataBind getDataBind() {
        // This view holds no data of its own; the adapter reads everything through the injected
        // delegate.
        return null;
    }

    @Override
    public void setChageUtils(Object iViewAction) {
        this.iViewAction = (IViewAction) iViewAction;
    }


    @Override
    public ViewDisPlayDTO getItemDataBind(int pos) {
        return null;
    }

    @Override
    public void logout(String uid) {
        // Logout and login both reload from scratch, and login ignores its arguments here.
        getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void login(String loginCallbackStr, boolean isLogined) {
        getData(ActionTypeEnum.INIT_LOAD);
    }

    @Override
    public void loginCancel() {

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // For down, up and move events the parent is allowed to intercept again, undoing any
        // earlier request to block it. Other actions, such as cancel, are left alone.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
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
        // Login callbacks and event registration last only while the view is attached. A delegate
        // set after attach is not registered until the next attach.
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

        if (iViewAction != null) {
            EventControler.getDefault().unregister(iViewAction);
        }
    }

    public void register() {
        if (iViewAction != null) {
            EventControler.getDefault().register(iViewAction);
        }
    }
}
