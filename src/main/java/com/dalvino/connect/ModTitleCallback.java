/*
 * Copies "modtitle" from entries "1" to "9" into modTitles[3..11], then sets the text of the
 * buttons tagged "f5-0" to "f5-15" from modTitles[0..15].
 */
package com.dalvino.connect;

import com.dalvino.download.DataCallback;
import com.dalvino.view.ButtonView;

import org.json.JSONObject;

/**
 * Stores the "modtitle" of JSON entries "1" to "9" in modTitles[3..11]
 * and relabels the sixteen "f5-" buttons.
 */
class ModTitleCallback implements DataCallback {
    final ModPage page;

    ModTitleCallback(ModPage page) {
        this.page = page;
    }

    @Override
    public void onResult(Object data) {
        try {
            JSONObject json = (JSONObject) data;
            for (int i = 1; i <= 9; i++) {
                JSONObject entry = json.optJSONObject(i + "");
                // A missing entry gives null and throws here; the catch then skips every remaining
                // title and button update.
                page.modTitles[i + 2] = entry.optString("modtitle");
            }

            for (int i = 0; i < 16; i++) {
                ButtonView button = (ButtonView) page.findViewWithTag("f5-" + i);
                button.setText(page.modTitles[i]);
                button.invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
