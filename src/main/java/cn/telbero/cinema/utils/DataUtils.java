/*
 * Converts movie data between the detail entity, the stored download record and the Favorite
 * model, and records download statistics for logging. It also formats location results and dates,
 * parses MQTT JSON messages, reports a payment state and finds finished downloads. The statistics
 * methods share state: timing, size, URL and CDN address fields in the LoginUserManager singleton,
 * and a DownloadLogCollect in PumpkinGlobal. The isStartDownload flag sets the call order.
 * getStartDownloadLogData acts only while the flag is true and clears it. getEndDownloadLogData
 * and getIsKillEndDownloadLogData act only while it is false, and only getEndDownloadLogData sets
 * it back to true.
 */
package cn.telbero.cinema.utils;

import android.content.res.Resources;
import android.os.NetworkOnMainThreadException;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.commentdetail.CommentDetailHeadEntity;
import cn.telbero.cinema.entity.common.ResponseEntity;
import cn.telbero.cinema.entity.favorite.Favorite;
import cn.telbero.cinema.entity.home.HomeDailyRecommendEntity;
import cn.telbero.cinema.entity.lobbylist.LobbyListEntity;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.entity.projectionscreen.ProjectionScreenRequest;
import cn.telbero.cinema.entity.renew.RenewCategoryDetail;
import cn.telbero.cinema.entity.scan.ScanLoginEntity;
import cn.telbero.cinema.entity.scan.ScanLoginRequest;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.entity.videodetail.MovieUrlResult;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.user.bean.MyMovieCommentBean;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;
import cn.telbero.vclog.VCLogGlobal;
import cn.telbero.vclog.logCollect.DownloadLogCollect;

import com.amap.api.location.AMapLocation;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static helpers. The one piece of mutable static state is the cached date formatter
 * used by formatUTC.
 */
public class DataUtils {
    private static final String TAG="DataUtils";
    /**
     *     生成影片下载模型
     * @param movieDetailEntity  电影的所有信息
     * @param seasonEntity       电影季的详情
     * @param seriesEntity       当前集的详情
     * @param downloadEntity     下载信息详情
     * @param productMovieList   打点的信息 当前电影有可能含有片头和片尾
     */
    public static VideoDownloadInfo getVideoDownloadInfo(MovieDetailEntity movieDetailEntity, MovieDetailEntity.MovieSeasonEntity seasonEntity, MovieDetailEntity.MovieSeriesEntity seriesEntity, MovieDetailEntity.MovieDownloadEntity downloadEntity, List<MovieUrlResult.MovieDotEntity> productMovieList){
        // Always builds a new record. movieDetailEntity and downloadEntity are always
        // dereferenced. seasonEntity and seriesEntity are read only when movie_type is not 1, so a
        // single film may pass null for them.
        VideoDownloadInfo downloadInfo=new VideoDownloadInfo();
        downloadInfo.video_id=movieDetailEntity.movie_id;
        // A movie_type of 1 is stored with zero episode counters, and the length comes from the
        // film itself.
        if (movieDetailEntity.movie_type==1){
            downloadInfo.teleplayIndex=0;
            downloadInfo.tvsetsnumber=0;
            downloadInfo.updateTvsetsnumber=0;
            downloadInfo.movielength=movieDetailEntity.movie_duration;
            Log.i(TAG,"movieDetailEntity.movie_duration is  "+movieDetailEntity.movie_duration);
        } else {
            // Every other movie_type reads the season and the episode, so both must be non-null,
            // and movie_season_list must be non-null because its size becomes season_counts.
            downloadInfo.season_id=seasonEntity.movie_id;
            downloadInfo.teleplay_episode_id=seriesEntity.movie_id;
            downloadInfo.teleplayIndex=seriesEntity.movie_number;
            Log.i(TAG,"seriesEntity.movie_number is  "+seriesEntity.movie_number);
            downloadInfo.tvsetsnumber=seasonEntity.movie_total_number;//总集数疑似为最新更新的集数
            downloadInfo.updateTvsetsnumber=seasonEntity.movie_update_number;//更新的集数
            downloadInfo.season_counts=movieDetailEntity.movie_season_list.size();
            downloadInfo.season_number=seasonEntity.movie_season_now_number;
            downloadInfo.teleplay_episode_image_url=seriesEntity.movie_image_url;
            downloadInfo.season_name=seasonEntity.movie_name;
            downloadInfo.movielength=seriesEntity.movie_duration;
            downloadInfo.movie_season_is_show=movieDetailEntity.movie_season_is_show;
            Log.i(TAG,"seriesEntity.movie_duration is  "+seriesEntity.movie_duration);
        }
        downloadInfo.name=movieDetailEntity.movie_name;
        // vipMovie is set to 1 whatever the input holds.
        downloadInfo.vipMovie=1;
        downloadInfo.is_type=movieDetailEntity.movie_type;
        downloadInfo.movieImageUrl=movieDetailEntity.movie_download_image_url;
        // movie_title is stored in language, and getMovieDetailEntity copies language back into
        // movie_name_english, so a round trip moves the title text into that field.
        downloadInfo.language =movieDetailEntity.movie_title;
        downloadInfo.year=movieDetailEntity.movie_year;
        downloadInfo.director =movieDetailEntity.movie_director;
        downloadInfo.actor =movieDetailEntity.movie_actor;//演员
        downloadInfo.area =movieDetailEntity.movie_country;//国家
        downloadInfo.content=movieDetailEntity.movie_desc;
        downloadInfo.terrorismIndex =movieDetailEntity.movie_dark;
        // Any nonzero is_user_favorite counts as collected, so 1 and 2 both give true.
        downloadInfo.isCollect=movieDetailEntity.is_user_favorite!=0;
        downloadInfo.downloadUrl=downloadEntity.media_url;
        downloadInfo.extrac=downloadEntity.media_cid;
        downloadInfo.extrak=downloadEntity.media_ckey;
        downloadInfo.chipRate=downloadEntity.media_resolution;
        Log.i(TAG,"downloadInfo.downloadUrl:"+downloadInfo.downloadUrl);
        Log.i(TAG,"productMovieList.downloadCid:"+downloadInfo.extrac+"   "+"productMovieList.downloadCKey:"+downloadInfo.extrak);
        downloadInfo.hasSaw=0;
        // The state chosen here is what isCacheMovie and isCacheTelePlay later compare with 4, and
        // what getMovieDetailEntity maps to a download state.
        if (AndroidUtil.isNetworkConnectedByWifi(PumpkinGlobal.getInstance().mContext)) {//如果网络是wifi才自动下载，否则等待下载
            downloadInfo.state=0;
        }else{
            downloadInfo.state = 8;
        }
        Log.i(TAG,"LoginUserManager.getInstance().moviePathType:"+LoginUserManager.getInstance().moviePathType);
        // The storage path type is copied when the record is built, so a later change to the
        // singleton does not affect this record.
        downloadInfo.moviePathType=LoginUserManager.getInstance().moviePathType;
        // Dot entries are matched by exact name, and names that match neither string are ignored.
        // If a name repeats, the later entry wins. Each entry's name must be non-null because
        // equals is called on it.
        if(productMovieList!=null&&productMovieList.size()>0){
            for (MovieUrlResult.MovieDotEntity movieDotEntity:productMovieList) {
                if (movieDotEntity.movie_url_dot_name.equals("start_subtitles_end_position")){
                    downloadInfo.movie_start_subtitles_end_position=movieDotEntity.movie_url_dot_time;//片头
                }else if(movieDotEntity.movie_url_dot_name.equals("end_subtitles_start_position")){
                    downloadInfo.movie_end_subtitles_start_position=movieDotEntity.movie_url_dot_time;//片尾
                }
            }
        }
        return  downloadInfo;
    }

