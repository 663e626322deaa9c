/*
 * Keeps at most one pending push payload in a singleton created on first use. setMsg overwrites
 * any earlier value and getMsg does not clear it.
 */
package cn.telbero.cinema.activity.alipush;

/**
 * 通知消息队列 保存阿里推过来的消息在等待程序入口加载完毕后再打开相关界面
 */
public class CurrentMsgQueue {

    private static CurrentMsgQueue instance;

    private String msg;
    private CurrentMsgQueue() {

    }
    public static CurrentMsgQueue getInstance() {
        if (instance == null) {
            instance = new CurrentMsgQueue();
        }
        return instance;
    }
    public String getMsg() {
        return msg;
    }
    public void setMsg(String msg){
        this.msg=msg;
    }

}
