/*
 * Static helper that shows a bottom dialog for caching a movie. The dialog reports the free space
 * on the chosen storage, the number of pending downloads, and either a list of rates to pick from
 * or, when the list has at most one entry, starts entry 0 at once. The choice is reported through
 * the nested DialogInterface callback, and the dialog closes itself 3 seconds after a rate starts,
 * using the caller's Handler. The latest dialog is kept in a static field so closeDialog and the
 * cache button can reach it; each delayed close clears that field only if it still points at the
 * dialog it closed.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.videodetail.MovieDetailEntity;
import cn.telbero.cinema.moviedownload.entity.VideoDownloadInfo;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.cinema.utils.singleton.LoginUserManager;
import cn.telbero.cinema.utils.singleton.PumpkinGlobal;

import com.belrafen.vcinemalibrary.entity.StorageBean;
import com.belrafen.vcinemalibrary.utils.DipUtil;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.StorageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理已缓存的视频界面的还是显示对话框的定义
 */
public class ReminderDialog {

  /**
   * The most recently shown dialog, shared across calls. A newer show replaces it, while older
   * delayed closes still dismiss their own instance.
   */
  private static Dialog dialog;

  /*是否选择了码率*/
  private static boolean isRateSelected;
  /**
   * Pending download count shown in the badge. It is seeded from unfinished tasks on each show and
   * incremented once when a rate starts; for example, 2 unfinished tasks show 2, then 3 after a
   * tap.
   */
  private static int taskCount;

  /**
   * 管理缓存视频弹出的框
   */
  public static void showAdmissibilityDialog(final Context context,
                                             List<MovieDetailEntity.MovieDownloadEntity> downloadRate, DialogInterface callback, Handler mHandler) {
    // Captured in a final local so the delayed runnables close this instance even if a later call
    // reassigns dialog.
    final Dialog current = new Dialog(context, R.style.dialog_style);
    dialog = current;
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_layout, null);
    LinearLayout rateTyleLayout = (LinearLayout) view.findViewById(R.id.ll_sharpness);
    LinearLayout rateLayout = (LinearLayout) view.findViewById(R.id.ll_rate);
    final LinearLayout cacheLayout = (LinearLayout) view.findViewById(R.id.ll_cache);
    LinearLayout cacheMovieLayout = (LinearLayout) view.findViewById(R.id.ll_cache_movie);
    TextView sdCardFreeMemory = (TextView) view.findViewById(R.id.txt_memory);
    TextView cacheCount = (TextView) view.findViewById(R.id.txt_cache_counts);
    // Reset on every show; once a rate is tapped, later taps on any rate in this dialog are
    // ignored.
    isRateSelected = false;
    //get the sdcardFreeSpace.
    String movieSDSavePath = "";
    ArrayList<StorageBean> storageBeans = StorageUtils.getStorageData(PumpkinGlobal.getInstance().mContext);
    Log.i("HHHH", "  storageData:" + storageBeans.size());
    if (storageBeans != null && storageBeans.size() > 0) {
      // Paths containing usb in any letter case are skipped. Among the rest, the last removable,
      // mounted volume with a nonzero total size becomes the SD path.
      for (StorageBean storageBean : storageBeans) {
        if (storageBean.getPath().toLowerCase().contains("usb".toLowerCase())
            || storageBean.getPath().contains("Usb")) {

        } else {
          if (storageBean.getRemovable()
              && storageBean.getMounted().equals("mounted")
              && StorageUtils.getTotalSize(storageBean.getPath()) > 0L) {
            movieSDSavePath = storageBean.getPath();
            Log.i("HHHH", "  movieSDSavePath:" + movieSDSavePath);
          }
          if (!storageBean.getRemovable()
              && storageBean.getMounted().equals("mounted")
              && StorageUtils.getTotalSize(storageBean.getPath()) > 0L) {
            Log.i("HHHH", "movieSavePath:" + storageBean.getPath());
          }
        }
      }
    }
    // When no such removable volume exists, the storage choice is forced to 0, so the internal
    // movieSavePath is used for both the free-space figure and the fullness check.
    if (movieSDSavePath == null || "".equals(movieSDSavePath)) {
      LoginUserManager.getInstance().moviePathType = 0;
    }
    String movieSavePath = PumpkinGlobal.getInstance().movieSavePath;