    /**
     * 将数据库中的下载模型转化成播放器所需模型
     */
    public static MovieDetailEntity getMovieDetailEntity(VideoDownloadInfo videoDownloadInfo){
        Log.i("IIII","mDetailEntity.movie_id13:"+videoDownloadInfo.video_id);
        // Rebuilds a player-side entity from a stored record. An is_type of 1 fills only top-level
        // fields. Any other value builds a structure with exactly one season that holds the full
        // episode list.
        MovieDetailEntity movieDetailEntity=new MovieDetailEntity();
        movieDetailEntity.movie_id=videoDownloadInfo.video_id;
        Log.i("IIII","mDetailEntity.movie_id14:"+movieDetailEntity.movie_id);
        if (videoDownloadInfo.is_type==1){
            movieDetailEntity.movie_name=videoDownloadInfo.name;
            movieDetailEntity.movie_duration=videoDownloadInfo.movielength;
            // A stored state of 4 maps to movie_download_state 3, and every other state maps to 2.
            // The episode branch below uses the same mapping.
            if(videoDownloadInfo.getState()== 4){
                movieDetailEntity.movie_download_state=3;
            }else {
                movieDetailEntity.movie_download_state=2;
            }
        } else {
            movieDetailEntity.movie_name=videoDownloadInfo.name;
            movieDetailEntity.movie_season_is_show=videoDownloadInfo.movie_season_is_show;
            // The season and episode objects come from the entity's own factory methods.
            // PumpkinGlobal's mContext must be set because the episode labels are read from string
            // resources.
            MovieDetailEntity.MovieSeasonEntity movieSeasonEntity=movieDetailEntity.getMovieSeasonEntity();
            movieSeasonEntity.movie_id=videoDownloadInfo.season_id;
            movieSeasonEntity.movie_name=videoDownloadInfo.season_name;
            movieSeasonEntity.movie_total_number=videoDownloadInfo.tvsetsnumber;//总集数疑似为最新更新的集数
            movieSeasonEntity.movie_update_number=videoDownloadInfo.updateTvsetsnumber;//更新的集数
            movieSeasonEntity.movie_season_now_number=videoDownloadInfo.season_number;
            MovieDetailEntity.MovieSeriesEntity movieSeriesEntity=movieSeasonEntity.getMovieSeriesEntity();
            movieSeriesEntity.movie_id=videoDownloadInfo.teleplay_episode_id;
            // The episode label comes from the cache_teleplay_episode_number resource, with the
            // episode index passed as text.
            movieSeriesEntity.movie_number_str= PumpkinGlobal.getInstance().mContext.getResources().getString(R.string.cache_teleplay_episode_number,videoDownloadInfo.teleplayIndex+"");
            movieSeriesEntity.movie_number=videoDownloadInfo.teleplayIndex;
            movieSeriesEntity.movie_image_url=videoDownloadInfo.teleplay_episode_image_url;
            movieSeriesEntity.movie_duration=videoDownloadInfo.movielength;
            if(videoDownloadInfo.getState()== 4){
                movieSeriesEntity.movie_download_state=3;
            }else {
                movieSeriesEntity.movie_download_state=2;
            }
            // The list gets updateTvsetsnumber slots. The real episode sits at index
            // teleplayIndex-1 and every other slot is a placeholder. For example, with
            // updateTvsetsnumber 5 and teleplayIndex 3, index 2 holds the real episode and
            // placeholders numbered 1, 2, 4 and 5 fill the rest. If teleplayIndex is 0 or larger
            // than the count, only placeholders are added. A count of 0 leaves the list empty.
            movieSeasonEntity.movie_series_list=new ArrayList<>();
            for (int i = 0; i < videoDownloadInfo.updateTvsetsnumber; i++) {
                if(i==videoDownloadInfo.teleplayIndex-1){
                    movieSeasonEntity.movie_series_list.add(movieSeriesEntity);
                }else {
                    // 未缓存的集只保留集数占位
                    MovieDetailEntity.MovieSeriesEntity placeholderEntity=movieSeasonEntity.getMovieSeriesEntity();
                    // Placeholders carry movie_id 0 and a 1-based number and label, with no image,
                    // duration or download state.
                    placeholderEntity.movie_id=0;
                    Resources resources=PumpkinGlobal.getInstance().mContext.getResources();
                    placeholderEntity.movie_number_str=resources.getString(R.string.cache_teleplay_episode_number,(i+1)+"");
                    placeholderEntity.movie_number=i+1;
                    movieSeasonEntity.movie_series_list.add(placeholderEntity);
                }
            }
            // The season list always holds exactly this one season.
            movieDetailEntity.movie_season_list=new ArrayList<>();
            movieDetailEntity.movie_season_list.add(movieSeasonEntity);
        }
        Log.i(TAG,"videoDownloadInfo.vipMovie:"+videoDownloadInfo.vipMovie);
        movieDetailEntity.movie_type=videoDownloadInfo.is_type;
        movieDetailEntity.movie_download_image_url=videoDownloadInfo.movieImageUrl;
        // Concatenating with an empty string turns a null String into the text "null" and a number
        // into its decimal text, so these fields are never null.
        movieDetailEntity.movie_name_english=videoDownloadInfo.language+"";
        movieDetailEntity.movie_year=videoDownloadInfo.year+"";
        movieDetailEntity.movie_director=videoDownloadInfo.director+"";
        movieDetailEntity.movie_actor=videoDownloadInfo.actor+"";//演员
        movieDetailEntity.movie_country=videoDownloadInfo.area+"";//国家
        movieDetailEntity.movie_desc=videoDownloadInfo.content+"";
        Log.i(TAG,"is_type is  "+videoDownloadInfo.is_type);
        movieDetailEntity.movie_dark=videoDownloadInfo.terrorismIndex;
        return  movieDetailEntity;
    }

