package com.dalvino.connect;

import android.view.View;
import android.widget.RelativeLayout;

import base.app.MainActivity;
import base.config.AppConfig;
import base.layout.LayoutUtil;
import base.nview.ViewListAdapter;
import com.dalvino.download.Downloader;
import com.dalvino.view.DotView;
import com.dalvino.view.PictureView;

class PictureSlideUpdater implements Runnable {

  final AppInfoCallback owner;

  final String[] pictureUrls;

  PictureSlideUpdater(final AppInfoCallback owner, final String[] urls) {
    this.owner = owner;
    this.pictureUrls = urls;
  }

  @Override
  public void run() {
    MainActivity activity = MainActivity.getInstance();
    owner.owner.adapter = new ViewListAdapter();
    owner.owner.loaded = true;
    if (owner.owner.loadingView != null) {
      owner.owner.loadingView.setVisibility(View.INVISIBLE);
    }
    final int n = pictureUrls.length;
    owner.owner.pictureViews = new PictureView[n];
    owner.owner.dotViews = new DotView[n];
    for (int i = 0; i < n; i++) {
      String url = pictureUrls[i];
      // The image key is the file name without its extension. For example, "a/b/shot1.jpg" gives
      // "shot1".
      url = url.substring(url.lastIndexOf('/') + 1, url.lastIndexOf('.'));
      RelativeLayout rl = new RelativeLayout(activity);
      owner.owner.pictureViews[i] = new PictureView(activity);
      owner.owner.pictureViews[i].setDef("picture2.png");
      owner.owner.pictureViews[i].loadImage(url, 0);
      rl.addView(owner.owner.pictureViews[i], LayoutUtil.createLayoutParams(0, 0, 900, 500, false));
      owner.owner.adapter.addView(rl);
      owner.owner.dotViews[i] = new DotView(activity);
      owner.owner.dotViews[i].setDef("dot2.png");
      owner.owner.dotViews[i].setImg("dot1.png");
      // Only the first dot, the one for tab 0 selected at the end, gets false here.
      owner.owner.dotViews[i].setNoShow(i != 0);
      owner.owner.addView(owner.owner.dotViews[i], LayoutUtil.createLayoutParams(
          (AppConfig.screenWidth - 14) / 2 + (i - 2) * 30, 960, 14, 14, false));
      Downloader.getInstance().download(pictureUrls[i]);
    }
    owner.owner.listView.setAdapter(owner.owner.adapter);
    owner.owner.setImgTab(0);
  }
}
