/*
 * Shows the movie category screen: a scrollable TabLayout bound to a ViewPager with one
 * CatagoryFragment page per category, plus a two-column grid of the same categories whose item
 * clicks jump to the matching tab. onCreateView wires the views and asks ClassifyPresenterImpl for
 * the list. The presenter answers through addClassifyData or loadingError, and each of those posts
 * a message to FragmentHandler. On success the handler fills the grid and builds the tabs; on
 * failure it falls back to the last list cached in SPUtils. Tab selection, grid clicks and the
 * push-notification tab position share selectedTab, fromItemClick and the parallel lists
 * classifyList, categoryNames and buttonNames.
 */
package cn.telbero.cinema.activity.main.fragment.classify;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.PumpkinBaseFragment;
import cn.telbero.cinema.activity.main.MainActivity;
import cn.telbero.cinema.activity.main.fragment.classify.adapter.CatagoryApapter;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntityResult_New;
import cn.telbero.cinema.activity.main.fragment.classify.entity.ClassifyEntity_New;
import cn.telbero.cinema.activity.main.fragment.classify.presenter.ClassifyPresenterImpl;
import cn.telbero.cinema.activity.main.fragment.classify.view.ClassifyView;
import cn.telbero.cinema.activity.search.SearchActivity2;
import cn.telbero.cinema.utils.Log;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.common.view.library.precyclerview.util.RecyclerViewStateUtils;
import com.common.view.library.precyclerview.view.LoadingFooter;
import com.belrafen.vcinemalibrary.utils.NetworkUtil;
import com.belrafen.vcinemalibrary.utils.SPUtils;
import com.belrafen.vcinemalibrary.utils.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * This one instance is the presenter's ClassifyView, the TabLayout listener and the grid's click
 * listener, so all of those callbacks land here.
 */
