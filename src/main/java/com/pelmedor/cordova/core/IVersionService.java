/*
 * Returns a VersionRep from a blocking call that may throw ContextDTO.UnInitiateException.
 */
package com.pelmedor.cordova.core;

import com.jh.common.bean.ContextDTO;
import com.pelmedor.cordova.dto.VersionRep;

public interface IVersionService {
	public VersionRep doVersion() throws ContextDTO.UnInitiateException;
}
