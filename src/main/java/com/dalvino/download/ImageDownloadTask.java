/*
 * Downloads one image URL into the cache directory on a worker thread, skipping the network when
 * owner.isFileValid accepts a file already there. Bytes go to a key.temp file that is renamed to
 * the final name only after the whole stream is written, so a partial write is not found under the
 * cache name. On any exception the task waits one second and calls itself again. After a
 * successful write it removes the URL from owner.loadingUrls and, when both category fields are
 * set, stores categoryName under category in preferences.
 */
package com.dalvino.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import base.app.MainActivity;
import base.config.AppConfig;

final class ImageDownloadTask implements Runnable {
    /**
     * Image file's URL, must not be null
     */
    private String url;
    /**
     * Failures still allowed; it starts at 5, so one task makes at most six attempts.
     */
    private int retriesLeft;
    /**
     * Preference key written after a successful download, and only when both it and categoryName
     * are non-null.
     */
    private String category;
    private String categoryName;
    final Downloader owner;

    public ImageDownloadTask(Downloader owner,String url) {
        this.owner = owner;
        this.retriesLeft = 5;
        this.url = url;
    }

    private void downloadToFile() {
        InputStream is = null;
        FileOutputStream os = null;

        try {
            // The key is the text between the last '/' and the last '.'; a '.' before that slash,
            // or none at all, makes the key run to the end. For "a/b/pic.png" start is 4 and p is
            // 7, giving "pic"; for "a.b/pic" p is 1, below start 4, giving "pic" too.
            int end, p = url.lastIndexOf('.');
            int start = 1 + url.lastIndexOf('/');
            if (p < 0 || p < start)
                end = url.length();
            else
                end = p;

            String key = url.substring(start, end);
            File file = new File(AppConfig.getCachePath() + key);
            // a valid cached file needs no download
            if (file.exists()) {
                if (owner.isFileValid(file))
                    return;
                file.delete();
            }
            is = HttpHelper.openStream(url);
            /** write to temp file firstly */
            File temp = new File(AppConfig.getCachePath(), key + ".temp");
            if (temp.exists())
                temp.delete();
            temp.createNewFile();

            os = new FileOutputStream(temp);
            byte[] buffer = new byte[1024];
            int l = -1;
            // Only the first chunk is checked: a stream whose first byte is zero counts as bad
            // data and goes to the retry path.
            boolean fillZero = true;
            while ((l = is.read(buffer)) > 0) {
                if (fillZero && l > 0) {
                    if (buffer[0] == 0x00)
                        throw new Exception("error image data");
                    fillZero = false;
                }
                os.write(buffer, 0, l);
                // Pausing 10 ms per chunk of up to 1024 bytes caps the read rate near 100 KB a
                // second.
                Thread.sleep(10);
            }
            os.flush();
            try {
                os.close();
            } catch (Exception e) {

            }
            // rename
            temp.renameTo(file);

            // Only a completed write reaches here; a failed attempt leaves the URL in loadingUrls.
            owner.loadingUrls.remove(url);

            if (category != null && categoryName != null) {

                base.storage.PrefsUtil.putPref(MainActivity.getInstance(), category, categoryName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Retries run on this same thread by recursion, so run() returns only after success or
            // the last failure.
            if (retriesLeft > 0) {
                retriesLeft--;

                try {
                    Thread.sleep(1000);
                } catch (Exception e2) {

                }
                downloadToFile();
            }
        } finally {
            try {
                if (os != null)
                    os.close();
                if (is != null)
                    is.close();
            } catch (Exception e) {

            }
        }

    }

    @Override
    public void run() {

        downloadToFile();
    }
}
