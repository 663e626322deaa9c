/*
 * Shows system notices inside the shared secondary-message screen, supplying a multi-type adapter,
 * the "SYSTEM" request type, a transparent item gap, the empty-state resources and the read
 * marker. A tap on a row's action label opens the notice's resource URI, and a tap on its content
 * image shows the first action image in a pop-up. After either tap the notice's resource type
 * picks an action-log code.
 */
package cn.telbero.cinema.notice.activity;

import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.telbero.cinema.R;
import cn.telbero.cinema.notice.adapter.MessageSystemMsgAdapter;
import cn.telbero.cinema.notice.bean.SystemNoticeListBean;
import cn.telbero.cinema.router.manager.PumpkinHandleServiceManager;
import cn.telbero.cinema.utils.glide.GlideUtils;
import cn.telbero.cinema.view.AlertImageView;
import cn.telbero.cinema.view.dividerliner.RecyclerViewItemDecoration;
import cn.telbero.vclog.VCLogGlobal;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belrafen.vcinemalibrary.notice.bean.NoticeType;
import com.belrafen.vcinemalibrary.notice.control.NoticeManager;
import com.belrafen.vcinemalibrary.utils.AppUtil;
import com.belrafen.vcinemalibrary.utils.UserInfoGlobal;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName:  MessageSystemMsgActivity
 * 系统消息
 */
public class MessageSystemMsgActivity extends MessageSecondaryActivity {

    /* ==================================================数据定义=========================================================*/
    private MessageSystemMsgAdapter systemMsgAdapter;

    /**
     * Initial list handed to the adapter at construction; later rows arrive through the adapter's
     * setNewData and addData.
     */
    private List<SystemNoticeListBean.ContentBean> contentList = new ArrayList<>();

    /*===================================================系统回调函数======================================================*/

    /**
     * 初始化布局控件
     */
    @Override
    public void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.system_msg));
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        super.initData();
    }

    /**
     * 实例化适配器
     */
    @Override
    protected void instanceAdapter() {
        // The adapter picks a row layout per item type and marks tv_action or img_content as
        // clickable depending on that type, so only those ids reach this listener.
        systemMsgAdapter = new MessageSystemMsgAdapter(contentList);
        recyclerView.setAdapter(systemMsgAdapter);
        systemMsgAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.tv_action:
                        // tv_action is clickable on types 4 and 3, whose rows carry a "点击查看"
                        // label.
                        String resourceUri = systemMsgAdapter.getData().get(position).getNotifyEvent().getResourceUri();
                        new PumpkinHandleServiceManager().jumpPage(MessageSystemMsgActivity.this, resourceUri);
                        break;
                    case R.id.img_content:
                        // The pop-up uses the action images, while the row itself shows the
                        // resource images, so the two lists can differ.
                        List<String> actionImages = systemMsgAdapter.getData().get(position).getNotifyEvent().getActionImages();
                        if (actionImages != null && actionImages.size() > 0) {
                            AlertImageView alertImageView = new AlertImageView(MessageSystemMsgActivity.this);
                            // Only the first image is shown, requested through getHandleWHUrl at
                            // 504 by 284, the same size the row uses.
                            alertImageView.show(GlideUtils.getHandleWHUrl(actionImages.get(0), 504, 284));
                        }
                        break;

                }
                // Runs after the switch for every clicked child, so both kinds of tap are logged.
                String resourceType = systemMsgAdapter.getData().get(position).getNotifyEvent().getResourceType();

                if (resourceType != null) {
                    // "XT1" is also the fallback: a type matching none of the five names is still
                    // logged as "XT1", while a null type logs nothing.
                    String eventCode = "XT1";

                    // Matched against the enum constant names, so the type string must be exact,
                    // e.g. "MOVIE" gives "XT2" and "MOVIE_SERIES" gives "XT5".
                    if (resourceType.equals(NoticeType.ACTIVITY.name())) {
                        eventCode = "XT1";
                    } else if (resourceType.equals(NoticeType.MOVIE.name())) {
                        eventCode = "XT2";
                    }else if (resourceType.equals(NoticeType.SUBJECT_SPECIAL.name())) {
                        eventCode = "XT3";
                    }else if (resourceType.equals(NoticeType.SUBJECT_SERIES.name())) {
                        eventCode = "XT4";
                    }else if (resourceType.equals(NoticeType.MOVIE_SERIES.name())) {
                        eventCode = "XT5";
                    }
                    VCLogGlobal.getInstance().setActionLog(eventCode);
                }

            }
        });
    }
    /**
     * 给recyclerView设置数据 ,列表刷新后
     * @param bean
     */
    @Override
    protected void setNewData(SystemNoticeListBean bean) {
        systemMsgAdapter.setNewData(bean.getContent());
    }

    @Override
    protected RecyclerViewItemDecoration getRecyclerViewItemDecoration() {
        // Replaces the base decoration with 10 dp converted to pixels in a transparent colour, so
        // rows are split by an empty gap.
        return new RecyclerViewItemDecoration(AppUtil.dp2px(this, 10), ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * 给recyclerView添加数据,列表加载更多时
     * @param bean
     */
    @Override
    protected void addData(SystemNoticeListBean bean) {
        systemMsgAdapter.addData(bean.getContent());
    }

    /**
     * 获取当前RecyclerView列表条数
     * @return
     */
    @Override
    protected int getDataCount() {
        return systemMsgAdapter.getData().size();
    }

    /**
     * 当前列表的消息设置为已读
     */
    @Override
    protected void messageIsReadied() {
        // Marks only the current user's system notices read, keyed by the user id as a string.
        NoticeManager.getInstance().setSystemMessageIsRead(String.valueOf(UserInfoGlobal.getInstance().getUserId()));
    }

    /**
     * 请求服务端获取列表的所需要的参数（点赞、评论、通知、聊天）
     * @return
     */
    @Override
    protected String getParamsType() {
        // Type string sent with the list request; the like screen sends "PRAISE".
        return "SYSTEM";
    }

    /**
     * 系统消息列表为空时的图片资源
     * @return
     */
    @Override
    protected int getEmptyViewRes() {
        return R.drawable.img_default_system_msg;
    }

    /**
     * 系统消息列表为空时的提示文字
     * @return
     */
    @Override
    protected int getEmptyViewTip() {
        return R.string.no_system_msg_text;
    }
}