public class CatagoryOutFragment extends PumpkinBaseFragment implements TabLayout.OnTabSelectedListener,DrawerLayout.DrawerListener,CatagoryApapter.onItemClickListener,ClassifyView{
    private final static String  TAG = CatagoryOutFragment.class.getName();
    private  TabLayout tabLayout;
    private ViewPager viewPager;
    private TabAdapter pagerAdapter;
    private CatagoryOutFragment.TabItemHolder tabHolder;
    private  ImageView drawerButton;
    private ImageView searchButton;
    private List<PumpkinBaseFragment> fragments = new ArrayList<>();
    private List<String> categoryNames = new ArrayList<>();
    private List<String> buttonNames = new ArrayList<>();
    /**
     * Static, and set both by getInstance and by every onCreateView, so it refers to the fragment
     * whose view was created last.
     */
    private static  CatagoryOutFragment instance;
    private RecyclerView recyclerView = null;
    private static final int PAGE_SIZE = 20;
    /**
     * Reset to 0 by startLoading and only lowered by loadingError; it drives the first-page checks
     * and the footer size in the handler.
     */
    private int pageIndex = 0;
    /**
     * True from startLoading until the handler processes an error or an append; while it is true,
     * MSG_REFRESH_DONE empties the grid before filling it.
     */
    private boolean refreshing = false;
    private boolean replaceData = false;//是否替换掉旧数据
    private ClassifyPresenterImpl presenter;
    /**
     * Static, so this count of grid items is shared by every instance of the class.
     */
    private static int itemCount = 0;
    private ArrayList<ClassifyEntity_New> classifyList = new ArrayList<ClassifyEntity_New>();
    private CatagoryApapter adapter = null;
    /**
     * Message codes 2000 to 2004 handled by FragmentHandler; each case first drops other queued
     * messages with the same code.
     */
    private static final int MSG_REFRESH_DONE = 2000;
    private static final int MSG_APPEND_DONE = MSG_REFRESH_DONE + 1;
    private static final int MSG_PENDING = MSG_REFRESH_DONE + 2;
    private static final int MSG_ERROR = MSG_REFRESH_DONE + 3;
    private static final int MSG_EMPTY = MSG_REFRESH_DONE + 4;
    private FragmentHandler handler = new FragmentHandler(this);
    /**
     * Static activity used for Intents, network checks and the handler's liveness check; onDestroy
     * nulls it only while it is still this fragment's activity.
     */
    private static   MainActivity  mainActivity;
    /**
     * Position of the last selected tab, used by onHiddenChanged to restore it and by click
     * logging to find the current category.
     */
    private int selectedTab =0;
    /**
     * Set by onItemView around a programmatic tab select, so that onTabSelected skips its C13
     * action log for that select.
     */
    private boolean fromItemClick;
    //跳转到搜索页面
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // The drawer button is registered, but a click on it does nothing.
                case R.id.iv_drawerlayout:
                    break;
                case R.id.iv_search:
                    VCLogGlobal.getInstance().setActionLog("C4");
                    startActivity(new Intent(mainActivity,SearchActivity2.class));
                    break;
            }
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onCreateView calls startLoading, which needs the presenter.
        presenter=new ClassifyPresenterImpl(this);
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        View view = inflater.inflate(R.layout.fragment_catagory_out, container,false);
        instance = this;
        // Must be set before bindViews, which passes mainActivity to the grid adapter.
        mainActivity = (MainActivity) getActivity();
        bindViews(view);
        startLoading();
        return view;
    }

    private void startLoading() {
        // Marks a fresh first-page load, so the first MSG_REFRESH_DONE or MSG_ERROR that follows
        // is treated as the initial load.
        itemCount = 0;
        refreshing = true;
        pageIndex = 0;
        if (NetworkUtil.isNetworkValidate(mainActivity)) {
            presenter.loadClassifyList();
        } else {
            // Without a network the error path runs at once; on this first page it restores the
            // cached category list.
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }
    private void bindViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tab_FindFragment_title);
        viewPager = (ViewPager) view.findViewById(R.id.vp_FindFragment_pager);
        drawerButton = (ImageView) view.findViewById(R.id.iv_drawerlayout);
        searchButton = (ImageView) view.findViewById(R.id.iv_search);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        adapter = new CatagoryApapter(mainActivity);
        tabLayout.setOnTabSelectedListener(this);
        drawerButton.setOnClickListener(toolbarClickListener);
        searchButton.setOnClickListener(toolbarClickListener);
    }

    /**
     * Page i is built from entry i of categoryNames, buttonNames and classifyList, so the three
     * lists must stay the same length and order. Each call starts a new fragments list for the
     * pages.
     */
    private void buildCategoryPages() {
        // A new list is assigned, so an existing TabAdapter keeps its own list until setupTabs
        // creates a new adapter.
        fragments = new ArrayList<>();
        for (int i = 0; i < categoryNames.size(); i++) {
            CatagoryFragment fragment = new CatagoryFragment();
            fragment.setName(buttonNames.get(i));
            fragment.setCategory(classifyList.get(i).category_id,classifyList.get(i).category_index,classifyList.get(i).category_name,classifyList.get(i).category_view_button_id,classifyList.get(i).category_view_button_name,classifyList.get(i).category_view_button_show);
            fragments.add(fragment);
        }
        // The grid adapter and its two-column layout are reattached on every rebuild.
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(mainActivity, 2));
    }

    private void setupTabs() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // getChildFragmentManager needs the fragment attached, so tabs are built only while
        // isAdded is true; otherwise the pager keeps its old adapter.
        if (isAdded()) {
            pagerAdapter = new TabAdapter(getChildFragmentManager(), fragments, categoryNames);
            viewPager.setAdapter(pagerAdapter);
            // setupWithViewPager creates one tab per page title, so the custom tab views can only
            // be attached after this call.
            tabLayout.setupWithViewPager(viewPager);
            tabHolder=null;
            for (int i = 0; i < categoryNames.size(); i++) {
                TabLayout.Tab tab;
                if((tab= tabLayout.getTabAt(i))!=null){
                    tab.setCustomView(R.layout.classify_tablayout_item);
                    if(tab.getCustomView()!=null) {
                        tabHolder = new CatagoryOutFragment.TabItemHolder(tab.getCustomView());
                        tabHolder.tabNameView.setText(categoryNames.get(i));
                        // Tab 0 starts styled as selected (bold, size 20) and the others as
                        // unselected (normal, size 14), the same styles that onTabSelected and
                        // onTabUnselected apply later.
                        if (i == 0) {
                            tabHolder.tabNameView.setSelected(true);
                            tabHolder.tabNameView.setTextSize(20);
                            tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tabHolder.tabNameView.setSelected(false);
                            tabHolder.tabNameView.setTextSize(14);
                            tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
            }
            //极光推送的数据
                String data=SPUtils.getInstance().getString("JPUSH_CATAGORY_DATA");
                // A stored push category id is turned into a tab index by setJpushPosition. This
                // works because the handler appends classifyList to the grid adapter before it
                // calls setupTabs.
                if(data!=null&&StringUtils.isNotBlank(data)){
                     setJpushPosition(data);
                    int position=SPUtils.getInstance().getInt("JPUSH_CATAGORY_TAB_POSITION");
                    // Index 0 is skipped because the first tab is already selected; a nonzero
                    // index selects both that tab and the matching pager page.
                    if(position!=0){
                        tabLayout.getTabAt(position).select();
                        viewPager.setCurrentItem(position);
                    }
              }
        }
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            tabHolder = new CatagoryOutFragment.TabItemHolder(tab.getCustomView());
            tabHolder.tabNameView.setSelected(true);
            tabHolder.tabNameView.setTextSize(20);
            tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // selectedTab is updated before logging, so the C13 entry carries the newly selected
            // category.
            selectedTab = tab.getPosition();
            if(!fromItemClick) {
                VCLogGlobal.getInstance().setActionLog("C13", classifyList.get(selectedTab).category_id);
            }
            // Cleared here, so only the one select started by onItemView is left out of C13
            // logging.
            fromItemClick=false;
        } else {
            Log.i(TAG, "tab.getCustomView() == null");
        }
    }
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() != null) {
            tabHolder = new CatagoryOutFragment.TabItemHolder(tab.getCustomView());
            tabHolder.tabNameView.setSelected(false);
            tabHolder.tabNameView.setTextSize(14);
            tabHolder.tabNameView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else {
            Log.i(TAG, "tab.getCustomView() == null");
        }
    }
    @Override
    public void onTabReselected(TabLayout.Tab tab) {}
    // 滑动事件
    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
    }
    @Override
    public void onDrawerOpened(@NonNull View drawerView) {
        VCLogGlobal.getInstance().setActionLog("C12");
    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
    @Override
    public void onItemView(int pageId) {
        // Logged with the category of the tab selected before the jump, because selectedTab has
        // not changed yet.
        VCLogGlobal.getInstance().setActionLog("C14",classifyList.get(selectedTab).category_id);
        // Tab.select calls onTabSelected synchronously, so the flag is seen there. Selecting the
        // tab that is already selected fires onTabReselected instead, which is why the flag is
        // also cleared below.
        fromItemClick=true;
        if(tabLayout!=null&&tabLayout.getTabCount()!=0) {
            // pageId is used directly as a tab index, so grid positions and tab positions must
            // follow the same classifyList order.
            tabLayout.getTabAt(pageId).select();
        }
        fromItemClick=false;
    }
    private void appendItems(ArrayList<ClassifyEntity_New> items) {
        adapter.addAll(items);
        // A running total since the last reset: for example, 0 plus a list of 8 gives 8.
        itemCount = itemCount + items.size();
    }
    @SuppressWarnings("unchecked")
    private void restoreCachedData() {
        // Reads the last successful result that addClassifyData saved; if nothing is cached, the
        // method does nothing.
        ClassifyEntityResult_New data = (ClassifyEntityResult_New) SPUtils.getInstance().readObject("CLASSIFY_MOVIE_DATA");
        if (data == null || data.equals("")) {
        } else {
            // The cached content replaces classifyList, and both name lists are rebuilt from it in
            // the same order, which keeps page i aligned across the three lists.
            classifyList = (ArrayList<ClassifyEntity_New>) data.content;
            categoryNames = new ArrayList<String>();
            buttonNames = new ArrayList<>();
            for(int i=0;i<data.content.size();i++) {
                categoryNames.add(data.content.get(i).category_name);
                buttonNames.add(data.content.get(i).category_view_button_name);
            }
            buildCategoryPages();
            handler.sendEmptyMessage(MSG_REFRESH_DONE);
        }
    }
@Override
public void onResume() {
        super.onResume();
    Log.d(TAG,"onResume");
        NetworkUtil.isNetworkAvailable(mainActivity);
}
    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG,"onStop");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG,"onHiddenChanged");
        if(!hidden){
            // When the fragment is shown again, the tab saved in selectedTab is selected again;
            // getTabAt returns null when that index has no tab, such as before the tabs are built.
            if(tabLayout.getTabAt(selectedTab)!=null) {
                tabLayout.getTabAt(selectedTab).select();
            }
        }
    }

    @Override
        public void addClassifyData(ClassifyEntityResult_New data) {
        // There are three outcomes. A non-empty list is cached and shown. An empty list posts
        // MSG_EMPTY, which only clears queued copies. A null result goes down the error path.
        if (data != null) {
            android.util.Log.i(TAG,"addClassifyData:"+(data.content == null?10:data.content.size()));
            if (data.content != null && data.content.size() > 0) {
                ArrayList<ClassifyEntity_New> freshList = (ArrayList<ClassifyEntity_New>) data.content;
                try {
                    // The save is wrapped in a try, so a failed write to the cache still lets the
                    // fresh list be displayed.
                    SPUtils.getInstance().saveObject("CLASSIFY_MOVIE_DATA", data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(classifyList != null) {
                    // The old list is emptied before classifyList is pointed at the fresh one.
                    classifyList.clear();
                }
                classifyList = freshList;
                categoryNames = new ArrayList<String>();
                buttonNames = new ArrayList<>();
                for(int i=0;i<classifyList.size();i++) {
                    String buttonName = classifyList.get(i).category_view_button_name;
                    String name = classifyList.get(i).category_name;
                    buttonNames.add(buttonName);
                    categoryNames.add(name);
                }
                buildCategoryPages();
                handler.sendEmptyMessage(MSG_REFRESH_DONE);
            } else {
                handler.sendEmptyMessage(MSG_EMPTY);
            }
        } else {
            handler.sendEmptyMessage(MSG_ERROR);
        }
    }
    @Override
       public void loadingError() {
        // Rolls the counter back so a failed page is not counted; at 0 it stays 0, so the error
        // handler still treats the failure as a first-page one.
        if(pageIndex > 0){
            pageIndex --;
        }
        handler.sendEmptyMessage(MSG_ERROR);
    }

    @Override
       public void onDestroy() {
        super.onDestroy();
        // Both push keys are removed, so a stored push target does not reselect a tab the next
        // time this screen builds its tabs.
        SPUtils.getInstance().deleteData("JPUSH_CATAGORY_TAB_POSITION");
        SPUtils.getInstance().deleteData("JPUSH_CATAGORY_DATA");
        if (mainActivity == getActivity()) {
            mainActivity = null;
        }
    }

    private class FragmentHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the fragment reachable.
         */
        private WeakReference<CatagoryOutFragment> fragmentRef;
        FragmentHandler(CatagoryOutFragment classifyFragment){
            fragmentRef = new WeakReference<CatagoryOutFragment>(classifyFragment);
        }
        @Override
        public void handleMessage(Message msg) {
            CatagoryOutFragment fragment = fragmentRef.get();
            // Messages are dropped once the activity is gone or finishing, so no view work runs
            // after teardown.
            if (mainActivity == null || mainActivity.isFinishing()) {
                return;
            }
            switch (msg.what){
                case MSG_ERROR:
                    handler.removeMessages(MSG_ERROR);
                    // During the initial load, an error ends the refresh. On the first page it
                    // also restores the cached list, which in turn posts MSG_REFRESH_DONE.
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                        if(pageIndex == 0) {
                            restoreCachedData();
                        }
                    }else {
                        // Outside a refresh, an empty grid also falls back to the cache. A grid
                        // that has items instead shows a network-error footer with a retry button.
                        if (adapter.getDataList() == null || adapter.getDataList().size() <= 0) {
                            if(pageIndex == 0) {
                                restoreCachedData();
                            }
                            RecyclerViewStateUtils.setFooterViewState(fragment.recyclerView, LoadingFooter.State.Normal);
                        } else {
                            // The footer is placed for (pageIndex + 1) * PAGE_SIZE items; for
                            // example, pageIndex 0 gives 20.
                            RecyclerViewStateUtils.setFooterViewState(mainActivity, fragment.recyclerView, (pageIndex+1) * PAGE_SIZE, LoadingFooter.State.NetWorkError, fragment.retryClickListener);
                        }
                    }
                    break;
                case MSG_REFRESH_DONE:
                    handler.removeMessages(MSG_REFRESH_DONE);
                    // While refreshing, the grid is emptied first, so a refresh shows only the new
                    // list instead of adding it to the old one.
                    if (fragment.refreshing) {
                        fragment.adapter.cleanData();
                        itemCount = 0;
                    }
                    if (classifyList != null && classifyList.size() > 0) {
                        // With replaceData the list is set directly on the adapter; otherwise it
                        // goes through appendItems, which also updates itemCount.
                        if(replaceData){
                            fragment.adapter.clear();
                            adapter.setDataList(classifyList);
                        }else{
                            fragment.appendItems(classifyList);
                        }
                        //生成Tab
                        setupTabs();
                    }
                    break;
                case MSG_APPEND_DONE:
                    handler.removeMessages(MSG_APPEND_DONE);
                    // Clears the grid during a refresh, appends classifyList, then empties
                    // classifyList and ends the refresh.
                    if (fragment.refreshing) {
                        fragment.adapter.clear();
                        itemCount = 0;
                    }
                    if(classifyList != null && classifyList.size() > 0){
                        fragment.appendItems(classifyList);
                    }
                    classifyList.clear();
                    if (fragment.refreshing) {
                        fragment.refreshing = false;
                    }
                    break;
                case MSG_PENDING:
                    handler.removeMessages(MSG_PENDING);
                    break;
                case MSG_EMPTY:
                    handler.removeMessages(MSG_EMPTY);
                    break;
            }
        }
    }
    //出错后的重试
    private View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retry reloads the whole category list through the presenter; without a network it
            // shows a toast for 3000 ms instead.
            if(NetworkUtil.isNetworkValidate(mainActivity)) {
                presenter.loadClassifyList();
            }else{
                ToastUtil.showToast(R.string.net_error_check_net,3000);
            }
        }
    };
    /**
     * 分页适配器
     */
    public class TabAdapter extends FragmentPagerAdapter {
        private List<PumpkinBaseFragment> fragments;
        private List<String> titles;
        public TabAdapter(FragmentManager fm, List<PumpkinBaseFragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }
        @Override
        public Fragment getItem(int position) {
            // getItem and getCount read different lists, so fragments must hold at least as many
            // pages as there are titles.
            return fragments.get(position);
        }
        @Override
        public int getCount() {
            return titles.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Positions are always below titles.size(), so the modulo leaves them unchanged; for
            // example, 2 % 5 is 2.
            return titles.get(position % titles.size());
        }
    }
    static class TabItemHolder {
        TextView tabNameView;
        public TabItemHolder(View rootView) {
            // Each tab's custom view must contain tv_tab_name; otherwise findViewById gives null
            // here.
            tabNameView = (TextView) rootView.findViewById(R.id.tv_tab_name);
        }
    }

    /**
     * Creates an instance lazily under a class lock when none exists. Because onCreateView also
     * overwrites instance, callers get the fragment whose view was created last.
     */
    public static CatagoryOutFragment getInstance() {
        if (instance == null) {
            synchronized (CatagoryOutFragment.class) {
                if (instance == null) {
                    instance = new CatagoryOutFragment();
                }
            }
        }
        return instance;
    }

    public void setStick() {
        // Returns early when there are no pages, no tab bar, or no selected tab (position -1).
        if (fragments==null || fragments.size() == 0 || tabLayout==null ||tabLayout.getSelectedTabPosition() == -1){
            return;
        }
        // The cast holds because buildCategoryPages fills fragments only with CatagoryFragment
        // pages.
        CatagoryFragment fragment = (CatagoryFragment) fragments.get(tabLayout.getSelectedTabPosition());
        Log.d(TAG,"setStick "+tabLayout.getSelectedTabPosition());
        fragment.setStick();
    }
    public void setJpushPosition(String  catagory_id) {
        // Searches the grid adapter's list rather than classifyList, so the grid must already be
        // filled. With several matches the last index is saved; with none, nothing is saved.
        List<ClassifyEntity_New> data=adapter.getDataList();
        if (StringUtils.isNotBlank(catagory_id)){
            for(int i=0;i<data.size();i++) {
                if(data.get(i).category_id.equals(catagory_id)){
                    SPUtils.getInstance().saveInt("JPUSH_CATAGORY_TAB_POSITION",i);
                }
            }
        }
    }

}
