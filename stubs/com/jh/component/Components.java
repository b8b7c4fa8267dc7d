// Stand-in for the component platform's Components: which optional components the app holds.
package com.jh.component;

import com.jh.component.getImpl.ImplerControl;
import com.jhcplus.logincomponentinterface.constants.CPlusConstants;

public class Components {
    /** True when a C+ login component has registered its client cache. */
    public static boolean hasCPlus() {
        return ImplerControl.getInstance().getImpl(CPlusConstants.CPLUS_COMPONENT_NAME,
                "IPublicClientCache", null) != null;
    }
}
