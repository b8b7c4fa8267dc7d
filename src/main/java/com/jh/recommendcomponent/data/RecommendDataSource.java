/*
 * Feeds a recommendation view with goods, one page of PAGE_SIZE items at a time, and keeps every
 * page loaded so far in one list. getData builds a request with the saved user id and the page
 * number and runs it as a task. On success the task adds the page to the list and tells the view
 * through IViewInit; on failure it only tells the view. The view reads the items back through
 * getDataCount and getItemDataBind, and it must be joined with setChageUtils before any reply
 * arrives.
 */
package com.jh.recommendcomponent.data;

import android.content.Context;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.taskcontrol.task.ForeGroundTask;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.qgp.utils.HttpUtils;
import com.jh.recommendcomponent.dto.ViewDisPlayDTO;
import com.jh.recommendcomponent.interfaces.IDataBind;
import com.jh.recommendcomponent.interfaces.IViewAction;
import com.jh.recommendcomponent.interfaces.IViewInit;
import com.jh.recommendcomponent.utils.ActionTypeEnum;
import com.jh.recommendcomponent.utils.UserIdUtils;
import com.jh.util.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages of recommended goods from the recommend service. INIT_LOAD starts the list again with page
 * 1, UP_LOAD adds the next page; a page shorter than PAGE_SIZE is the last one.
 */
public class RecommendDataSource implements IViewAction, IDataBind {
    public static final int PAGE_SIZE = 10;

    private final Context context;
    private final List<ViewDisPlayDTO> goods = new ArrayList<>();
    private int pageIndex;
    /**
     * Requests sent and not yet answered; each success or failure lowers it again.
     */
    private int requestsOut;
    private IViewInit viewInit;

    public RecommendDataSource(Context context) {
        this.context = context;
    }

    @Override
    public void getData(Object reqDto) {
        // Anything that is not INIT_LOAD, including null, is treated as UP_LOAD.
        final boolean initLoad = ActionTypeEnum.INIT_LOAD.equals(reqDto);
        // A page is asked for once: no UP_LOAD while a request is still out.
        if (!initLoad && requestsOut > 0) {
            return;
        }
        requestsOut++;
        // For example, with pageIndex 2 an UP_LOAD asks for page 3, while an INIT_LOAD always asks
        // for page 1. pageIndex changes only on success, so a failed page is asked for again next
        // time.
        final int page = initLoad ? 1 : pageIndex + 1;
        final Map<String, Object> request = new HashMap<>();
        request.put("userId", UserIdUtils.getInstance(context).getUserId());
        request.put("pageIndex", page);
        request.put("pageSize", PAGE_SIZE);
        JHTaskExecutor.getInstance().addTask(new ForeGroundTask() {
            private ViewDisPlayDTO[] answer;

            @Override
            public void doTask() throws JHException {
                String reply = new JHHttpClient().request(HttpUtils.getRecmdGoodsListUrl(), GsonUtil.format(request));
                answer = GsonUtil.parseMessage(reply, ViewDisPlayDTO[].class);
                // A reply with no parsable list becomes an exception rather than an empty page.
                if (answer == null) {
                    throw new JHException("no goods list in the answer");
                }
            }

            @Override
            public void success() {
                requestsOut--;
                if (initLoad) {
                    // The list is cleared only when the reply arrives, so the old items stay in
                    // place while a reload is out.
                    goods.clear();
                }
                goods.addAll(Arrays.asList(answer));
                pageIndex = page;
                // This holds only when every loaded page, or the reloaded first page, came back
                // empty.
                if (goods.isEmpty()) {
                    viewInit.showNoDataView(null);
                } else {
                    // A full page means more may follow: 10 items leave auto-loading on, while 7
                    // mark the last page.
                    viewInit.showView(answer.length == PAGE_SIZE, true, null);
                }
            }

            @Override
            public void fail(String errorMessage) {
                requestsOut--;
                viewInit.showWebFailed();
            }
        });
    }

    @Override
    public IDataBind getDataBind() {
        return this;
    }

    @Override
    public ViewDisPlayDTO getItemDataBind(int pos) {
        return goods.get(pos);
    }

    @Override
    public void setChageUtils(Object iViewInit) {
        this.viewInit = (IViewInit) iViewInit;
    }

    @Override
    public int getDataCount() {
        return goods.size();
    }
}
