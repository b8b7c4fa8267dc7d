/*
 * Asks the server for version details when a local resource version exists, and stores the parsed
 * reply in Constant.versionRep for later readers. It throws JHException when there is no network.
 * It returns null when there is no local version, no response body, or a reply that cannot be
 * parsed.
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

public class VersionServiceStartUpImpl implements IVersionService {

	@Override
	public VersionRep doVersion() throws ContextDTO.UnInitiateException {
		String version = ResourcesServiceImpl.getLocalVersion();
		Context context = AppSystem.getInstance().getContext();
		if (null != version) {
			if (!NetStatus.hasNet(context)) {
				throw new JHException(context.getString(R.string.cordova_errcode_network_unavailable));
			}
			VersionReq req = new VersionReq();
			req.setVersion(version);
			// The version is sent twice: as a query parameter and inside the JSON body built from
			// req.
			String url = Constant.getVersionURL() + "?version=" + version;
			JHHttpClient client = ContextDTO.getWebClient();
			String result = client.request(url,GsonUtil.format(req));
			if (null != result) {
				VersionRep rep = GsonUtil.parseMessage(result, VersionRep.class);
				if (null != rep) {
					Constant.versionRep = rep;
					return rep;
				}
			}
		}
		
		return null;
	}

}
