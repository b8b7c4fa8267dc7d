// Stand-in for the component platform's AppInit: what the Application calls on each component.
package com.jh.component;

import android.app.Application;

public interface AppInit {
    void initApp(Application application, String config);
}
