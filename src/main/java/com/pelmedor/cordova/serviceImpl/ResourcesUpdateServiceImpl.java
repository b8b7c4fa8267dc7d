/*
 * Decides, at launch, whether to open the web page or show the resource download prompt. It uses
 * the local version from version.txt and the server version cached in Constant.versionRep.
 * H5notExist covers missing resources. It opens the web view directly only when the stored
 * "isfinished" flag and popUp are both true. Otherwise it prompts, first fetching version info
 * when none is cached. H5Exist compares versions and goes through isNotPrompt or openNextPage.
 * Without server info it opens the page and caches the info fetched in the background for a later
 * call. mcallback hears success when the page path runs and is handed to H5UpDataUtil when
 * prompting.
 */
package com.pelmedor.cordova.serviceImpl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.common.app.application.AppSystem;
import com.jh.common.login.callback.ICallBack;
import com.jh.templateinterface.reflect.JHWebReflection;
import com.jh.webviewinterface.dto.JHWebViewData;
import com.pelmedor.cordova.Constant;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.activity.JHCordovaActivity;
import com.pelmedor.cordova.core.IResourcesUpdateService;
import com.pelmedor.cordova.core.IVersionCallBack;
import com.pelmedor.cordova.download.H5UpDataUtil;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.task.VersionTask;

/**
 * www版本更新
 *
 *
 */
public class ResourcesUpdateServiceImpl implements IResourcesUpdateService {

    // 是否弹出
    private boolean popUp;

    // 回调
    private ICallBack<Boolean> mcallback;

    /**
     * 设置是否弹出
     *
     * @param popUp
     */
    public void setPopUp(boolean popUp) {
        this.popUp = popUp;
    }

    public void setMcallback(ICallBack<Boolean> mcallback) {
        this.mcallback = mcallback;
    }

    @Override
    public void H5notExist(final Activity activity, String url) {
        // The flag defaults to false, so without a stored value the prompt path is taken.
        SharedPreferences settings = activity.getSharedPreferences("ISFRISTFINISHED", Activity.MODE_PRIVATE);
        boolean isfinished = settings.getBoolean("isfinished", false);
        if (isfinished && popUp) {
            JHWebViewData jhWebViewData = new JHWebViewData(url, "");
            JHWebReflection.startJHWebview(activity, jhWebViewData, true);
        } else {
            if (Constant.versionRep != null) {
                downLoadPrompt(activity, Constant.versionRep);
            } else {
                doServer(new IVersionCallBack() {

                    @Override
                    public void success(VersionRep versionRep) {
                        downLoadPrompt(activity, versionRep);
                    }

                    @Override
                    public void fail(String errorMessage) {
                        // A failed fetch only shows a toast. No prompt appears and mcallback is
                        // not called.
                        Toast.makeText(activity,
                                activity.getString(R.string.version_fail), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    @Override
    public void H5Exist(final Activity activity, String launchUrl ,String titleName) {
        //获取本地版本
        String version = ResourcesServiceImpl.getLocalVersion();

        // When there is no local version.txt, any cached server info leads to isNotPrompt, with no
        // comparison.
        if (version != null) {//本地存在版本
            if (Constant.versionRep != null) {
                // Versions are compared part by part as numbers, so "1.2.10" is older than
                // "1.3.0".
                //判断服务版本大于本地弹出
                if (Constant.compareVersion(Constant.versionRep.getVersion(), version) > 0) {
                    isNotPrompt(activity,launchUrl,titleName);
                    //服务版本小于等于本地版本直接进入欢迎页面
                } else {
                    openNextPage(activity,launchUrl,titleName);
                }
            } else {
                //获取不在服务版本信息直接进入欢迎页面H5
                rawVersionNotExist(activity,launchUrl,titleName);
            }
        } else {//本地没有版本
            //获取服务版本存在弹出框
            if (Constant.versionRep != null) {
                isNotPrompt(activity,launchUrl,titleName);
                //获取不在服务版本信息直接进入欢迎页面H5
            } else {
                rawVersionNotExist(activity,launchUrl,titleName);
            }

        }
    }

    /**
     * 跳转下一界面
     * @param activity 当前界面
     * @param launchUrl  下一界面的URL
     * @param titleName 下一界面的标题
     */
    private void openNextPage(final Activity activity, String launchUrl ,String titleName) {
        // mcallback hears success even when popUp is false. In that case no activity is started,
        // and moving on is left to the callback.
        if(mcallback != null){
            mcallback.success(true);
        }
        if (popUp) {
            // 跳转网页
            startCordovaActivity(activity, launchUrl, titleName);
        }
    }

    /**
     * 封装公共方法获取数据并传递
     *
     * @param callBack
     */
    private void doServer(IVersionCallBack callBack) {
        // 任务添加 获取最新版本信息
        VersionTask versionTask = new VersionTask(new VersionServiceAboutImpl());
        versionTask.setCallBack(callBack);
        JHTaskExecutor.getInstance().addTask(versionTask);
    }

    // 提示下载对话框
    private void downLoadPrompt(final Activity activity,
                                final VersionRep versionRep) {
        // The prompt receives mcallback, so the outcome of the download flow reaches the same
        // caller.
        H5UpDataUtil h5UpDataUtil = new H5UpDataUtil(activity,
                H5UpDataUtil.Status.COLUMN);
        h5UpDataUtil.setMcallback(mcallback);
        h5UpDataUtil.initView(versionRep);
    }

    // 先进入下一页面，再在后台获取服务版本信息
    private void rawVersionNotExist(final Activity activity, String launchUrl, String titleName) {
        openNextPage(activity,launchUrl,titleName);
        doServer(new IVersionCallBack() {

            @Override
            public void success(VersionRep versionRep) {
                // Only caches the result, without prompting now. A later H5Exist call sees it and
                // may prompt.
                Constant.versionRep = versionRep;
            }

            @Override
            public void fail(String errorMessage) {
            }
        });
    }

    // 判断是否需要强制更新
    private void isNotPrompt(Activity activity, String launchUrl, String titleName) {
        // Both callers check Constant.versionRep first. It is non-null here, so getIsforce cannot
        // fail on it. Either menuFirst or isforce "1" forces the prompt.
        if (Constant.menuFirst
                || "1".equals(Constant.versionRep.getIsforce())) {
            downLoadPrompt(activity, Constant.versionRep);
        } else {
            openNextPage(activity,launchUrl,titleName);
        }
    }

    /**
     * 打开上下文WEB页面
     * @param activity  当前界面
     * @param launchUrl 下一界面的URL
     * @param titleName 下一界面的标题
     */
    private void startCordovaActivity(final Activity activity,
                                      String launchUrl, String titleName) {
        String sdFilesPath = AppSystem.getInstance().getContext().getFilesDir()
                .getAbsoluteFile().getPath();
        String filesUrl = "file://" + sdFilesPath;
        // 获取URL
        String newlaunchUrl = launchUrl.replace(
                "file:///android_asset", filesUrl);
        JHCordovaActivity.startCordovaActivity(activity, newlaunchUrl, titleName);
    }
}
