package com.example.asp_win_7.makemeoldfacereading.home;

import android.app.Activity;

/**
 * Base of MainActivity, which hosts android.app fragments.
 */
public class BaseActivity extends Activity {
}
