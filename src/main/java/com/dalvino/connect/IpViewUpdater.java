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

  final DeviceInfo ip;

  public IpViewUpdater(final InstallPage owner, final DeviceInfo ip) {
    this.owner = owner;
    this.ip = ip;
  }

  @Override
  public void run() {
    IpItemView itemView = null;
    DeviceInfo item;
    if (ip.getIp() != null) {
      if (owner.devices.contains(ip)) {
        final int index = owner.devices.indexOf(ip);
        item = owner.devices.get(index);
        if (item.updateFrom(ip)) {
          itemView = (IpItemView) owner.findViewWithTag("ip-" + index);
        }
      } else {
        owner.devices.add(ip);
        item = ip;
        RelativeLayout rl = (RelativeLayout) MainActivity.getInstance().getRootView()
            .findViewWithTag("ip_rl");
        if (rl == null) {
          owner.retry();
          return;
        }
        itemView = new IpItemView(MainActivity.getInstance());
        int index = owner.devices.size() - 1;
        itemView.setTag("ip-" + index);
        itemView.setIp(ip.getIp());
        itemView.setName(ip.getDeviceName());
        itemView.setImg("icon_wifi2.png");
        itemView.setIcon("icon_tv.png");
        itemView.setBg("ipkuang2.png");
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