    public static Favorite getFavorite(MovieDetailEntity movieDetailEntity){
        // Copies the descriptive fields of a detail entity into a new Favorite, using
        // movie_image_url rather than the download image. No season, episode or download data is
        // carried.
        Favorite favorite = new Favorite();
        favorite.movie_id = movieDetailEntity.movie_id;
        favorite.movie_name = movieDetailEntity.movie_name;
        favorite.movie_image_url = movieDetailEntity.movie_image_url;
        favorite.movie_name_english = movieDetailEntity.movie_name_english;
        favorite.movie_title = movieDetailEntity.movie_title;

        favorite.movie_director = movieDetailEntity.movie_director;
        favorite.movie_actor = movieDetailEntity.movie_actor;
        favorite.movie_dark = movieDetailEntity.movie_dark;
        favorite.movie_country = movieDetailEntity.movie_country;
        favorite.movie_year = movieDetailEntity.movie_year;
        favorite.movie_desc = movieDetailEntity.movie_desc;
        favorite.movie_duration = movieDetailEntity.movie_duration;
        favorite.movie_type = movieDetailEntity.movie_type;
        return favorite;
    }

    /**
     * Builds a Favorite that holds only the id, image URL and type. The next four methods do the
     * same for other source entities and differ only in the fields they read.
     */
    public static Favorite getHomeDailyRecommendFavorite(HomeDailyRecommendEntity dailyRecommend){
        Favorite favorite = new Favorite();
        favorite.movie_id = dailyRecommend.movie_id;
        favorite.movie_image_url = dailyRecommend.movie_image_url;
        favorite.movie_type = dailyRecommend.movie_type;
        return favorite;
    }
    /**
     * This overload and the one taking MyMovieCommentBean.ContentBean share a name, and the
     * compiler picks one by the declared argument type.
     */
    public static Favorite getCommentFavorite(LobbyListEntity lobbyComment){
        Favorite favorite = new Favorite();
        favorite.movie_id = lobbyComment.movieId;
        favorite.movie_image_url = lobbyComment.moviePicStr;
        favorite.movie_type = lobbyComment.movieType;
        return favorite;
    }

