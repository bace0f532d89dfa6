package com.dalvino.connect;

import org.json.JSONObject;

import base.app.MainActivity;
import base.cache.Registry;
import com.dalvino.core.TvBoxConnection;
import com.dalvino.download.DataCallback;

class AppInfoCallback implements DataCallback {

  final DetailPage owner;

  AppInfoCallback(final DetailPage owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(final Object object) {
    if (object != null) {
      // The result is cast directly, so it must already be a JSONObject. The other callbacks here
      // parse its string form instead.
      JSONObject json = (JSONObject) object;

      owner.appItem.setData(json);
      owner.appItem.postInvalidate();
      String pn = owner.appItem.getPn();

      // States 0 to 3 each map to one label; any other value leaves the button text as it was.
      owner.state = TvBoxConnection.getInstallState(pn);
      if (owner.state == 0) {
        owner.button.setText("安装到电视");
      } else if (owner.state == 1) {
        owner.button.setText("正在下载");
      } else if (owner.state == 2) {
        owner.button.setText("正在安装");
      } else if (owner.state == 3) {
        owner.button.setText("已安装");
      }
      owner.button.invalidate();
      Registry.register(owner.appItem.getPn(), owner.button);

      // A missing text key throws, which skips the remaining fields and the picture slides. The
      // button state set above is already in place by then.
      try {
        owner.versionText.setText("软件版本 : " + json.getString("appver"));
        owner.envText.setText("适用环境 : " + json.getString("xtzdyq"));
        owner.dateText.setText("更新日期 : " + json.getString("lastapp"));
        owner.developerText.setText("开发者 : " + json.getString("zzhe"));
        owner.summaryText.setText("软件简介 : " + json.getString("summary"));
        owner.versionText.postInvalidate();
        owner.envText.postInvalidate();
        owner.dateText.postInvalidate();
        owner.developerText.postInvalidate();
        owner.summaryText.postInvalidate();

        String picString = json.getString("piclist");
        // "piclist" holds picture URLs separated by commas.
        String[] picUrls = picString.split(",");

        MainActivity.getInstance().runOnUiThread(new PictureSlideUpdater(this, picUrls));
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
