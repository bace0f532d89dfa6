/*
 * Text field with black, left-aligned, vertically centred text, a scaled size and padding, and
 * focus allowed by touch as well as by keys.
 */
package com.dalvino.view;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.EditText;

import base.storage.ScreenUtil;

public class StyledEditText extends EditText
{

    public StyledEditText(Context context)
    {
        super(context);
        {
            // Process text size with display DPI
            DisplayMetrics dm = context.getResources().getDisplayMetrics();

            // Process text color
            super.setTextColor(Color.BLACK);

            // setTextSize takes sp, so dividing the pixel size by scaledDensity yields
            // scaleMin(45) pixels on screen: 90 pixels at a scaledDensity of 2 becomes 45 sp.
            float textSize = ScreenUtil.scaleMin(45) / dm.scaledDensity;
            super.setTextSize(textSize);

            super.setPadding(ScreenUtil.scaleWidth(35), 0, ScreenUtil.scaleWidth(35), 0);
            super.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            super.setEnabled(true);
            this.setFocusable(true);
            this.setFocusableInTouchMode(true);
            super.setText("");
        }
    }
}