    public static Favorite getCommentDetailFavorite(CommentDetailHeadEntity commentHead){
        Favorite favorite = new Favorite();
        favorite.movie_id =commentHead.movieId;
        favorite.movie_image_url =commentHead.moviePicStr;
        favorite.movie_type =commentHead.movieType;
        return favorite;
    }

    public static Favorite getCommentFavorite(MyMovieCommentBean.ContentBean movieComment){
        Favorite favorite = new Favorite();
        favorite.movie_id =movieComment.getMovieId();
        favorite.movie_image_url =movieComment.getMoviePicStr();
        favorite.movie_type =movieComment.getMovieType();
        return favorite;
    }

    public static Favorite getSplendidPreviewFavorite(RenewCategoryDetail renewDetail){
        Favorite favorite = new Favorite();
        favorite.movie_id =renewDetail.movie_id;
        // The image comes from the cover field of the preview entity.
        favorite.movie_image_url =renewDetail.movie_cover_image_url;
        favorite.movie_type =renewDetail.movie_type;
        return favorite;
    }

    public static void getStartDownloadLogData(String movieId,final int downloadSize,final String downloadUrl,File file ){

        // Only the first call after the flag is armed starts a session. Later calls while the flag
        // is false do nothing, so the first call's URL, time and size are kept until the session
        // ends.
        if (LoginUserManager.getInstance().isStartDownload) {
            LoginUserManager.getInstance().isStartDownload = false;
            // A new collector replaces whatever PumpkinGlobal held, and any fields set on the old
            // one but not yet saved are dropped.
            PumpkinGlobal.getInstance().downloadLogCollect = new DownloadLogCollect();
            LoginUserManager.getInstance().downloadUrl = downloadUrl;
            // elapsedRealtime is monotonic, so the duration computed at the end is not affected by
            // wall-clock changes. The log's start and end times use the server timestamp instead.
            LoginUserManager.getInstance().startDownloadTime = SystemClock.elapsedRealtime();
            LoginUserManager.getInstance().startDownloadSize = downloadSize;

            Log.d(TAG,"LoginUserManager.getInstance().startDownloadSize:"+LoginUserManager.getInstance().startDownloadSize);
            // A channel category other than 100 is copied into downloadCategoryID and then reset
            // to 100, so it applies to one download only. When it is already 100, -4 is recorded.
            if (LoginUserManager.getInstance().ChannelCategoryID != 100) {
                LoginUserManager.getInstance().downloadCategoryID = LoginUserManager.getInstance().ChannelCategoryID;
                LoginUserManager.getInstance().ChannelCategoryID = 100;
            } else {
                LoginUserManager.getInstance().downloadCategoryID = -4;
            }

            Log.d(TAG,"LoginUserManager.getInstance().startDownloadSize:"+LoginUserManager.getInstance().startDownloadSize);
            // The host lookup runs on its own thread because resolving a name on the main thread
            // raises NetworkOnMainThreadException. downloadCdnIp is written whenever the lookup
            // finishes, so code that reads it earlier sees the value it held before.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    setDownloadCdnIp(downloadUrl);
                }
            }).start();

            // The end size is preset to the start size. Both end methods overwrite it from
            // mloadOperator before computing the transferred amount.
            LoginUserManager.getInstance().endDownloadSize = downloadSize;
            // The mobile-only check runs first, so a connection it reports as mobile is coded 1
            // even before the Wi-Fi test. Anything that is neither mobile-only nor Wi-Fi is coded
            // 2.
            if (NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext)) {
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "1";
            } else {
                if (AndroidUtil.isNetworkConnectedByWifi(PumpkinGlobal.getInstance().mContext)) {
                    //网络类型(0:wifi,1:移动网络,2:其他)
                    PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "0";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "2";
                }
            }
            //点播电影id
            PumpkinGlobal.getInstance().downloadLogCollect.movieId_a_7 = movieId;
            //点播电影URL
            PumpkinGlobal.getInstance().downloadLogCollect.movieUrl_a_8 = downloadUrl;
            //影片下载的开始时间  平台时间
            PumpkinGlobal.getInstance().downloadLogCollect.downloadStartTime_a_9 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
            //存储路径
            PumpkinGlobal.getInstance().downloadLogCollect.storagaPath_a_14 = ""+LoginUserManager.getInstance().moviePathType;
            //下载来源
            PumpkinGlobal.getInstance().downloadLogCollect.downloadSource_a_6 = "0";
        }
    }

    /**
     * Resolves the download host to an IP address and stores it in downloadCdnIp. A null URL leaves
     * downloadCdnIp untouched, and a file: URL is recorded as localhost without a lookup. The
     * lookup blocks, so this must run off the main thread; otherwise the
     * NetworkOnMainThreadException branch stores an empty string. Any other failure also stores an
     * empty string.
     */
    public static void setDownloadCdnIp(String downloadUrl){
        if (downloadUrl != null) {
            String ccdCIp;
            if (downloadUrl.startsWith("file:")) {
                LoginUserManager.getInstance().downloadCdnIp = "localhost";
            } else {
                try {
                    // A malformed URL throws MalformedURLException, and a host that cannot be
                    // resolved throws UnknownHostException. The general catch below handles both
                    // and stores an empty string.
                    URL url = new URL(downloadUrl);
                    InetAddress address = InetAddress.getByName(url.getHost());
                    Log.d(TAG,"address is " + address.toString());

                    ccdCIp = address.getHostAddress();
                    LoginUserManager.getInstance().downloadCdnIp = ccdCIp;
                } catch (NetworkOnMainThreadException e) {
                    e.printStackTrace();
                    LoginUserManager.getInstance().downloadCdnIp = "";

                } catch (Exception e) {
                    e.printStackTrace();
                    LoginUserManager.getInstance().downloadCdnIp = "";
                    Log.d(TAG,"exception is happened");
                }
            }
            // Logs the outcome from either branch, including the empty string after a failure.
            Log.d(TAG, "downloadUrl is " + downloadUrl + " cdn ip  is " + LoginUserManager.getInstance().downloadCdnIp);


        }
    }




    public static void getEndDownloadLogData() {
        // Runs only while a session is open, meaning the flag is false. The flag is set back to
        // true first, so a second call is a no-op and the next getStartDownloadLogData opens a new
        // session.
        if (!LoginUserManager.getInstance().isStartDownload) {
            LoginUserManager.getInstance().isStartDownload = true;
            LoginUserManager.getInstance().endDownloadTime = SystemClock.elapsedRealtime();

            Log.d(TAG,"LoginUserManager.getInstance().endDownloadSize:"+LoginUserManager.getInstance().endDownloadSize);
            // The real end size is read from mloadOperator for the URL saved at the start,
            // replacing the preset value.
            LoginUserManager.getInstance().endDownloadSize = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfo(LoginUserManager.getInstance().downloadUrl);
            Log.d(TAG,"LoginUserManager.getInstance().endDownloadSize1:"+LoginUserManager.getInstance().endDownloadSize);
            // The absolute difference is used, so a size that shrank still counts as transferred.
            // For example, a start of 10,485,760 and an end of 5,242,880 give 5,242,880 bytes and
            // a success status of 1.
            long downloadSpace = Math.abs(LoginUserManager.getInstance().endDownloadSize - LoginUserManager.getInstance().startDownloadSize);
            // The elapsed milliseconds are clamped to at least 1000, so a very short session
            // cannot divide by zero. For example, 400 ms is treated as 1000 ms.
            int allDownloadTime = (int) Math.abs(LoginUserManager.getInstance().endDownloadTime - LoginUserManager.getInstance().startDownloadTime);
            if (allDownloadTime < 1000) {
                allDownloadTime = 1000;
            }
            //平均下载速度  下载完成后可以用这两个参数计算 downloadSpace/ allDownloadTime 单位KB/S
            int averageSpeed = (int) Math.abs((downloadSpace * 1000.0 / allDownloadTime / 1024.0D));
            // The collector is null when no start call has run in this process. Nothing is saved
            // then, but the flag and end time are still updated.
            if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
                // downloadCdnIp is filled by the background lookup started with the download. If it
                // was never set, an empty address is logged.
                if(LoginUserManager.getInstance().downloadCdnIp==null){
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                }else{
                    PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = LoginUserManager.getInstance().downloadCdnIp;
                }
                //影片下载的结束时间
                PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
                //下载影片是否成功(0:失败,1:成功)
                if (downloadSpace > 0) {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "1";
                } else {
                    PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
                }
                //平均下载速度 KB/s
                PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = String.valueOf(averageSpeed);
                //影片下载数据总量 KB
                PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = String.valueOf(downloadSpace / 1024);
                PumpkinGlobal.getInstance().downloadLogCollect.save();

                // Clears the snapshot that getIsKillEndDownloadLogData stores under the same key,
                // once the full record has been saved.
                SPUtils.getInstance().deleteData("DOWNLOAD_LOG_DATA");
            }


        }
    }


    public static void getErrorDownloadLogData(int movieId,final String downloadUrl) {
        // Builds a separate failure record without checking or changing isStartDownload, and
        // replaces the global collector. The start and end times both take the server timestamp at
        // this call, the amounts are 0 and the storage path is empty.
        PumpkinGlobal.getInstance().downloadLogCollect=new DownloadLogCollect();
        if (NetworkUtil.isOnlyMobileType(PumpkinGlobal.getInstance().mContext)) {
            PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "1";
        } else {
            if (AndroidUtil.isNetworkConnectedByWifi(PumpkinGlobal.getInstance().mContext)) {
                //网络类型(0:wifi,1:移动网络,2:其他)
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "0";
            } else {
                PumpkinGlobal.getInstance().downloadLogCollect.networkType_a_4 = "2";
            }
        }
        PumpkinGlobal.getInstance(). downloadLogCollect.downloadSource_a_6="0";
        PumpkinGlobal.getInstance(). downloadLogCollect.movieId_a_7=movieId+"";
        PumpkinGlobal.getInstance(). downloadLogCollect.movieUrl_a_8=downloadUrl;
        PumpkinGlobal.getInstance().downloadLogCollect.downloadStartTime_a_9 = ""+VCLogGlobal.getInstance().getServerTimeStamp();
        //影片下载的结束时间
        PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = ""+VCLogGlobal.getInstance().getServerTimeStamp();
        //下载影片是否成功(0:失败,1:成功)
        PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
        //影片下载数据总量 KB
        PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = "" + String.valueOf(0);
        //平均下载速度 KB/s
        PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = "" + String.valueOf(0);
        //存储路径
        PumpkinGlobal.getInstance().downloadLogCollect.storagaPath_a_14 = "";

        final DownloadLogCollect errorLogCollect = PumpkinGlobal.getInstance().downloadLogCollect;
        // When downloadUrl is null no thread starts and the record is never saved here. It stays
        // only in PumpkinGlobal until something replaces it.
        if (downloadUrl != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread works on the collector created above, even if PumpkinGlobal
                    // holds another one by the time it runs.
                    String ccdCIp;
                    // Resolves the host the same way setDownloadCdnIp does, but writes the result
                    // into the failure record instead of LoginUserManager.
                    if (downloadUrl.startsWith("file:")) {
                        errorLogCollect.cdnIp_a_1 = "localhost";
                    } else {
                        try {
                            URL url = new URL(downloadUrl);
                            if (url != null) {
                                InetAddress address = InetAddress.getByName(url.getHost());
                                Log.d(TAG, "address is " + address.toString());
                                if (address.getHostAddress() != null){
                                    ccdCIp = address.getHostAddress();
                                    errorLogCollect.cdnIp_a_1 = ccdCIp;

                                }else {
                                    errorLogCollect.cdnIp_a_1 = "";
                                }
                            } else {
                                errorLogCollect.cdnIp_a_1 = "";
                            }
                        } catch (NetworkOnMainThreadException e) {
                            e.printStackTrace();
                            errorLogCollect.cdnIp_a_1 = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                            errorLogCollect.cdnIp_a_1 = "";
                            Log.d(TAG, "exception is happened");
                        }
                    }
                    // The save runs after the address is set on every path, including failed
                    // lookups, which store an empty address.
                    errorLogCollect.save();
                }
            }).start();
        }

    }

       public static void getIsKillEndDownloadLogData(int downloadSize) {
           // Runs only while a session is open. Unlike getEndDownloadLogData it leaves the flag
           // false, and it persists the collector to SPUtils instead of saving it as a log.
           if (!LoginUserManager.getInstance().isStartDownload) {
               LoginUserManager.getInstance().endDownloadTime = SystemClock.elapsedRealtime();
               LoginUserManager.getInstance().endDownloadSize = downloadSize;
               Log.d(TAG,"LoginUserManager.getInstance().endDownloadSize2:"+LoginUserManager.getInstance().endDownloadSize);

               // The end size passed in is logged and then replaced by the size mloadOperator
               // reports for the session URL.
               LoginUserManager.getInstance().endDownloadSize = PumpkinGlobal.getInstance().mloadOperator.getDownloadInfo(LoginUserManager.getInstance().downloadUrl);
               Log.d(TAG,"LoginUserManager.getInstance().endDownloadSize:"+LoginUserManager.getInstance().endDownloadSize);

               // No absolute value is taken here, so a smaller end size gives a negative amount.
               // For example, a start of 2048 and an end of 1024 give -1024 bytes, status "0" and
               // an amount of "-1" KB, while the speed is made positive by Math.abs.
               long downloadSpace = LoginUserManager.getInstance().endDownloadSize - LoginUserManager.getInstance().startDownloadSize;

               // The duration is cast to int, and the same 1000 ms minimum also raises any
               // negative value to 1000.
               int allDownloadTime = (int) (LoginUserManager.getInstance().endDownloadTime - LoginUserManager.getInstance().startDownloadTime);
               if (allDownloadTime < 1000) {
                   allDownloadTime = 1000;
               }
               //平均下载速度  下载完成后可以用这两个参数计算 downloadSpace/ allDownloadTime 单位KB/S
               int averageSpeed = (int) Math.abs((downloadSpace * 1000.0 / allDownloadTime / 1024.0D));
               Log.i(TAG, "averageSpeed is " + averageSpeed + "LoginUserManager.getInstance().startDownloadSize:"
                       + LoginUserManager.getInstance().startDownloadSize);
               Log.i(TAG, "LoginUserManager.getInstance().startDownloadTime:"
                       + LoginUserManager.getInstance().startDownloadTime);
               Log.i(TAG, "allDownloadTime is " + allDownloadTime + "LoginUserManager.getInstance().endDownloadTime:"
                       + LoginUserManager.getInstance().endDownloadTime);
               Log.i(TAG, "LoginUserManager.getInstance().downloadCategoryID is "
                       + LoginUserManager.getInstance().downloadCategoryID);
               if (PumpkinGlobal.getInstance().downloadLogCollect != null) {
                   if(LoginUserManager.getInstance().downloadCdnIp==null){
                       PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = "";
                   }else{
                       PumpkinGlobal.getInstance().downloadLogCollect.cdnIp_a_1 = LoginUserManager.getInstance().downloadCdnIp;
                   }
                   //影片下载的结束时间
                   PumpkinGlobal.getInstance().downloadLogCollect.downloadEndTime_a_10 = "" + VCLogGlobal.getInstance().getServerTimeStamp();
                   //下载影片是否成功(0:失败,1:成功)
                   if (downloadSpace > 0) {
                       PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "1";
                   } else {
                       PumpkinGlobal.getInstance().downloadLogCollect.isDownloadStatus_a_11 = "0";
                   }
                   //平均下载速度 KB/s
                   PumpkinGlobal.getInstance().downloadLogCollect.downloadAverageSpeed_a_13 = String.valueOf(averageSpeed);
                   //影片下载数据总量 KB
                   PumpkinGlobal.getInstance().downloadLogCollect.downloadDataAmount_a_12 = String.valueOf(downloadSpace / 1024);
                   // Stores the collector under DOWNLOAD_LOG_DATA. getEndDownloadLogData deletes
                   // this entry after it saves a full record.
                   SPUtils.getInstance().saveObject("DOWNLOAD_LOG_DATA", PumpkinGlobal.getInstance().downloadLogCollect);
               }


           }

       }

    /**
     * Created on the first formatUTC call and reused after that. Access goes through the static
     * synchronized methods, which share the class lock.
     */
    private static SimpleDateFormat dateFormat;
    public static final int MSG_LOCATION_START = 0;
    // 定位完成
    public static final int MSG_LOCATION_FINISH = 1;
    // 停止定位
    public static final int MSG_LOCATION_STOP = 2;
    public final static String KEY_URL = "URL";
    public static final String URL_H5LOCATION = "file:///android_asset/location.html";
    /**
     * 将定位结果格式化为可读的字符串
     */
    public  synchronized static String getLocationStr(AMapLocation location){

        // A null location gives null rather than an empty string.
        if (null == location) {
            return null;
        }
        StringBuffer sb = new StringBuffer();
        // An error code of 0 is the success branch. Any other code prints the error code, info and
        // detail instead of coordinates.
        if(location.getErrorCode() == 0){
            sb.append("定位成功" + "\n");
            sb.append("定位类型: " + location.getLocationType() + "\n");
            sb.append("经    度    : " + location.getLongitude() + "\n");
            sb.append("纬    度    : " + location.getLatitude() + "\n");
            sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
            sb.append("提供者    : " + location.getProvider() + "\n");

            // The provider must be non-null. It is compared case-insensitively with
            // LocationManager.GPS_PROVIDER, and GPS fixes print speed, bearing and satellites
            // instead of address fields and fix time.
            if (location.getProvider().equalsIgnoreCase(
                    android.location.LocationManager.GPS_PROVIDER)) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
                sb.append("角    度    : " + location.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : "
                        + location.getSatellites() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国    家    : " + location.getCountry() + "\n");
                sb.append("省            : " + location.getProvince() + "\n");
                sb.append("市            : " + location.getCity() + "\n");
                sb.append("城市编码 : " + location.getCityCode() + "\n");
                sb.append("区            : " + location.getDistrict() + "\n");
                sb.append("区域 码   : " + location.getAdCode() + "\n");
                sb.append("地    址    : " + location.getAddress() + "\n");
                sb.append("兴趣点    : " + location.getPoiName() + "\n");
                // This nested call re-enters the class lock already held by this synchronized
                // method, which Java allows.
                sb.append("定位时间: " + formatUTC(
                        location.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败" + "\n");
            sb.append("错误码:" + location.getErrorCode() + "\n");
            sb.append("错误信息:" + location.getErrorInfo() + "\n");
            sb.append("错误描述:" + location.getLocationDetail() + "\n");
        }

        // The callback time is appended in both branches and uses the device clock at the moment
        // of formatting.
        sb.append("回调时间: "
                + formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
                + "\n");
        return sb.toString();

    }

    /**
     * 获取日期字符串
     * @param loc_time  时间戳
     * @param format "yyyy-MM-dd HH:mm:ss"
     */
    public synchronized static String formatUTC(long loc_time, String format) {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss".
        if (TextUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        // The formatter is built once with the first pattern, with Locale.CHINA and the default
        // time zone. Later calls re-apply their own pattern, so every call formats with the
        // pattern it was given. An invalid pattern on a later call is not caught here and
        // propagates from applyPattern.
        if (dateFormat == null) {
            try {
                dateFormat = new SimpleDateFormat(format, Locale.CHINA);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            dateFormat.applyPattern(format);
        }

        // The long is boxed and formatted as milliseconds since the epoch. If construction had
        // failed, the formatter stays null and the text "NULL" is returned.
        return dateFormat == null ? "NULL" : dateFormat.format(loc_time);

    }

    public static void sendPayFailed(String moviePayId,int payState){
        // Sends the payment id and state through RequestManager. The response must be a
        // ResponseEntity for the cast in onSuccess, and a failure is ignored.
        RequestManager.save_client_pay_state(moviePayId, payState, new ObserverCallback() {
            @Override
            public void onSuccess(BaseEntity baseEntity) {
                logPaySuccess((ResponseEntity) baseEntity);
            }

            // A helper local to the anonymous callback that only logs, so it adds no public API.
            public void logPaySuccess(ResponseEntity responseEntity) {
                Log.i("PAY", "isSuccessful");
            }

            @Override
            public void onFailed(String message) {

            }
        });
    }

    public static String getMQTTMessageType(String data){
        String msgType="";
        // Any exception, including missing msg_type or malformed JSON, is caught and leaves the
        // result as the empty string.
        try {
            JSONObject jsonObject=new JSONObject(data);
            msgType=jsonObject.getString("msg_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgType;
    }

    public static ScanLoginRequest getScanLoginRequest(String data){
        ScanLoginRequest scanLoginRequest=new ScanLoginRequest();
        JSONObject  jsonObject,contentObj;
        // Fields are filled in order, and the first failing read ends the block. The request is
        // still returned, with earlier fields set and the rest at their defaults. content stays
        // null if the failure comes before it is created.
        try {
            jsonObject=new JSONObject(data);
            scanLoginRequest.msg_type=jsonObject.getString("msg_type");
            scanLoginRequest.device_id=jsonObject.getString("device_id");
            contentObj=jsonObject.getJSONObject("content");
            scanLoginRequest.content=new ScanLoginEntity();
            scanLoginRequest.content.device_id=contentObj.getString("device_id");
            scanLoginRequest.content.user_id=contentObj.getInt("user_id");
            scanLoginRequest.content.phone_device_id=contentObj.getString("phone_device_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return scanLoginRequest;
    }

    public static ProjectionScreenRequest getProjectionScreenRequest(String data){
        ProjectionScreenRequest screenRequest=new ProjectionScreenRequest();
        JSONObject  jsonObject,screenObj;
        // Only JSONException is caught, so any other exception propagates to the caller. As with
        // the scan request, a missing key leaves the remaining fields unset.
        try {
            jsonObject=new JSONObject(data);
            Log.i(TAG,"jsonObj:"+(jsonObject==null?0:jsonObject));
            screenRequest.msg_type=jsonObject.getString("msg_type");
            screenRequest.device_id=jsonObject.getString("device_id");
            screenObj=jsonObject.getJSONObject("content");
            Log.i(TAG,"screenObj:"+(screenObj==null?0:screenObj));
            screenRequest.content=new DeviceEntity();
            screenRequest.content.device_id=screenObj.getString("device_id");
            screenRequest.content.device_name=screenObj.getString("device_name");
            screenRequest.content.user_id=screenObj.getInt("user_id");
            screenRequest.content.phone_device_id=screenObj.getString("phone_device_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return screenRequest;
    }

    public static VideoDownloadInfo isCacheMovie(int movie_id) {
        VideoDownloadInfo videoDownloadLocation=null;
        List<VideoDownloadInfo> downloadInfoList=  PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        // A null or empty download list gives null.
        if(downloadInfoList==null||downloadInfoList.size()==0){
            return videoDownloadLocation;
        }
        for (VideoDownloadInfo videoDownloadInfo:downloadInfoList){
            // Only the first record with a matching video_id is checked. It is returned only if
            // its state is 4 and its file exists, and otherwise the search stops with null.
            if(videoDownloadInfo.video_id==movie_id){//当前对象为下载影片
                if(videoDownloadInfo.state ==4&&videoDownloadInfo.saveFile!=null&&videoDownloadInfo.saveFile.exists()){
                    videoDownloadLocation=videoDownloadInfo;
                }
                break;
            }
        }
        return videoDownloadLocation;
    }


    public static VideoDownloadInfo isCacheTelePlay(int movie_season_id, int movie_id) {
        VideoDownloadInfo videoDownloadLocation=null;
        List<VideoDownloadInfo> downloadInfoList=  PumpkinGlobal.getInstance().mloadOperator.getDownloadInfoList();
        if(downloadInfoList==null||downloadInfoList.size()==0){
            return videoDownloadLocation;
        }
        for (VideoDownloadInfo videoDownloadInfo:downloadInfoList){
            // A record matches only when both the season id and the episode id are equal.
            if(videoDownloadInfo.season_id==movie_season_id &&videoDownloadInfo.teleplay_episode_id==movie_id){//当前对象为下载影片
                // A match in state 4 whose file is missing is skipped and the search goes on. A
                // match in any other state stops the search with null. For example, records A
                // (state 4, no file) then B (state 4, file present) return B, while C (state 0)
                // then B return null.
                if(videoDownloadInfo.state ==4){
                    if(videoDownloadInfo.saveFile!=null&&videoDownloadInfo.saveFile.exists()) {
                        videoDownloadLocation=videoDownloadInfo;
                        break;
                    }
                    // 文件已不存在时继续查找其余记录
                    continue;
                }
                break;
            }
        }
        return videoDownloadLocation;
    }

}
