package com.dalvino.download.me.database;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * DESC 下载历日志表
 */
public class DownloadApkStore {
	private Dao<DownloadApkEntity, Integer> apkDao = null;

    /**
     * Takes one reference on the shared helper and opens the database. apkDao stays null if the DAO cannot be created.
     */
    public DownloadApkStore(Context context) {
        DownloadLogDbHelper helper = null;
        try {
            helper = DownloadLogDbHelper.getInstance(context);
            apkDao = helper.getApkDao();
            // Opening the database runs onCreate, which makes the table, the first time.
            helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }  

    }
}
