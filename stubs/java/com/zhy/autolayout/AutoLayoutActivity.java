// Stand-in for the AutoLayout library (com.zhy.autolayout): no screen scaling, plain AppCompatActivity.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity; the original swapped layouts for scaling ones, this stand-in changes nothing.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
