/*
 * Records playback analytics for the player: one movie-level log when playback first starts, then
 * a stream of action logs, each kept by calling save() on its collect object. Player callbacks
 * update shared position fields and call saveActionLog with a numeric operate type. startPosition
 * marks where the current played span began, and playTotalTime adds up span lengths. Pause,
 * complete, back and small-video close each add endPosition minus startPosition; the last three
 * then call reset(). After back sets playState to 4, later start, seek-start and buffer-end
 * callbacks are ignored, and all of this state lives in one lazily created instance.
 */
package cn.telbero.cinema.pumpkinplayer.service;

import android.text.TextUtils;

import cn.telbero.cinema.application.PumpkinApplication;
import cn.telbero.cinema.pumpkinplayer.service.pcdn.PumpkinPcdnManager;
import cn.telbero.cinema.utils.Log;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.MoviePlayerLogCollect;
import cn.telbero.vclog.logCollect.PlayerActionLogCollect;
import cn.welrafen.service.PlayerAction;
import cn.welrafen.vd.PumpkinMediaManager;
import cn.belrafen.log.model.terminal.ActionLog;
import cn.belrafen.log.model.terminal.PlayLog;

import com.belrafen.vcinemalibrary.utils.DeviceUtils;
import com.belrafen.vcinemalibrary.utils.ExceptionErrorCollectManager;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;

import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;

public class PlayerActionLogger implements PlayerAction {
     private static final String TAG = PlayerActionLogger.class.getSimpleName();

     /**
      * 单例
      */
     private static PlayerActionLogger instance;

     private PlayerActionLogger() {
     }

     /**
      * Creates the logger on first use; after release() clears the field, the next call builds a
      * fresh object with every field back at its default.
      */
     public static PlayerActionLogger getInstance() {
          if (instance == null) {
               instance = new PlayerActionLogger();
          }
          return instance;
     }

     /**
      * 启动播放时间
      */
     private long startPosition = 0;

     /**
      * 退出播放时间
      */
     private long endPosition = 0;

     /**
      * 开始拖动的开始时间
      */
     private long startSeekPosition = 0;

     /**
      * 开始拖动的结束时间
      */
     private long endSeekPosition = 0;

     /**
      * 开始缓冲时间(单位:毫秒)
      */
     private long bufferStartTime;

     /**
      * 缓冲结束时间(单位:毫秒)
      */
     private long bufferEndTime;

     /**
      * 总播放时间
      */
     private long playTotalTime = 0;

     /**
      * 加载播放时间段内，有记录的拖动起始段所消耗的播放时间
      */
     private long seekDuration;

     /**
      * Holds the operate-type number of the last lifecycle event (0 first start, 3 start, 1 seek
      * end, 2 pause, 5 buffer end, 4 back, 8 complete, 9 small-video close); only the value 4 is
      * ever tested.
      */
     private int playState;

     /**
      * Set through bindViewSource and copied into every movie log built by setActionLog.
      */
     private String viewSource = "";              //从客户端那边传过来的值

     private boolean isFirstStart;                //是不是第一次启动的

     /**
      * Passed to the MoviePlayerLogCollect constructor for each movie log; it is public, so
      * callers can change it between plays.
      */
     public String log_type = "1";

     public void bindViewSource(String viewSource) {
          Log.d(TAG, "bindViewSource " + viewSource);
          this.viewSource = viewSource;
     }

     /**
      * 生成观看来源标志
      *
      * @param selectCount              多选的标志位
      * @param isFreePlay               免播的标志位
      * @param isMobileNetContinuePlay  继续播放的标志位
      * @param viewSourceSecondCategory 最终的二级分类名
      */
     public String createViewSources(boolean selectCount, boolean isFreePlay, boolean isMobileNetContinuePlay, String viewSourceSecondCategory) {
          Log.d(TAG, "categoryId = " + viewSourceSecondCategory);
          // The flags are checked in order, so selectCount beats everything else and free play
          // beats mobile continue; for example (false, true, true, "x") returns "-2". The result
          // is only returned, and callers must pass it to bindViewSource for it to reach a log.
          String viewSource = "";
          if (selectCount) {
               viewSource = "-21";
          } else {
               if (isFreePlay) {
                    viewSource = "-2";              //免播
               } else if (isMobileNetContinuePlay) {
                    viewSource = "0";    //移动网络下，点击继续播放按钮
               } else {
                    viewSource = viewSourceSecondCategory;
               }

          }
          return viewSource;

     }
     
