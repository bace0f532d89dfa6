/*
 * Builds RelativeLayout params from design coordinates: x and y become scaled left and top
 * margins. A width or height of -1 means WRAP_CONTENT and -2 means MATCH_PARENT. Any other value
 * is scaled by ScreenUtil.scaleMin when can_fix is set, otherwise by its own axis.
 */
package base.layout;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import base.storage.ScreenUtil;

public class LayoutUtil {
  public static RelativeLayout.LayoutParams createLayoutParams(int x, int y, int width, int height, boolean can_fix) {
    int margin_left = ScreenUtil.scaleWidth(x);
    int margin_top = ScreenUtil.scaleHeight(y);
    int layoutWidth = width==-1?ViewGroup.LayoutParams.WRAP_CONTENT:(width==-2?ViewGroup.LayoutParams.MATCH_PARENT:(can_fix?ScreenUtil.scaleMin(width):ScreenUtil.scaleWidth(width)));
    int layoutHeight = height==-1?ViewGroup.LayoutParams.WRAP_CONTENT:(height==-2?ViewGroup.LayoutParams.MATCH_PARENT:(can_fix?ScreenUtil.scaleMin(height):ScreenUtil.scaleHeight(height)));
    RelativeLayout.LayoutParams ret = new RelativeLayout.LayoutParams(layoutWidth, layoutHeight);
    ret.setMargins(margin_left, margin_top, 0 ,0);
    return ret;
  }
}
