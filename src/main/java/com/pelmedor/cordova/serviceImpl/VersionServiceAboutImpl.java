/*
 * Fetches the server's web-resource version information. It sends the local version from
 * version.txt as a JSON body and, when known, as a query parameter. The response is parsed into a
 * VersionRep. Without a network it throws JHException. A null response or an unparseable body
 * gives null.
 */
package com.pelmedor.cordova.serviceImpl;

import android.content.Context;

import com.jh.common.app.application.AppSystem;
import com.jh.common.bean.ContextDTO;
import com.jh.exception.JHException;
import com.jh.net.JHHttpClient;
import com.jh.net.NetStatus;
import com.jh.util.GsonUtil;
import com.pelmedor.cordova.Constant;
import com.pelmedor.cordova.R;
import com.pelmedor.cordova.core.IVersionService;
import com.pelmedor.cordova.dto.VersionRep;
import com.pelmedor.cordova.dto.VersionReq;

/**
 * 获取dt文件版本报文封装
 *
 */
public class VersionServiceAboutImpl implements IVersionService {

    /**
     * 封装公共方法获取数据并传递
     *
     * @return
     * @throws ContextDTO.UnInitiateException
     */
    @Override
    public VersionRep doVersion() throws ContextDTO.UnInitiateException {
        // 本地存在版本
        String version = ResourcesServiceImpl.getLocalVersion();
        VersionReq versionReq = new VersionReq();
        versionReq.setVersion(version);
        Context context = AppSystem.getInstance().getContext();
        boolean net = NetStatus.hasNet(context);
        if (net) {
            String url;
            // Example: a local version "1.2" gives getVersionURL() + "?version=1.2". With no
            // version.txt, the bare URL is used.
            if (version == null) {
                url = Constant.getVersionURL();
            } else {
                url = Constant.getVersionURL() + "?version="
                        + version;
            }
            JHHttpClient http = ContextDTO.getWebClient();
            String result = http.request(url, GsonUtil.format(versionReq));
            if(result != null){
                VersionRep versionRep = GsonUtil.parseMessage(
                        result, VersionRep.class);
                if(versionRep != null){
                    return versionRep;
                }
            }
        } else {
            // The exception carries the localized network-unavailable message. VersionTask passes
            // it on to its caller.
            throw new JHException(context.getString(R.string.cordova_errcode_network_unavailable));
        }
        return null;
    }
}
