/*
 * Base RxJava Observer for download progress. It keeps the subscription's Disposable for
 * cancelling and the latest VideoDownloadInfo. Errors are only printed, and onComplete is left to
 * subclasses.
 */
package cn.telbero.cinema.moviedownload;

import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 下载监听，如果有其他需要可以添加
 */
public abstract class DownLoadObserver implements Observer<VideoDownloadInfo> {

    protected Disposable d;//可以用于取消注册的监听者
    protected VideoDownloadInfo downloadInfo;


    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(VideoDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * Not part of the Observer interface, so RxJava never calls it; it is an extra hook that only
     * records the final info.
     */
    public void onFinished(VideoDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }
}
