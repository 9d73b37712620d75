/*
 * Declares an activity that adds nothing to BaseActivity and inherits all its behavior.
 */
package com.cyvidor.xycpng2video.base.VideoTool;

import com.cyvidor.xycpng2video.base.activity.BaseActivity;

public class ShowImgActivity extends BaseActivity {

}