    long sdcardFreeSpace = StorageUtils
        .getAvailableSize(LoginUserManager.getInstance().moviePathType == 0 ? PumpkinGlobal
            .getInstance().movieSavePath :
            PumpkinGlobal.getInstance().movieSDSavePath);  // 获取存储空间的剩余空间的大小
    sdCardFreeMemory.setText(context.getResources()
        .getString(R.string.available_memory, StorageUtils.fmtSpace(sdcardFreeSpace)));
    //get the count of task.
    List<VideoDownloadInfo> taskList = PumpkinGlobal.getInstance().mloadOperator.getNoFinishedTaskList();
    if (taskList != null && taskList.size() > 0) {
      taskCount = taskList.size();
      cacheCount.setText(taskCount + "");
      cacheCount.setVisibility(View.VISIBLE);
    } else {
      cacheCount.setVisibility(View.GONE);
      taskCount = 0;
    }
    // With more than one rate, one TextView per rate is added and tagged with its list index, so
    // the click handler can find the chosen entry.
    if (downloadRate.size() > 1) {
      for (int i = 0; i < downloadRate.size(); i++) {
        final TextView rate = new TextView(context);
        rate.setTag(i);
        rate.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (NetworkUtil.isConnectNetwork(context)) {
              if (!isRateSelected) {
                // Refuses to start when the chosen storage is at least 98% used; the flag stays
                // false, so another rate can still be tapped.
                if (isStorageFull(context)) {
                  ToastUtil.showToast(R.string.memory_not_enough, 2000);
                  return;
                }
                taskCount++;
                cacheCount.setText(taskCount + "");
                cacheCount.setVisibility(View.VISIBLE);
                isRateSelected = true;
                /*获取点击的码率的下角标*/
                int index = (int) v.getTag();
                //修改下码率布局的选中状态
                for (int i = 0; i < rateLayout.getChildCount(); i++) {
                  if (i == index) {
                    ((TextView) rateLayout.getChildAt(i)).setTextColor(context.getResources()
                        .getColor(R.color.color_f42c2c));
                  } else {
                    ((TextView) rateLayout.getChildAt(i)).setTextColor(context.getResources()
                        .getColor(R.color.color_efefef));
                  }
                }

                //告诉电影详情页当前选择了哪个码率电影，从而开始下载
                if (callback != null) {
                  // isFinish false marks a rate the user chose from several, as opposed to the
                  // automatic single-rate case below.
                  callback.OnRateClick(downloadRate.get(index), false);
                }

                //三秒之后界面消失
                mHandler.postDelayed(new Runnable() {
                  @Override
                  public void run() {
                    current.dismiss();
                    // Clearing the static field only when it still equals current keeps a newer
                    // dialog reachable by closeDialog.
                    if (dialog == current) {
                      dialog = null;
                    }
                  }
                }, 3000);
              }
            } else {
              // Cancels the current toast before showing the no-network one.
              ToastUtil.cancelToast();
              ToastUtil.showToast(R.string.text_no_network, 2000);
            }


          }
        });
        rate.setTextColor(context.getResources().getColor(R.color.color_efefef));
        rate.setTextSize(14);
        rate.setText(downloadRate.get(i).media_name);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // Adds 16 dp of spacing above each row except the first.
        layoutParams.topMargin = i == 0 ? 0 : DipUtil.dip2px(context, 16);
        rateLayout.addView(rate, layoutParams);
      }
    } else {
      // With a single rate the download starts immediately and is reported with isFinish true. The
      // rate picker is hidden and the cache layout is shown in its place.
      taskCount++;
      cacheCount.setVisibility(View.VISIBLE);
      cacheCount.setText(taskCount + "");
      if (callback != null) {
        callback.OnRateClick(downloadRate.get(0), true);
      }
      rateTyleLayout.setVisibility(View.GONE);
      cacheLayout.setVisibility(View.VISIBLE);
    }
    // Closes the dialog held in the static field, then calls OnAffirmClick. The callback runs even
    // if that dialog was already closed.
    cacheMovieLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (dialog != null) {
          dialog.dismiss();
          dialog = null;
        }
        if (callback != null) {
          callback.OnAffirmClick();
        }
      }
    });
    dialog.setContentView(view);
    // Full width, content height, anchored to the bottom.
    android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    params.gravity = Gravity.BOTTOM;
    dialog.getWindow().setAttributes(params);
    dialog.show();
    //三秒之后界面消失
    if (downloadRate.size() <= 1) {
      mHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          current.dismiss();
          if (dialog == current) {
            dialog = null;
          }
        }
      }, 3000);
    }
  }


  public static void closeDialog() {
    // Dismisses and clears the dialog only if it is showing; a reference to a dialog that is not
    // showing is left as it is.
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
      dialog = null;
    }
  }

  /**
   * 查看存储空间是否满了   内存占比是否大于98  满了之后不允许缓存，
   */
  private static boolean isStorageFull(Context context) {

    //过滤掉路径中含有usb的存储
    ArrayList<StorageBean> storageBeans = StorageUtils.getStorageData(context);
    // Collected first and removed afterwards, because removing inside the for-each loop would
    // throw ConcurrentModificationException.
    List<StorageBean> usbStore = new ArrayList<StorageBean>();
    if (storageBeans != null && storageBeans.size() > 0) {
      for (StorageBean storageBean : storageBeans) {
        if (storageBean.getPath().toLowerCase().contains("usb".toLowerCase())
            || storageBean.getPath().contains("Usb")) {
          usbStore.add(storageBean);
        }
      }

      storageBeans.removeAll(usbStore);
      for (StorageBean storageBean : storageBeans) {
        if (storageBean.getRemovable()) {
        }
      }
    }
    int percent;
    long movieTotalSize;
    long movieFreeSize;
    // Measures the same storage, chosen by moviePathType, that the free-space label uses.
    if (LoginUserManager.getInstance().moviePathType == 0) {
      movieTotalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSavePath);
      movieFreeSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSavePath);
    } else {
      movieTotalSize = StorageUtils.getTotalSize(PumpkinGlobal.getInstance().movieSDSavePath);
      movieFreeSize = StorageUtils.getAvailableSize(PumpkinGlobal.getInstance().movieSDSavePath);
    }
    // The used percentage is truncated to an int. For example, 100 GB total with 1.5 GB free gives
    // 98.5, truncated to 98, and counts as full, while 2.5 GB free gives 97 and does not.
    percent = (int) ((float) (movieTotalSize - movieFreeSize)
        / movieTotalSize * 100);
    return percent >= 98;
  }

  /**
   * Caller-supplied callback for this dialog; it shares its name with Android's DialogInterface
   * but is a separate type.
   */
  public interface DialogInterface {

    /**
     * Invoked from the cache button after the dialog has been closed.
     */
    void OnAffirmClick();

    /**
     * isFinish is true when the single rate was started automatically and false when the user
     * picked one of several.
     */
    void OnRateClick(MovieDetailEntity.MovieDownloadEntity downloadRate, boolean isFinish);
  }

}
