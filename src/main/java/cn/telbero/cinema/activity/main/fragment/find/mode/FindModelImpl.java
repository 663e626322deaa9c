/*
 * Fetches a page of short-video entries and records short-video plays over the network through
 * RequestManager. A list load passes its page index and size to the request and sends the outcome
 * to the listener the caller gives: a success result is cast to SplendidEntityResult, and a
 * failure becomes onFailure without its error text. A play log is a SplendidEntityRespon filled
 * from the video id and from device and user state held in global singletons. Neither callback of
 * the play-log request acts on the response, so callers get no outcome for it.
 */
package cn.telbero.cinema.activity.main.fragment.find.mode;

import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityRespon;
import cn.telbero.cinema.entity.shortmovie.SplendidEntityResult;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

public class FindModelImpl implements FindModel {
    @Override
    public void loadFindDataList(int page_index, int page_size,  final OnLoadFindListListener listener) {
         // Runs asynchronously: the method returns at once, and the listener is called later from
         // the callback.
         RequestManager.get_short_video(page_index,page_size, new ObserverCallback() {
             @Override
             public void onSuccess(BaseEntity baseEntity) {
                 // The request is expected to produce a SplendidEntityResult; any other entity
                 // type would throw ClassCastException here.
                 onSplendidResult((SplendidEntityResult) baseEntity);
             }

             @Override
             public void onFailed(String error) {
                 // The error text is dropped, so listeners only learn that the load failed.
                 listener.onFailure();
             }

             public void onSplendidResult(SplendidEntityResult splendidEntityResult) {
                 listener.onSplendidSuccess(splendidEntityResult);
                 }
         });
    }

    @Override
    public void submitSplendidMovie(int short_video_id) {

        // The log record combines the caller's video id with app version, channel, user id and
        // local IP read from global state at call time.
        SplendidEntityRespon video =new SplendidEntityRespon();

        video.short_video_id=short_video_id;
        video.app_version= AppUtil.getVersion(PumpkinGlobal.getInstance(). mContext);
        // A fixed value sent with every play log.
        video.platform=1;
        video.channel= LoginUserManager.getInstance().channel;;
        video.user_id= UserInfoGlobal.getInstance().getUserId();
        video.ip=NetworkUtil.getLocalIpAddress();

        // The response is received but not used.
        RequestManager.add_short_video_play_log (video,new ObserverCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        onPlayLogResult((ResponseEntity) baseEntity);
                    }

                    @Override
                    public void onFailed(String error) {

                    }

                    public void onPlayLogResult(ResponseEntity response) {

                    }
        });
    }
}
