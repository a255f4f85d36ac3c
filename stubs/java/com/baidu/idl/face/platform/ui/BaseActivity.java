package com.baidu.idl.face.platform.ui;

import android.app.Activity;

/** Stand-in for the face SDK's base activity. */
public class BaseActivity extends Activity {
}
