/*
 * Keeps one shared SQLite helper for the download log database and counts how many holders have it
 * open. Each getInstance call adds one to the count and must be matched by one close. Only the
 * close that brings the count to zero really closes the database and drops the instance and cached
 * DAO, so the next getInstance builds a fresh helper. The schema is the single DownloadApkEntity
 * table, and any version upgrade discards its rows.
 */
package com.dalvino.download.me.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DESC 下载历日志表
 */
public class DownloadLogDbHelper extends OrmLiteSqliteOpenHelper{
    /**
     * Static so it outlives the instance being cleared; it counts getInstance calls not yet
     * matched by close.
     */
    private static final AtomicInteger openCount= new AtomicInteger(0);
	private static DownloadLogDbHelper instance = null;

    private DownloadLogDbHelper(Context context) {
        // Database file name and schema version 13; raising the version makes onUpgrade drop and
        // recreate the table.
        super(context, "downloadapklog.db", null, 13);
    }

    /**
     * Static synchronized locks the class, the same lock close takes, so creating and clearing the
     * instance cannot interleave.
     */
    public synchronized static DownloadLogDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadLogDbHelper(context);
        }
        openCount.incrementAndGet();
        return instance;
    }

    private Dao<DownloadApkEntity, Integer> apkDao = null;

    /**
     * Creates the DAO on first use and reuses it until the last close clears it.
     */
    public Dao<DownloadApkEntity, Integer> getApkDao() throws SQLException {
        if (apkDao == null) {
            apkDao = getDao(DownloadApkEntity.class);
        }
        return apkDao;
    }

    @Override
    public void close() {
        synchronized (DownloadLogDbHelper.class) {
            if(openCount.decrementAndGet() == 0){
                super.close();
                apkDao = null;
                instance = null;
            }
        }

    }

    @Override
    public void onCreate(SQLiteDatabase database,
                         ConnectionSource connectionSource) {
        try {
            Log.i(DownloadLogDbHelper.class.getName(), "onCreate");
            TableUtils.createTable(connectionSource, DownloadApkEntity.class);
        } catch (SQLException e) {
            Log.e(DownloadLogDbHelper.class.getName(), "Can't create database",
                    e);
            // Rethrown unchecked because onCreate cannot throw SQLException, so opening the
            // database fails instead.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database,
                          ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            Log.i(DownloadLogDbHelper.class.getName(), "onUpgrade");
            // The true flag ignores errors such as a missing table; every stored row is lost here.
            TableUtils.dropTable(connectionSource, DownloadApkEntity.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Log.e(DownloadLogDbHelper.class.getName(), "Can't drop databases",
                    e);
            throw new RuntimeException(e);
        }
    }
}
