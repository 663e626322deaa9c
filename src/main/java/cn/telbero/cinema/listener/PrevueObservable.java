/*
 * Process-wide Observable that pushes a movie id and a status to every registered
 * java.util.Observer; callers fill a PrevueMessageInfo and pass it to notificationMessage.
 */
package cn.telbero.cinema.listener;

import java.util.Observable;

public class PrevueObservable extends Observable {
    private String tag = PrevueObservable.class.getSimpleName();
    /**
     * volatile makes the double-checked lock below hand a fully constructed instance to other
     * threads.
     */
    private static volatile PrevueObservable instance;

    private PrevueObservable() {
        super();
    }

    /**
     * 双重检查加锁获取单例
     * @return
     */
    public static PrevueObservable getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer one from each creating an instance.
        if (instance == null) {
            synchronized (PrevueObservable.class) {
                if (instance == null) {
                    instance = new PrevueObservable();
                }
            }
        }
        return instance;
    }

    /**
     * 当数据发生改变时候，调用这个函数就行
     */
    public void notificationMessage(PrevueMessageInfo info) {
        // Observable only notifies while its changed flag is set, so setChanged must come first;
        // notifyObservers clears the flag again.
        setChanged();
        notifyObservers(info);
    }


    /**
     * 观察者接收到的消息类型
     */
    public static class PrevueMessageInfo {
        private String movieID;
        private int status;

        public String getMovieID() {
            return movieID;
        }

        public void setMovieID(String movieID) {
            this.movieID = movieID;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
