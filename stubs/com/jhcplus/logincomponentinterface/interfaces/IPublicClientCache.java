// Stand-in for the C+ login component's IPublicClientCache.
package com.jhcplus.logincomponentinterface.interfaces;

public interface IPublicClientCache {
    String getPublicClientDomainCache();
}
