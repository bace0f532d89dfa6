/*
 * Maps one row of the ORMLite table "downloadlog": app and thread ids, downloaded and total
 * lengths, URL, a state code, package name, size text, name and icon. ORMLite reads and writes the
 * annotated private fields directly; the getters and setters serve the rest of the app.
 */
package com.dalvino.download.me.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * DESC 下载表  历史记录表
 */
@DatabaseTable(tableName = "downloadlog")
public class DownloadApkEntity {

    /**
     * Primary key assigned by the database on insert; it has no accessor, so callers never read it
     * through this class.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int appId ; // 应用的ID
    @DatabaseField
    private int threadId ;
    /**
     * Stored as long, though the full constructor takes int, so values past Integer.MAX_VALUE
     * (about 2 GB) can only be set through setDownloadLength.
     */
    @DatabaseField
    private long downloadLength ; // 下载的长度
    /**
     * Same int limit through the constructor as downloadLength; setFileLength accepts larger
     * totals.
     */
    @DatabaseField
    private long fileLength ; // 文件的总长度
    @DatabaseField
    private String downloadUrl ; // 下载链接
    /**
     * An int code whose values come from callers; nothing here restricts its range.
     */
    @DatabaseField
    private int  state ; // 状态
    @DatabaseField
    private String packName;  // 包名
    @DatabaseField
    private String icon;//Icon
    @DatabaseField
    private String size; // 大小
    @DatabaseField
    private String name; // 应用名称

    /**
     * ORMLite builds rows it reads from the table with this no-argument constructor, then fills
     * the fields.
     */
    public DownloadApkEntity() {

    }

    /**
     * Leaves id at 0 so the generated key is assigned on insert; the argument order puts icon
     * last, after size and name.
     */
    public DownloadApkEntity(int appId, int threadId, int downloadLength,
                             int fileLength, String downloadUrl, int state, String packName, String size, String name,String icon) {
        this.appId = appId;
        this.threadId = threadId;
        this.downloadLength = downloadLength;
        this.fileLength = fileLength;
        this.downloadUrl = downloadUrl;
        this.state = state;
        this.packName = packName;
        this.size=size;
        this.name=name;
        this.icon=icon;
    }

    public int getAppId() {
        return appId;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public long getFileLength() {
        return fileLength;
    }

    public int getState() {
        return state;
    }

    public int getThreadId() {
        return threadId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setDownloadLength(long downloadLength) {
        this.downloadLength = downloadLength;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setFileLength(long fileLength) {
        this.fileLength = fileLength;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThreadId(int threadId) {
        this.threadId = threadId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
