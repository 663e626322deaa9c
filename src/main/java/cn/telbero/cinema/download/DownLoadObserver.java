/*
 * Base RxJava observer for download progress: it keeps the Disposable so subclasses can cancel,
 * stores each onNext value and prints errors, leaving onComplete to subclasses.
 */
package cn.telbero.cinema.download;

import cn.telbero.cinema.download.entity.BaseDownInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class DownLoadObserver implements Observer<BaseDownInfo> {
    protected Disposable d;//可以用于取消订阅
    protected BaseDownInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(BaseDownInfo value) {
        this.downloadInfo = value;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }


}