     /**
      * Fills the operator, local IPv4, network type, view mode, view source, movie id, URL and p2p
      * status on the calling thread. A worker thread then resolves the CDN address, saves the
      * movie log and writes one follow-up action log.
      */
     @Override public void setActionLog(final String url, final String movie_tag, final int trafficType , final long startPosition , final long endPosition) {
          final MoviePlayerLogCollect moviePlayerLog = new MoviePlayerLogCollect(log_type);
          moviePlayerLog.ispName_a_2 = DeviceUtils.getOperatorName(PumpkinApplication.getContext()); //运营商
          moviePlayerLog.ip_a_3 = NetworkUtil.getLocalIPV4Address();      //ip地址

          // Network type is 2 when there is no valid network, 1 when only mobile is available, and
          // 0 otherwise.
          if (!NetworkUtil.isNetworkValidate(PumpkinApplication.getContext())) {
               moviePlayerLog.networkType_a_4 = "" + 2;
          } else {
               boolean isMobile = NetworkUtil.isOnlyMobileType(PumpkinApplication.getContext());
               if (isMobile) {
                    moviePlayerLog.networkType_a_4 = "" + 1;
               } else {
                    moviePlayerLog.networkType_a_4 = "" + 0;
               }
          }
          moviePlayerLog.viewMode_a_5 = "0";

          moviePlayerLog.viewSource_a_6 = viewSource;

          Log.d(TAG,"viewSource_a_6 = " + viewSource );

          moviePlayerLog.movieId_a_7 = String.valueOf(movie_tag);       //电影的unique id

          moviePlayerLog.movieUrl_a_8 = url;

       Log.d(TAG, "查看PCDN 播放日志 aliPcdn_a_9 = " + PumpkinPcdnManager.getInstance().p2pStatus);
          if (trafficType == 0) {
               moviePlayerLog.aliPcdn_a_9 = String.valueOf(PumpkinPcdnManager.getInstance().p2pStatus);
          } else {
               moviePlayerLog.aliPcdn_a_9 = String.valueOf(PumpkinPcdnManager.getInstance().p2pStatus);
          }

          // InetAddress.getByName may block on a DNS query, and Android does not allow network
          // access on the main thread, so the lookup and both saves run here.
          new Thread(new Runnable() {
               @Override public void run() {
                    if (url != null && !"".equals(url)) {
                         // Local files are logged as "localhost". A failed lookup is reported to
                         // the error collector and stores an empty string. A null or empty URL
                         // leaves cdnIp unset.
                         if (url.startsWith("file:")) {
                              moviePlayerLog.cdnIp_a_1 = "localhost";
                         } else {
                              try {
                                   InetAddress inetAddress = InetAddress.getByName(new URL(url).getHost());
                                   moviePlayerLog.cdnIp_a_1 = inetAddress.getHostAddress();
                              } catch (Exception e) {
                                   ExceptionErrorCollectManager.getInstance().collectError(e);
                                   e.printStackTrace();
                                   moviePlayerLog.cdnIp_a_1 = "";
                              }
                         }
                    }

                    Log.d(TAG, moviePlayerLog.toString());
                    moviePlayerLog.save();

                    // A playable URL with traffic type 0 is logged as type 0; anything else is
                    // logged as type 6, which saveActionLog marks as a failed play. This runs on
                    // the worker thread, so it reads the position fields as they are when the
                    // thread reaches this point.
                    if (url != null && !"".equals(url) && trafficType==0) {
                         saveActionLog(String.valueOf(0), 0, startPosition, endPosition);

                    } else {                                        //url 为空或非正常播放类型
                         saveActionLog(String.valueOf(6), 0, startPosition, endPosition);
                    }
               }
          }).start();

     }

