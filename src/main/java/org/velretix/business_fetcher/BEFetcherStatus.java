/*
 * Defines the int values allowed in fields marked with this annotation, which track a download
 * from not started, through in progress, to finished or failed.
 */
package org.velretix.business_fetcher;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
        BEFetcherStatus.NONE,
        BEFetcherStatus.DOWNLOADING,
        BEFetcherStatus.FINISH,
        BEFetcherStatus.DOWNLOAD_ERROR,
})
@Retention(RetentionPolicy.SOURCE)
public @interface BEFetcherStatus {
    int NONE = 0;           // 没开始下载
    int DOWNLOADING = 1;    // 下载中
    int FINISH = 2;         // 下载完成
    int DOWNLOAD_ERROR = 3; // 下载错误
}
