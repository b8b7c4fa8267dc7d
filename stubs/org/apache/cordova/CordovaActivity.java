// Stand-in for Apache Cordova's CordovaActivity, as a support-library FragmentActivity that can host this code's fragments.
package org.apache.cordova;

import android.support.v4.app.FragmentActivity;

public class CordovaActivity extends FragmentActivity {
}
