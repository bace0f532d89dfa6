package com.dalvino.connect;

import android.graphics.Color;
import android.widget.RelativeLayout;

import base.app.MainActivity;
import base.layout.LayoutUtil;
import com.dalvino.model.DeviceInfo;
import com.dalvino.view.ButtonView;
import com.dalvino.view.IpItemView;

public class IpViewUpdater implements Runnable {

  final InstallPage owner;

  final DeviceInfo device;

  public IpViewUpdater(final InstallPage owner, final DeviceInfo device) {
    this.owner = owner;
    this.device = device;
  }

  @Override
  public void run() {
    IpItemView itemView = null;
    DeviceInfo item;
    if (device.getIp() != null) {
      // Finding the row relies on the "ip-" tag matching the device's index in the list, as set
      // when the row was created below.
      if (owner.devices.contains(device)) {
        final int index = owner.devices.indexOf(device);
        item = owner.devices.get(index);
        if (item.updateFrom(device)) {
          itemView = (IpItemView) owner.findViewWithTag("ip-" + index);
        }
      } else {
        owner.devices.add(device);
        item = device;
        RelativeLayout rl = (RelativeLayout) MainActivity.getInstance().getRootView()
            .findViewWithTag("ip_rl");
        // If the container is not found yet, the page is asked to retry and no row is built.
        if (rl == null) {
          owner.retry();
          return;
        }
        itemView = new IpItemView(MainActivity.getInstance());
        int index = owner.devices.size() - 1;
        itemView.setTag("ip-" + index);
        itemView.setIp(device.getIp());
        itemView.setName(device.getDeviceName());
        itemView.setImg("icon_wifi2.png");
        itemView.setIcon("icon_tv.png");
        itemView.setBg("ipkuang2.png");
        // Rows are 170 high on a 180 pitch. Index 2 puts the row at y 360 and its button at y 405,
        // which is 45 lower.
        rl.addView(itemView, LayoutUtil.createLayoutParams(0, index * 180, 938, 170, false));
        ButtonView buttonView = new ButtonView(MainActivity.getInstance());
        buttonView.setTag("cn-" + index);
        buttonView.setFs(32);
        buttonView.setCx(0.4984985f);
        buttonView.setCy(0.6333333f);
        buttonView.setBack("button_link3.png");
        buttonView.setText("点击连接");
        buttonView.setTextColor(Color.parseColor("#ffffff"));
        rl.addView(buttonView, LayoutUtil.createLayoutParams(715, index * 180 + 45, 190, 80,
            false));
      }
      if (itemView != null) {
        itemView.setName(item.getDeviceName());
        itemView.invalidate();
      }
    }
  }
}