     /**
      * realPosition is stored as the error code of the type 6 record.
      */
     @Override public void onError(int statusCode, int virtualPosition, int realPosition, long startPosition, long endPosition) {
          saveActionLog(String.valueOf(6), realPosition, startPosition, endPosition);
     }

     @Override public void onInfo(int statusCode, int virtualPosition, int realPosition, long extra, long duration) {

     }

     /**
      * Opens a new session: start and end are both set to position, so the total drops to zero.
      */
     @Override public void onFirstStart(int statusCode, int realPosition, long position, long duration) {
          playState = 0;

          isFirstStart = true;

          /** 反馈播放的逻辑 */
          startPosition = position;
          endPosition = startPosition;

          playTotalTime = endPosition - startPosition;

          String vid = "";
          // An idFlag whose text is "-99" makes the trailer id the logged movie id; any other
          // value is used as its text.
          String defaultText = String.valueOf(PumpkinMediaManager.instance().getPumpkinDataSource().idFlag);
          if (!TextUtils.isEmpty(defaultText) ) {
               if(defaultText.equals("-99")){
                    vid = PumpkinMediaManager.instance().getPumpkinDataSource().trailerId;
               }else{
                    vid =defaultText;
               }
          }else{
               vid =defaultText;
          }

          // Traffic type 0 means that, for a non-empty URL, the worker thread also writes a type 0
          // action log.
          PlayerActionLogger.getInstance().setActionLog(PumpkinMediaManager.instance().getPumpkinDataSource().getCurrentUrl().toString(),
                  vid, 0,PumpkinMediaManager.instance().pumpkinMediaInterface.getCurrentPosition(),PumpkinMediaManager.instance().pumpkinMediaInterface.getDuration());

          Log.d(TAG, "onFirstStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
     }

     /**
      * Moves the span start to the resume position without touching playTotalTime, so a later
      * pause counts only from here.
      */
     @Override public void onStart(int statusCode, int realPosition, long position, long duration) {
          if(playState == 4){
               return;
          }

          playState = 3;

          /** 反馈播放的逻辑 */
          startPosition = position;
          endPosition =startPosition;

          Log.d(TAG, "onStart......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
          saveActionLog(String.valueOf(3), realPosition, startPosition, duration);

     }

     /**
      * Stores how far playback ran before the seek. For example, a span starting at 10000 with the
      * seek leaving 25000 gives seekDuration 15000. When the seek starts at or before
      * startPosition, seekDuration keeps its previous value.
      */
     @Override public void onSeekStart(int statusCode, int realPosition, long position, long duration) {
          if(playState == 4){
               return;
          }

          if(position > startPosition ){
               seekDuration = position - startPosition;
          }

          startSeekPosition =  position;

          Log.d(TAG, "onSeekStart......"  +" startSeekPosition = " + startSeekPosition);

     }

     /**
      * Not guarded by playState 4. Continuing the onSeekStart example, a seek from 25000 to 60000
      * adds 15000 to the total and moves startPosition to 60000, so the skipped 35000 ms are never
      * counted.
      */
     @Override
     public void onSeekEnd(int statusCode, int realPosition, long position, long duration) {
          playState = 1;

          endSeekPosition = position;

          /**消耗掉无用的播放时间*/
          startPosition = endSeekPosition;      //消耗掉假的时间
          playTotalTime += seekDuration;        //有效的时间加入到总时间中

          Log.d(TAG, "onSeekEnd......"  + " tmpStartSeekStartTime length = " + seekDuration + " ** start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);

          saveActionLog(String.valueOf(1), realPosition, endSeekPosition,duration);

     }

     /**
      * Adds the span just played; for example, start 60000 and pause at 90000 adds 30000. A
      * background pause is logged as type 7 and a normal pause as type 2.
      */
     @Override
     public void onPause(boolean isBackground, int statusCode, int realPosition, long position, long duration) {

          playState = 2;

          endPosition = position;

          playTotalTime = playTotalTime + endPosition - startPosition;

          if(isBackground){
               Log.d(TAG, "onPause Background......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
               saveActionLog(String.valueOf(7), realPosition, endPosition, duration);
          }else{
               Log.d(TAG, "onPause Normal......start = " + startPosition + " end = " + endPosition + " total = " + playTotalTime / 1000);
               saveActionLog(String.valueOf(2), realPosition, endPosition, duration);
          }

          // Moves the span start to the pause point, so a close that follows without a new start
          // does not count the same span twice.
          startPosition = position;
     }

     /**
      * Uses wall-clock time, not playback position, and is not blocked by playState 4.
      */
     @Override
     public void onBufferStart(int statusCode, int realPosition, long position, long playingDuration) {
          bufferStartTime = System.currentTimeMillis();

          Log.d(TAG, "onBufferStart......buffer_start_time = " + bufferStartTime);

     }

     @Override
     public void onBufferEnd(int statusCode, int realPosition, long position, long duration) {
          if(playState == 4){
               return;
          }

          playState = 5;

          bufferEndTime = System.currentTimeMillis();
          // Only stalls longer than one second of wall-clock time are logged. For example, a start
          // of 1000000 and an end of 1001500 give 1500, which writes a type 5 record holding both
          // times.
          if (bufferStartTime > 0 && bufferEndTime > 0) {    //安全措施
               if(bufferEndTime - bufferStartTime > 1000){
                    saveActionLog(String.valueOf("5"), realPosition, position, duration);
               }
          }

          Log.d(TAG, "onBufferEnd......buffer_end_time = " + bufferEndTime);

          // Zeroing both values makes a buffer end with no new start fail the positive check
          // above.
          bufferStartTime = 0;
          bufferEndTime = 0;

     }

     @Override
     public void onComplete(int statusCode, int realPosition, long endPosition, long duration) {
          playState = 8;

          Log.d(TAG, "onComplete......" + endPosition);

          /** 反馈播放的逻辑 */
          this.endPosition = endPosition;

          // Like pause and back, completion adds the span since the last start point. reset() runs
          // only after the save, because saveActionLog reads these fields.
          playTotalTime = playTotalTime + (this.endPosition - startPosition);
          saveActionLog(String.valueOf(8), realPosition, endPosition, duration);
          reset();

     }

     /**
      * Only this callback takes the class lock, so two back calls cannot run their save and reset
      * in between each other.
      */
     @Override
     public void onBack(int statusCode, int realPosition, long endPosition, long playingDuration) {
          playState = 4;

          Log.d(TAG, "onBack......" + "position = " + endPosition);

          synchronized (PlayerActionLogger.class) {
               /** 反馈播放的逻辑 */
               this.endPosition = endPosition;

               Log.d(TAG, "playTotalTime = " + playTotalTime + " && endPosition = " + this.endPosition + " && startPosition = " + startPosition);
               // For example, a total of 30000 with startPosition 90000 and a back at 120000 makes
               // the total 60000 before it is saved and cleared.
               playTotalTime += this.endPosition - startPosition;

               saveActionLog(String.valueOf(4), realPosition, endPosition, playingDuration);
               reset();
          }

     }

     /**
      * Closes the session like back, with type 9, but without taking the lock.
      */
     @Override
     public void onSmallVideoScrollClose(int statusCode, int realPosition, long endPosition, long playingDuration) {

          playState = 9;

          this.endPosition = endPosition;

          Log.d(TAG, "playTotalTime = " + playTotalTime + " && endPosition = " + this.endPosition + " && startPosition = " + startPosition);
          playTotalTime += this.endPosition - startPosition;

          saveActionLog(String.valueOf(9), realPosition, endPosition, playingDuration);
          reset();
     }

     /**
      * A rate change is logged as type 11; the rate tip and the carton tip below both log type 13.
      */
     @Override public void onChangeChipRate(int statusCode, int realPosition, long startPosition, long endPosition) {
          saveActionLog(String.valueOf(11), realPosition, startPosition, endPosition);
     }

     @Override public void onChangeChipRateTip(int statusCode, int realPosition, long startPosition, long endPosition) {
          saveActionLog( String.valueOf(13), realPosition, startPosition, endPosition);
     }

     @Override public void onCartonTip(int statusCode, int realPosition, long startPosition, long endPosition) {
          saveActionLog( String.valueOf(13), realPosition, startPosition, endPosition);
     }

     /**
      * Only drops the shared reference; the dropped object's fields are left as they were.
      */
     @Override public void release() {
          instance = null;
     }

     /**
      * Clears positions, buffer times and the total. playState, seekDuration, viewSource and
      * isFirstStart are kept.
      */
     @Override public void reset() {
          startPosition = 0;
          endPosition = 0;

          startSeekPosition = 0;
          endSeekPosition = 0;

          bufferStartTime = 0;
          bufferEndTime = 0;

          playTotalTime = 0;
     }

     /**
      * 保存播放行为日志，起止位置取自当前记录的状态
      */

     private void saveActionLog(final String operateType, final int errorCode,final long position,final long duration) {
          final PlayerActionLogCollect playLog = new PlayerActionLogCollect();

          long time = System.currentTimeMillis();

          /** 解码类型 */
          playLog.decodeType_p_1 = "0";


          playLog.operateType_p_2 = operateType;    /** 产生日志时调用的状态机 */


          /** 出错时为0，其余为1 */
          if (operateType.equals(String.valueOf(6))) {
               playLog.isPlayStatus_p_3 = "0";
          } else {
               playLog.isPlayStatus_p_3 = "1";
          }


          /** 只有缓冲结束时记录缓冲起止时间 */
          if (operateType.equals(String.valueOf(5))) {    /** 状态机：缓冲结束 */
               playLog.bufferStartTime_p_4 = bufferStartTime + "";
               playLog.bufferEndTime_p_5 = bufferEndTime + "";
          } else {
               playLog.bufferStartTime_p_4 = "0";
               playLog.bufferEndTime_p_5 = "0";
          }

          // Type 1 reports where the seek started and ended instead of the span bounds.
          if (operateType.equals(String.valueOf(1))) {      /** 状态机：拖动结束 */
               playLog.startPosition_p_6 = startSeekPosition + "";      //当前拖动开始的起始时间
               playLog.endPosition_p_7 = endSeekPosition + "";          //当前拖动结束的时间
          } else {
               // For any type other than seek end, the position fields carry startPosition and endPosition.
               playLog.startPosition_p_6 = startPosition + "";
               playLog.endPosition_p_7 = endPosition + "";
          }

          // A negative total, for example from a close whose position is behind startPosition, is
          // clamped to zero, and the clamped value is written back to the field.
          if (playTotalTime < 0) playTotalTime = 0;
          playLog.playTotalTime_p_8 = playTotalTime + "";
          playLog.errorCode_p_9 = errorCode + "";

          Log.d(TAG, "生成日志信息 准备保存到数据库 ：###   operateType_p_2 = " + operateType );

          playLog.save();     //保存

     }

     /**
      * 从数据库中抽取播放日志放到电影日志实体中
      */

     private void attachPlayLogs( String operateType) {
          /** 抽取播放日志,先获取所有的共有tag */
          if(operateType.equals(String.valueOf(4))){
               // Works only for type 4. It walks every common tag, then every movie tag under it,
               // and attaches that tag's play logs to the movie log.
               ArrayList<String> allCommonTags = VCLogGlobal.getInstance().commonLogOperator.getAllTagsToSend();
               /** 根据共有tag获取所有电影tag */
               if (allCommonTags != null && allCommonTags.size() > 0) {
                    for (String commonTag : allCommonTags) {
                         ArrayList<String> allMovieTags = VCLogGlobal.getInstance().moviePlayerLogOperator.getAllMovieTagsToSend(commonTag);

                         for(String movieTag : allMovieTags) {
                              ArrayList<ActionLog> movieActionLogs = VCLogGlobal.getInstance().moviePlayerLogOperator.getAllLogByMovieTag(commonTag,movieTag);

                              if (movieActionLogs == null || movieActionLogs.size() == 0) continue;

                              // Only the first movie log found for a tag receives the play logs.
                              ActionLog movieActionLog = movieActionLogs.get(0);
                              ArrayList<PlayLog> palyLogs = VCLogGlobal.getInstance().playerActionLogOperator.getAllLogByMovieTag(commonTag,movieTag);

                              if (palyLogs != null && palyLogs.size() > 0) {
                                   movieActionLog.setP(palyLogs);
                              }

                         }

                    }
               }
          }
     }

}
