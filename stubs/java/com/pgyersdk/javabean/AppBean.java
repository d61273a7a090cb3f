// Stand-in for the Pgyer update SDK (AppBean): the newer release an update check reported.
package com.pgyersdk.javabean;

/**
 * Release note and download URL of a newer release.
 */
public class AppBean {
    private final String releaseNote;
    private final String downloadURL;

    public AppBean(String releaseNote, String downloadURL) {
        this.releaseNote = releaseNote;
        this.downloadURL = downloadURL;
    }

    public String getReleaseNote() {
        return releaseNote;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
