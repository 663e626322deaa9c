/*
 * Shows a dialog that lists projection targets in two lists: service devices handed in as
 * DeviceEntity, and DLNA renderers found through ClingManager. onCreate builds the views and
 * starts a background task that keeps starting a search, with a 1.5 second pause between rounds.
 * Each round's renderer collection goes to the UI thread, which rebuilds the DLNA list or, after
 * enough empty rounds, shows the no-device view. Public setters let callers push data too, and
 * they change visibility after a Handler delay. The task and the refresh button share searchNum,
 * and dismissal tells the listener through onBackKey and cancels the task.
 */
package cn.telbero.cinema.view.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.entity.projectionscreen.DeviceEntity;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;

import com.library.upnpdlna.entity.ClingDevice;
import com.library.upnpdlna.service.manager.ClingManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@Deprecated
public class ProScreenDevicesDialog extends Dialog
{

    /**
     * Used as the log tag by DismissLister and by the search task.
     */
    private String tag = ProScreenDevicesDialog.class.getSimpleName();

    /**
     * Kept for inflating layouts, reading string resources and getting the window service when the
     * window is sized.
     */
    private Context context;

    private RecyclerView proScreenListView;
    private RecyclerView dlnaListView;

    /**
     * Holds DeviceEntity items. bindItem checks each item's runtime type, so clicks in this list
     * go to onProScreenItemClick.
     */
    private ListAdapter proScreenAdapter = null;

    /**
     * Holds ClingDevice items, whose clicks go to onDLNAItemClick. Its contents are replaced by
     * setProScreenData and changed one by one by the add and remove setters.
     */
    private ListAdapter dlnaAdapter = null;

    private ClickListenerInterface clickListener;

    private TextView titleView;
    private ImageView refreshButton;
    private LinearLayout progressLayout;
    private ProgressBar progressBar;
    private LinearLayout accountReminderLayout;
    private LinearLayout noDeviceLayout;

    /**
     * Counts presses of the refresh button. It goes back to 0 on every third press, so the
     * repeat-refresh toast shows on presses 3, 6, 9 and so on.
     */
    private int refreshCount = 0;


    public ProScreenDevicesDialog(@NonNull Context context)
    {
        super(context, R.style.dialog_projection_scrren_devices);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initView();
        // AsyncTask.execute would use the shared serial executor, where this endless loop would
        // block other tasks queued after it. The thread pool executor runs it alongside them
        // instead.
        updateTask = new UpdateDeviceListTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Starts the round count that onProgressUpdate compares with 4 from zero. The write holds
        // the dialog's monitor, the same lock the task holds when it increments the count.
        synchronized (ProScreenDevicesDialog.this)
        {
            searchNum = 0;
        }
    }

