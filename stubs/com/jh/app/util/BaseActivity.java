// Stand-in for the component platform's BaseActivity.
package com.jh.app.util;

import android.app.Activity;

public class BaseActivity extends Activity {
}
