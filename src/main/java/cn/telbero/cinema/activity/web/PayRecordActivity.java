/*
 * Lists the user's transaction records in the recycler view provided by the base class, loading 30
 * per request with the base class's page counter. Resume, pull-to-refresh and retry reset page to
 * 0 and replace the list, while load-more requests the next page and appends it. The right title
 * button opens the about page with FROM_PAGE_CODE X11 and logs action U9.
 */
package cn.telbero.cinema.activity.web;

import android.content.Intent;

import cn.telbero.cinema.R;
import cn.telbero.cinema.activity.base.BaseTitleRecyclerViewActivity;
import cn.telbero.cinema.activity.setting.AboutActivity;
import cn.telbero.cinema.activity.web.adapter.PayRecordAdapter;
import cn.telbero.cinema.entity.user.PayRecordEntity;
import cn.telbero.cinema.network.ObserverCallback;
import cn.telbero.cinema.network.RequestManager;
import cn.telbero.cinema.utils.ToastUtil;
import cn.telbero.vclog.VCLogGlobal;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class PayRecordActivity extends BaseTitleRecyclerViewActivity {

	private PayRecordAdapter payRecordAdapter;

	@Override
	protected boolean isNeedProjectScreenDoingBtn() {
		return false;
	}

	@Override
	protected void onRightClick() {
		super.onRightClick();
		Intent aboutIntent = new Intent(PayRecordActivity.this,AboutActivity.class);
		aboutIntent.putExtra("FROM_PAGE_CODE","X11");
		startActivity(aboutIntent);
		VCLogGlobal.getInstance().setActionLog("U9");
	}

	@Override
	protected int getEmptyViewRes() {
		return R.drawable.not_have_payrecord;
	}

	@Override
	protected int getEmptyViewTip() {
		return R.string.not_have_payrecord;
	}

	@Override
	protected boolean isNeedRetryLoading() {
		return true;
	}

	@Override
	protected void retry() {
		// Shown after a network error on an empty list, and starts again from the first page.
		page = 0;
		loadPayRecords();
	}

	@Override
	public void initView() {
		super.initView();
		setTitle(R.string.transaction_record);
		setRightText(R.string.payrecord_righttext);

		refresh_layout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				loadPayRecords();
			}

			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page = 0;
				loadPayRecords();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		payRecordAdapter = new PayRecordAdapter(R.layout.item_pay_record);
		recyclerView.setAdapter(payRecordAdapter);
	}


	private void loadPayRecords() {
		// Only a first-page load shows the progress dialog; load-more relies on the refresh
		// footer.
		if (page == 0){
			showProgressDialog(PayRecordActivity.this);
		}
		RequestManager.get_pay_record(page,30,new ObserverCallback<PayRecordEntity>() {
			@Override
			public void onSuccess(PayRecordEntity payRecordEntity) {
				handleRecords(payRecordEntity);
			}

			@Override
			public void onFailed(String errorMsg) {
				// Both refresh and load-more are finished, because either one may have started
				// this request.
				dismissProgressDialog();
				refresh_layout.finishRefresh();
				refresh_layout.finishLoadMore();
			}

			@Override
			public void onNetError(String errorMsg) {
				super.onNetError(errorMsg);
				// With nothing on screen, the retry view replaces the list; with records already
				// shown, only a toast appears.
				if (payRecordAdapter.getData().size() == 0){
					stateView.showRetry();
				}else {
					ToastUtil.showToast(R.string.text_no_network,0);
				}
			}

			private void handleRecords(PayRecordEntity payRecordEntity) {
				dismissProgressDialog();
				// Page 0 replaces the list or shows the empty view and re-enables load-more. Later
				// pages append, and an empty page marks that there is no more data.
				if (page == 0){
					if (payRecordEntity != null && payRecordEntity.content != null && payRecordEntity.content.size() > 0){
						stateView.showContent();
						payRecordAdapter.setNewData(payRecordEntity.content);
					}else {
						stateView.showEmpty();
					}
					refresh_layout.finishRefresh();
					refresh_layout.setNoMoreData(false);
				}else {
					if (payRecordEntity != null && payRecordEntity.content != null && payRecordEntity.content.size() > 0){
						payRecordAdapter.addData(payRecordEntity.content);
					}else {
						refresh_layout.setNoMoreData(true);
					}

					refresh_layout.finishLoadMore();
				}
				// Advances after each success, whatever was returned. For example, the first load
				// requests page 0 and leaves page at 1, so the next load-more asks for page 1.
				page++;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads from the first page each time the screen returns, so new records show up.
		page = 0;
		loadPayRecords();
	}

	@Override
	public void onDestroy() {
		VCLogGlobal.getInstance().setActionLog("Y0");
		super.onDestroy();
	}
}
