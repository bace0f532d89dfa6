package com.dalvino.download;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Fetches image urls into the cache dir, one ImageDownloadTask thread per url in flight.
 */
public class Downloader {
    private static Downloader instance;

    /**
     * Urls whose task has not yet finished a download; a url here is not started again.
     */
    final Set<String> loadingUrls = Collections.synchronizedSet(new HashSet<String>());

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    public void download(String url) {
        if (url == null || url.length() == 0 || !loadingUrls.add(url)) {
            return;
        }
        new Thread(new ImageDownloadTask(this, url)).start();
    }

    /**
     * A file left empty by a broken download is not valid.
     */
    boolean isFileValid(File file) {
        return file.isFile() && file.length() > 0;
    }
}
