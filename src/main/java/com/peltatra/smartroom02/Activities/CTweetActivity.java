package com.peltatra.smartroom02.Activities;

import android.app.Activity;

/**
 * ツイート画面
 */
public class CTweetActivity extends Activity {
}
