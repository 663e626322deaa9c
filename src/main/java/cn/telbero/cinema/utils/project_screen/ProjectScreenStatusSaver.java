/*
 * Keeps the state of the current screen-casting session in one process-wide instance: the target
 * DLNA device, the launching intent, the episode number, the category id, the movie detail and the
 * last playback position. Each field is set and read through plain accessors and nothing is
 * persisted, so the values last only as long as the process. The instance also registers itself as
 * a network observer when created, though its network callbacks change none of this state.
 */
package cn.telbero.cinema.utils.project_screen;

import android.content.Intent;

import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;

import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.entity.ClingPositionResponse;
import com.belrafen.vcinemalibrary.pumpkin_network.NetObserver;
import com.belrafen.vcinemalibrary.pumpkin_network.PumpkinNetObserved;

/**
 * desc   : 用于保存投屏的状态
 */
@Deprecated
public class ProjectScreenStatusSaver implements NetObserver {
    /**
     * Single instance shared across callers; it is never cleared here, so state from a finished
     * session stays until it is overwritten.
     */
    private static ProjectScreenStatusSaver instance;
    /**
     * 操作的dlna设备
     */
    private ClingDevice clingDevice;
    /**
     * 当前投屏的的intent
     */
    private Intent intent;
    /**
     * 当前投屏的集数
     */
    private int projectScreenTeleplayNumber = -1;
    /**
     * 当前是否正在投屏
     */
    private boolean projectScreenDoing;
    /**
     * 当前投屏分类id
     */
    public String mCategoryId;
    /**
     * 当前影片详情
     */
    private MovieDetailEntity detailEntity;
    /**
     * 当前视频进度
     */
    private ClingPositionResponse clingPositionResponse;

    /**
     * 单例
     */
    private ProjectScreenStatusSaver() {
        PumpkinNetObserved.getInstance().addNetObserver(this);
    }

    /**
     * Creates the instance lazily on the first call, which is also when the network observer
     * registration happens; later calls return the same object.
     */
    public static ProjectScreenStatusSaver getInstance() {
        if (instance == null) {
            instance = new ProjectScreenStatusSaver();
        }
        return instance;
    }

    public ClingDevice getClingDevice() {
        return clingDevice;
    }

    public void setClingDevice(ClingDevice clingDevice) {
        this.clingDevice = clingDevice;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getProjectScreenTeleplayNumber() {
        return projectScreenTeleplayNumber;
    }

    public void setProjectScreenTeleplayNumber(int projectScreenTeleplayNumber) {
        this.projectScreenTeleplayNumber = projectScreenTeleplayNumber;
    }

    public boolean isProjectScreenDoing() {
        return projectScreenDoing;
    }

    /**
     * Changing the casting flag also resets the episode number to -1, its initial value, so set
     * the episode after this call or it is lost.
     */
    public void setProjectScreenDoing(boolean projectScreenDoing) {
        this.projectScreenDoing = projectScreenDoing;
        projectScreenTeleplayNumber = -1;
    }

    public String getmCategoryId() {
        return mCategoryId;
    }

    public void setmCategoryId(String mCategoryId) {
        this.mCategoryId = mCategoryId;
    }

    public MovieDetailEntity getDetailEntity() {
        return detailEntity;
    }

    public void setDetailEntity(MovieDetailEntity detailEntity) {
        this.detailEntity = detailEntity;

    }

    public ClingPositionResponse getClingPositionResponse() {
        return clingPositionResponse;
    }

    public void setClingPositionResponse(ClingPositionResponse clingPositionResponse) {
        this.clingPositionResponse = clingPositionResponse;
    }

    @Override
    public void nowNetIsMobile() {
        //当前网络是移动网络
    }

    @Override
    public void nowNetIsWifi() {
        //当前网络是wifi
    }

    @Override
    public void netChange(boolean isNetConnected) {
    }
}