    private void initView()
    {
        // Both an outside touch and the back key end in dismiss(), so every exit path runs
        // DismissLister.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setOnKeyListener(new OnKeyListener()
        {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    // dismiss() runs DismissLister, which delivers onBackKey to the listener.
                    dismiss();
                    return true;
                }
                else
                {
                    // Returning false leaves every key other than back to the dialog's default
                    // handling.
                    return false;
                }
            }
        });
        this.setOnDismissListener(new DismissLister());

        // Inflated with no parent because the view becomes the dialog's whole content. The window
        // size is set separately below.
        View view = LayoutInflater.from(context).inflate(R.layout.listviewdialog_layout, null);
        this.setContentView(view);

        titleView = (TextView) view.findViewById(R.id.txt_title);
        refreshButton = (ImageView) view.findViewById(R.id.img_refresh);
        noDeviceLayout = (LinearLayout) view.findViewById(R.id.ll_no_device);
        accountReminderLayout = (LinearLayout) view.findViewById(R.id.ll_account_reminder);
        progressLayout = (LinearLayout) view.findViewById(R.id.ll_progress);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar2);

        noDeviceLayout.setVisibility(View.GONE);
        accountReminderLayout.setVisibility(View.GONE);

        // The DLNA list is bound to the view with id proscreen_listview, and the service list
        // below is bound to dialog_listview.
        dlnaListView = (RecyclerView) view.findViewById(R.id.proscreen_listview);
        LinearLayoutManager dmrLayoutManager = new LinearLayoutManager(context);
        dlnaListView.setLayoutManager(dmrLayoutManager);
        dlnaAdapter = new ListAdapter(context);
        dlnaListView.setAdapter(dlnaAdapter);
        dlnaAdapter.notifyDataSetChanged();
        dmrLayoutManager.setSmoothScrollbarEnabled(false);

        proScreenListView = (RecyclerView) view.findViewById(R.id.dialog_listview);
        LinearLayoutManager msgLayoutManager = new LinearLayoutManager(context);
        proScreenListView.setLayoutManager(msgLayoutManager);
        proScreenAdapter = new ListAdapter(context);
        proScreenListView.setAdapter(proScreenAdapter);
        proScreenAdapter.notifyDataSetChanged();
        msgLayoutManager.setSmoothScrollbarEnabled(false);

        // Starting state: only the progress indicator shows until a setter or the search task
        // reveals a list or an empty view.
        progressLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        dlnaListView.setVisibility(View.GONE);
        proScreenListView.setVisibility(View.GONE);
        accountReminderLayout.setVisibility(View.GONE);
        noDeviceLayout.setVisibility(View.GONE);

        refreshButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // addItems appends, so the service list is cleared first. A setServiceData call
                // made after the refresh callback then fills it from scratch instead of adding
                // duplicates.
                proScreenAdapter.getItems().clear();
                titleView.setText(context.getResources().getString(R.string.searching));
                synchronized (ProScreenDevicesDialog.this)
                {
                    // Resetting the count means the no-device view needs four more search rounds
                    // after a refresh before it can appear.
                    searchNum = 0;
                }
                // Starts one search right away, while the background loop keeps running its own
                // rounds.
                ClingManager.getInstance().searchDevices();

                progressLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                dlnaListView.setVisibility(View.GONE);
                proScreenListView.setVisibility(View.GONE);
                accountReminderLayout.setVisibility(View.GONE);
                noDeviceLayout.setVisibility(View.GONE);

                // For example, the first two presses only count, and the third shows the toast for
                // 2000 ms and resets the count.
                refreshCount++;
                if (refreshCount >= 3)
                {
                    refreshCount = 0;
                    ToastUtil.showToast(R.string.device_mult_refresh_reminder, 2000);
                }
                // The listener is notified last, after the UI has gone back to the searching
                // state.
                if (clickListener != null)
                {
                    clickListener.refresh();
                }
            }
        });

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog takes half the screen width and the full height, anchored bottom-right. On a
        // screen 1920 pixels wide that gives a 960 pixel panel.
        params.width = metrics.widthPixels / 2;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        getWindow().setAttributes(params);

        //隐藏导航栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Whenever the system bars change visibility, for example when a touch brings the
        // navigation bar back, the hiding flags are applied again.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
        {
            @Override
            public void onSystemUiVisibilityChange(int visibility)
            {
                int uiOptions;
                // IMMERSIVE_STICKY exists from API 19. Older versions fall back to LOW_PROFILE
                // with the same layout and hide flags.
                if (Build.VERSION.SDK_INT >= 19)
                {
                    //19以上API
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                else
                {
                    //隐藏虚拟按键栏
                    uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, normally the main thread. After 2000 ms the title switches, the service list
     * is shown and the given devices are appended to it.
     */
    public void setServiceData(List<DeviceEntity> serviceDevices)
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progressLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                proScreenListView.setVisibility(View.VISIBLE);
                accountReminderLayout.setVisibility(View.GONE);
                titleView.setText(context.getResources().getString(R.string.projection_screen_model1));

                proScreenAdapter.addItems(serviceDevices);
                proScreenAdapter.notifyDataSetChanged();
            }
        }, 2000);
    }

    /**
     * Returns list1 after appending each list2 entry that has no entry in list1 with both the same
     * device_id and the same device_name. list1 itself is changed. For example, list1 {A/"TV"} and
     * list2 {A/"TV", A/"Box"} gives {A/"TV", A/"Box"}, because the names differ. equals is called
     * on list2's id and name, so those must not be null.
     */
    private List<DeviceEntity> mergeDeviceList(List<DeviceEntity> list1, List<DeviceEntity> list2)
    {
        boolean flag = false;
        for (DeviceEntity entity2 : list2)
        {
            for (DeviceEntity entity : list1)
            {
                if (entity2.device_id.equals(entity.device_id))
                {
                    if (entity2.device_name.equals(entity.device_name))
                    {
                        flag = true;
                    }
                }
            }
            if (!flag)
            {
                list1.add(entity2);
            }
            flag = false;
        }
        return list1;
    }


    /**
     * Called from the search task's onProgressUpdate only with non-empty collections, and callable
     * by other code as well.
     */
    public void setProScreenData(Collection<ClingDevice> devices)
    {
        titleView.setText(context.getResources().getString(R.string.projection_screen_model1));
        // && binds tighter than ||, so the list is rebuilt when it is empty and devices arrived,
        // or whenever the counts or the devices differ. For example, 2 shown and 3 found rebuilds
        // it, and so does 2 shown and a different 2 found.
        if ((dlnaAdapter.getItems() == null || dlnaAdapter.getItems().size() == 0) && devices.size() > 0
                || dlnaAdapter.getItems().size() != devices.size()
                || !devices.containsAll(dlnaAdapter.getItems()))
        {
            // The list is replaced as a whole rather than merged, so its order follows the
            // incoming collection's iteration order.
            dlnaAdapter.getItems().clear();
            dlnaAdapter.addItems(devices);
            dlnaAdapter.notifyDataSetChanged();
        }

        // The list is revealed 1.5 s later, whether or not it was rebuilt.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progressLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                dlnaListView.setVisibility(View.VISIBLE);
                noDeviceLayout.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * Appends without checking for duplicates. The list is revealed only if it still has items
     * when the 1.5 s delay runs out.
     */
    public void setDLNADeviceData(ClingDevice device)
    {
        titleView.setText(context.getResources().getString(R.string.projection_screen_model1));
        dlnaAdapter.getItems().add(device);
        dlnaAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (dlnaAdapter.getItems().size() > 0)
                {
                    progressLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    dlnaListView.setVisibility(View.VISIBLE);
                    noDeviceLayout.setVisibility(View.GONE);
                }
            }
        }, 1500);
    }

    public void removeDLNADeviceData(ClingDevice device)
    {
        titleView.setText(context.getResources().getString(R.string.projection_screen_model1));
        // Removal relies on ClingDevice equality. When the list becomes empty, the DLNA list is
        // hidden and the no-device view is shown.
        dlnaAdapter.getItems().remove(device);
        dlnaAdapter.notifyDataSetChanged();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (dlnaAdapter.getItems().size() > 0)
                {
                    progressLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    dlnaListView.setVisibility(View.VISIBLE);
                    noDeviceLayout.setVisibility(View.GONE);
                }
                else
                {
                    progressLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    dlnaListView.setVisibility(View.GONE);
                    noDeviceLayout.setVisibility(View.VISIBLE);
                }
            }
        }, 1500);
    }

    /**
     * After 1.5 s, hides the service list and shows the account reminder. The DLNA list and the
     * no-device view are left as they are.
     */
    public void setServiceNoDataUI()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progressLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                proScreenListView.setVisibility(View.GONE);
                accountReminderLayout.setVisibility(View.VISIBLE);
            }
        }, 1500);
    }

    /**
     * Reached from the search task after at least four rounds with no renderer. The 2000 ms delay
     * means a later non-empty round can show the list again.
     */
    public void setProScreenNoDataUI()
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                progressLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                dlnaListView.setVisibility(View.GONE);
                noDeviceLayout.setVisibility(View.VISIBLE);
            }
        }, 2000);
    }

    public void setClicklistener(ClickListenerInterface listener)
    {
        this.clickListener = listener;
    }

    /**
     * onBackKey fires on every dismissal, including dismissals after an item click. A click
     * therefore delivers its item callback first and onBackKey after it.
     */
    public interface ClickListenerInterface
    {
        void onBackKey();

        void onDLNAItemClick(int position, ClingDevice device);

        void onProScreenItemClick(int position, DeviceEntity model);

        void refresh();
    }

    /**
     * Set in onCreate, then cancelled and cleared to null on dismiss. This keeps a second
     * dismissal from cancelling it again.
     */
    private AsyncTask updateTask = null;
    /**
     * Number of search rounds since the last reset. Writers hold the dialog's monitor.
     */
    public int searchNum = 0;

    public class DismissLister implements DialogInterface.OnDismissListener
    {

        @Override
        public void onDismiss(DialogInterface dialogInterface)
        {
            if (clickListener != null)
            {
                clickListener.onBackKey();
            }
            Log.i(tag, "dismiss");
            if (updateTask != null)
            {
                // cancel(true) interrupts the worker thread. If it is in Thread.sleep, the
                // InterruptedException ends the task. Otherwise the isCancelled check ends it
                // after the next publish.
                updateTask.cancel(true);
                updateTask = null;
            }
        }

    }

    /**
     * One generic adapter serves both lists. Its rows use a single layout, and bindItem picks the
     * text and the callback from each item's runtime type.
     */
    private class ListAdapter<T> extends RecyclerView.Adapter
    {
        private List<T> items = new ArrayList<>();

        private Context context;
        private LayoutInflater inflater;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            bindItem((ListViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return createItemViewHolder(parent, viewType);
        }

        public ListAdapter(Context context)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        public void addItems(Collection<T> itemsList)
        {
            int startPosition = items.size();
            // Notifies a range insert only when addAll changed the list. For example, 2 existing
            // items plus 3 new ones notifies an insert at position 2 with a count of 3. Callers
            // also call notifyDataSetChanged afterwards.
            if (items.addAll(itemsList))
            {
                notifyItemRangeInserted(startPosition, itemsList.size());
            }
        }

        public List<T> getItems()
        {
            return items;
        }

        @Override
        public int getItemCount()
        {
            return this.items == null ? 0 : this.items.size();
        }


        public ListViewHolder createItemViewHolder(ViewGroup parent, int viewType)
        {
            View view = this.inflater.inflate(R.layout.item_textview, parent, false);
            return new ListViewHolder(view);
        }


        /**
         * The position passed to the callbacks is the one captured when the row was bound.
         */
        public void bindItem(ListViewHolder holder, int position)
        {
            final T item = this.items.get(position);
            if (item instanceof DeviceEntity)
            {
                holder.deviceNameView.setText(((DeviceEntity) item).device_name);
                holder.itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onProScreenItemClick(position, (DeviceEntity) item);
                        }
                        // dismiss() runs after the item callback, so the listener gets the chosen
                        // device before DismissLister calls onBackKey.
                        dismiss();
                    }
                });
            }
            else if (item instanceof ClingDevice)
            {
                // Shows the renderer's UPnP friendly name from its device details.
                holder.deviceNameView.setText(((ClingDevice) item).getDevice().getDetails().getFriendlyName());
                holder.itemLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (clickListener != null)
                        {
                            clickListener.onDLNAItemClick(position, (ClingDevice) item);
                        }
                        dismiss();
                    }
                });
            }
        }

        /**
         * Caches the row's views found by id, so binding does no lookups.
         */
        public class ListViewHolder extends RecyclerView.ViewHolder
        {
            LinearLayout itemLayout;
            TextView deviceNameView;
            TextView lineView;

            ListViewHolder(View rootView)
            {
                super(rootView);
                itemLayout = (LinearLayout) rootView.findViewById(R.id.ll_listviewdialog);
                deviceNameView = (TextView) rootView.findViewById(R.id.txt_device);
                lineView = (TextView) rootView.findViewById(R.id.txt_line);
            }
        }

    }



    /**
     * Publishes a renderer collection, which may be null, to the UI thread once per round. It does
     * this until it is cancelled or its thread is interrupted.
     */
    public class UpdateDeviceListTask extends AsyncTask<Void, Collection<ClingDevice>, Void>
    {

        @Override
        protected Void doInBackground(Void... voids)
        {
            ClingManager clingManager = ClingManager.getInstance();
            while (true)
            {
                synchronized (ProScreenDevicesDialog.this)
                {
                    // Counted under the dialog's monitor because the refresh button and onCreate
                    // reset the same field on the main thread.
                    searchNum++;
                }
                Log.i(tag, "searchNum:" + searchNum);
                ClingManager.getInstance().searchDevices();
                Collection<ClingDevice> deviceList = clingManager.getDmrDevices();

                Log.i(tag, "devices:" + (deviceList == null ? 0 : deviceList.size()));

                if (deviceList != null && deviceList.size() > 0)
                {
                    Log.i(tag, "How TO DO!!!");
                }

                // Published even when null, because onProgressUpdate uses a null collection to
                // decide on the empty state.
                publishProgress(deviceList);
                // Cancellation is checked only after publishing, so a cancelled task can still
                // deliver one last round.
                if (isCancelled())
                {
                    break;
                }

                try
                {
                    // Sets the 1.5 s pause between rounds. An interrupt from cancel(true) ends the
                    // task here.
                    Thread.sleep(1500);
                } catch (InterruptedException ex)
                {
                    return null;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Collection<ClingDevice>... values)
        {
            // the empty state is only shown after several search rounds found nothing
            Collection<ClingDevice> deviceList = values[0];
            if (deviceList != null)
            {
                // For example, empty results in rounds 1 to 3 leave the progress indicator
                // showing, and an empty or null result in round 4 or later shows the no-device
                // view.
                if (deviceList.size() == 0 && searchNum >= 4)
                {
                    setProScreenNoDataUI();
                }
                else if (deviceList.size() > 0)
                {
                    setProScreenData(deviceList);
                }
            }
            else
            {
                if (searchNum >= 4)
                {
                    setProScreenNoDataUI();
                }
            }
        }
    }

}
