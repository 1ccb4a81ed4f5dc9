/*
 * Shows a paged, pull-to-refresh list of neighbourhood share posts, filtered by a section picked
 * in a drop-down and by search text. onCreate wires the views and listeners, then autoRefresh
 * makes SmartRefreshLayout call the refresh listener, which resets pager and calls getData to
 * fetch the filter categories and the current page of posts into mList. loadCerData runs alongside
 * and sets auth, which decides whether the post button opens the posting screen. Like and collect
 * taps from the adapter send a request and then patch the matching item by postId. Returning from
 * search or detail screens with RESULT_OK triggers another refresh.
 */
package com.lornetro.owner.ui.yiShare.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welrara.community.R;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornetro.model.CertificationListBean;
import com.lornetro.owner.ui.BaseActivity;
import com.lornetro.owner.ui.ownercertification.CertificationAddActivity;
import com.lornetro.owner.ui.yiShare.adapter.LinliShareAdapter;
import com.lornetro.owner.ui.yiShare.bean.LinLiShareListBean;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailCollect;
import com.lornetro.owner.ui.yiShare.bean.LinliShareDetailPointLike;
import com.lornetro.owner.ui.yiShare.bean.ShareItmsBean;
import com.lornetro.owner.ui.yiShare.bean.YiShareFilterBean;
import com.lornetro.owner.ui.yiShare.weight.PullDownPop;
import com.lornetro.owner.ui.yiShare.weight.TitleView;
import com.lornetro.util.AsyncUtils;
import com.lornetro.util.DensityUtil;
import com.lornetro.util.LogUtils;
import com.lornetro.util.PublicFunction;
import com.lornetro.weight.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

//邻里分享
public class LinliShareActivity extends BaseActivity implements View.OnClickListener {

	private TitleView titleView;
	private TextView tvSearch;
	private List<Object> list = new ArrayList<>();
	private RelativeLayout rlPullDown;
	private RelativeLayout rlSearch;
	private TextView tvAddress;
	private RecyclerView rvLlshare;
	private TextView tv2post;
	private LinearLayout llNoData;
	/**
	 * One-based page number sent as pageNum; set to 1 on refresh, raised before each load-more
	 * request and lowered again when that request fails.
	 */
	private int pager = 1;
	/**
	 * Section filter sent to the server; starts as "0" and is replaced by the drop-down position
	 * as a string.
	 */
	private String sectionId = "0";
	private SmartRefreshLayout refresh;
	private LinliShareAdapter adapter;
	/**
	 * Posts gathered across every loaded page; cleared only when page 1 arrives.
	 */
	private List<ShareItmsBean> mList = new ArrayList<>();
	private PullDownPop pullDownPop;
	/**
	 * Search text sent as inputValue; first taken from the launching intent's "text" extra, which
	 * gives null when that extra is absent.
	 */
	private String inputValue = "";
	private List<YiShareFilterBean.ResponseBean> responseList;
	/**
	 * Request codes that onActivityResult uses to tell a search result from a return from the
	 * detail screen.
	 */
	private static final int SEARCHREQUEST = 256;
	private static final int NOTIFYREFRESH = 257;
	/**
	 * Raw JSON from the latest successful filter request, passed on to the posting screen; null
	 * until that request succeeds.
	 */
	private String filterData;
	/**
	 * Becomes true once the certification list shows the current project as authenticated; the
	 * only assignment in this class sets it to true.
	 */
	private boolean auth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_linli_share);
		// Views must be found before initView, because initView configures refresh, rvLlshare and
		// titleView.
		findView();
		initView();
		getLocaltion();
		// Called after the listeners are registered, so the refresh runs onRefresh and loads page
		// 1.
		refresh.autoRefresh();
		loadCerData();
	}


	private void initView() {
		// May be null, and is then put into the list request unchanged.
		inputValue = getIntent().getStringExtra("text");

		titleView.setTitle("");
		refresh.setRefreshHeader(new ClassicsHeader(this));
		refresh.setRefreshFooter(new ClassicsFooter(this));
		rvLlshare.setLayoutManager(new LinearLayoutManager(this));
		adapter = new LinliShareAdapter(this);
		rvLlshare.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this,19),1));
		rvLlshare.setAdapter(adapter);
		refresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Page 1 makes getShareList replace mList instead of appending to it.
				pager = 1;
				getData();
			}
		});
		refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Raised before the request so getShareList asks for the next page; its failure
				// paths lower it again.
				pager++;
				getData();
			}
		});
		if(pullDownPop == null){
			pullDownPop = new PullDownPop(this);
		}
		pullDownPop.setItemClickCallBack(new PullDownPop.OnItemCallBack() {
			@Override
			public void ItemReturn(int position) {
				// The chosen position becomes the section id, e.g. position 3 gives "3"; the
				// refresh then reloads from page 1 with the new filter.
				sectionId= ""+position;
				refresh.autoRefresh();
			}
		});
		adapter.setCallBack(new LinliShareAdapter.OnCallBack() {
			@Override
			public void onDianZan(String postId) {
				pointLike(postId);
			}

			@Override
			public void onCollect(String postId) {
				collection(postId);
			}

			@Override
			public void onItemClick(String postId) {
				Intent intent = new Intent(LinliShareActivity.this, LinliShareDetailActivity.class);
				intent.putExtra("postId", postId);
				// Started for a result so that a RESULT_OK return from the detail screen refreshes
				// the list.
				startActivityForResult(intent, NOTIFYREFRESH);
			}
		});
	}


	private void findView() {
		titleView = findViewById(R.id.titleview);
		tvSearch = findViewById(R.id.tv_search);
		rlPullDown = findViewById(R.id.rl_pull_down);
		rlSearch = findViewById(R.id.rl_search);
		tvAddress = findViewById(R.id.tv_address);
		tv2post = findViewById(R.id.tv2post);
		rvLlshare = findViewById(R.id.rv_llshare);
		llNoData = findViewById(R.id.no_data_page);
		refresh = findViewById(R.id.refresh);

		// All four views route to onClick, which switches on the view id; tvAddress has no case
		// there and falls to default.
		tv2post.setOnClickListener(this);
		tvAddress.setOnClickListener(this);
		rlSearch.setOnClickListener(this);
		rlPullDown.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv2post:
				// auth stays false until loadCerData's response has been handled, so an early tap
				// goes to certification even for a certified user.
				if(auth){
					Intent intent = new Intent(this, LinliSharePostActivity.class);
					// Hands over the cached category JSON, which is null if no filter request has
					// succeeded yet.
					intent.putExtra("filter", filterData);
					startActivity(intent);
				}else {
					Toast.makeText(this,"认证后才能发布",Toast.LENGTH_SHORT).show();
					startActivity(new Intent(this, CertificationAddActivity.class));
				}
				break;
			case R.id.rl_pull_down:
				pullDownPop.showAsDropDown(rlPullDown);
				break;
			case R.id.rl_search:
				Intent intent = new Intent(LinliShareActivity.this,YiShareSearchActivity.class);
				intent.putExtra("from",0);
				startActivityForResult(intent,SEARCHREQUEST);
				break;
			default:
				break;
		}
	}

	private void getLocaltion(){
		// Shows the saved default project name, or an empty label when none is stored.
		String defaultName = PublicFunction.getPrefString("default_project_name", "");
		tvAddress.setText(defaultName);
	}

	public void getData() {
		// Both requests start at once; the loading dialog opened by getFilterList is dismissed by
		// every callback of either request.
		getFilterList();
		getShareList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling a search keeps the old query.
		if(resultCode == Activity.RESULT_OK){
			switch (requestCode){
				case SEARCHREQUEST:
					// The returned text replaces the query, while sectionId keeps its value, so
					// the refresh applies both filters from page 1.
					inputValue = data.getStringExtra("text");
					tvSearch.setText(inputValue);
					refresh.autoRefresh();
					break;
				case NOTIFYREFRESH:
					refresh.autoRefresh();
					break;
			}
		}

	}

	public void loadCerData() {
		showLoadingDialog("数据加载中...");
		AsyncUtils asyncUtils = new AsyncUtils(this);
		asyncUtils.setErrToast(false);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("service", "crmAuthLocationList");
		Map<String, String> request = new HashMap<String, String>();
		request.put("paymentFlag", "");
		params.put("request", request);
		params.put("userId", PublicFunction.getPrefString("userId", ""));
		String basePath = "https://server.example/yjqapp/rest/crmServiceInfo/crmAuthLocationList";
		asyncUtils.getJson(basePath, params, new AsyncUtils.MyAsyncUtilInterface() {
			@Override
			public void onSuccess(String jsonString) {
				dismissLoadingDialog();
				CertificationListBean bean = new Gson().fromJson(jsonString, CertificationListBean.class);
				// Only a parsed body with status "0" is examined; anything else leaves auth
				// unchanged.
				if (bean == null || !"0".equals(bean.status)) {
					return;
				}
				if (bean.response != null) {
					List<CertificationListBean.Response> response = bean.response;
					if (response != null && response.size() > 0) {
						for (CertificationListBean.Response res : response) {
							//当前项目已认证
							if (PublicFunction.getPrefString("default_project_id","").equals(res.projectId)
									&& "1".equals(res.authen)) {
								auth = true;
								break;
							}
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
			}
		});
	}

	private void getShareList(){
		AsyncUtils asyncUtils = new AsyncUtils(this);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("service","getGoodsByCategoryAndSortJson");
		Map<String,String> request = new HashMap<String,String>();
		request.put("isstick","0");
		request.put("perSize","10");
		request.put("pageNum",""+pager);
		request.put("inputValue",inputValue);
		request.put("sectionId",sectionId);
		params.put("request",request);
		String basePath = "https://server.example/yjqapp/rest/contentDistrictShare/districtShareList";
		asyncUtils.getJson(basePath,params,new AsyncUtils.MyAsyncUtilInterface(){
			@Override
			public void onSuccess(String jsonString) {
				dismissLoadingDialog();
				LogUtils.i("getGoodsByCategoryAndSortJson  = "+jsonString);
				try{
					LinLiShareListBean linLiShareListBean = new Gson().fromJson(jsonString,LinLiShareListBean.class);
					// Only a parsed body carrying a response updates the list and the refresh
					// indicator.
					if(linLiShareListBean != null && linLiShareListBean.getResponse() != null){
						List<ShareItmsBean> itms = linLiShareListBean.getResponse().getItms();
						// A first page always replaces the list, so an empty or missing item list
						// after a refresh leaves mList empty and shows the no-data view.
						if(pager == 1){
							refresh.finishRefresh();
							mList.clear();
							if(itms != null){
								mList.addAll(itms);
							}
							adapter.setData(mList);
						}else {
							refresh.finishLoadMore();
							// A later page with no items leaves the list as it was, but pager
							// keeps its raised value.
							if(itms != null && itms.size() >0){
								mList.addAll(itms);
								adapter.setData(mList);
							}
						}
						// The empty-state view follows the total number of loaded posts, not the
						// size of the page just received.
						if(mList.size()>0){
							llNoData.setVisibility(View.GONE);
						}else {
							llNoData.setVisibility(View.VISIBLE);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
					// Lowering pager makes the next load-more ask for the same page again, e.g. a
					// failed page 3 sets pager back to 2, and the next load-more asks for 3.
					if(pager > 1){
						pager--;
					}
					// Stops whichever indicator is active, so a failed refresh or load-more does
					// not leave the spinner running.
					if(refresh.isRefreshing()){
						refresh.finishRefresh();
					}else if(refresh.isLoading()){
						refresh.finishLoadMore();
					}
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				// The same cleanup as the parse-failure path: stop the active indicator, then roll
				// pager back.
				if(refresh.isRefreshing()){
					refresh.finishRefresh();
				}else if(refresh.isLoading()){
					refresh.finishLoadMore();
				}
				if(pager > 1){
					pager--;
				}
				LogUtils.i("getGoodsByCategoryAndSortJson  = "+error.getMessage());

			}
		});

	}

	private void getFilterList(){
		showLoadingDialog("数据加载中...");
		AsyncUtils asyncUtils = new AsyncUtils(this);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("service","getDistrictShareTypeInfoList");
		String basePath = "https://server.example/yjqapp/rest/contentDistrictShare/getDistrictShareTypeInfoList";
		asyncUtils.getJson(basePath,params,new AsyncUtils.MyAsyncUtilInterface(){
			@Override
			public void onSuccess(String jsonString) {
				dismissLoadingDialog();
				// Kept even when parsing below fails, since the posting screen receives the raw
				// string.
				filterData = jsonString;//为下一个页面提供数据
				LogUtils.i("getDistrictShareTypeInfoList  = "+jsonString);
				try{
					YiShareFilterBean bean = new Gson().fromJson(jsonString,YiShareFilterBean.class);
					// Only status "0" with a response list replaces the drop-down entries;
					// otherwise the earlier entries stay.
					if(bean != null && "0".equals(bean.getStatus()) && bean.getResponse() != null){
						responseList = bean.getResponse();
						pullDownPop.setFilterData(responseList);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				LogUtils.i("getDistrictShareTypeInfoList  = "+error.getMessage());
			}
		});
	}

	//收藏
	private void collection(final String postId){
		AsyncUtils asyncUtils = new AsyncUtils(this);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("service","saveDistrictShareInfoReadLog");
		Map<String,String> request = new HashMap<String,String>();
		request.put("postId",postId);
		params.put("request",request);
		String basePath = "https://server.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoCollectLog";
		asyncUtils.getJson(basePath,params,new AsyncUtils.MyAsyncUtilInterface(){
			@Override
			public void onSuccess(String jsonString) {
				dismissLoadingDialog();
				LogUtils.i("saveDistrictShareInfoReadLog  = "+jsonString);
				try {
					LinliShareDetailCollect model = new Gson().fromJson(jsonString,LinliShareDetailCollect.class);
					// Server counts and flag are applied only for status "0"; a failed or
					// unparsable reply leaves the item as shown.
					if(model != null && "0".equals(model.getStatus())){
						LinliShareDetailCollect.ResponseBean bean = model.getResponse();
						if(bean != null){
							int collectNum = bean.getCollectNum();
							String collectFlag = bean.getCollectFlag();
							// The adapter receives the server's new collect flag and count
							// together with postId, which identifies the item to update.
							adapter.setItemCollect(collectFlag,collectNum,postId);
						}
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("saveDistrictShareInfoReadLog  = "+error.getMessage());
			}
		});

	}

	//点赞
	private void pointLike(final String postId){
		AsyncUtils asyncUtils = new AsyncUtils(this);
		Map<String,Object> params = new HashMap<String,Object>();
		params.put("service","saveDistrictShareInfoPointLog");
		Map<String,String> request = new HashMap<String,String>();
		request.put("postId",postId);
		params.put("request",request);
		String basePath = "https://server.example/yjqapp/rest/contentDistrictShare/saveDistrictShareInfoPointLog";
		asyncUtils.getJson(basePath,params,new AsyncUtils.MyAsyncUtilInterface(){
			@Override
			public void onSuccess(String jsonString) {
				LogUtils.i("saveDistrictShareInfoPointLog  = "+jsonString);
				try{
						LinliShareDetailPointLike pointLike = new Gson().fromJson(jsonString,LinliShareDetailPointLike.class);
						// Mirrors collection: only a status "0" reply with a response changes the
						// item's like state.
						if(pointLike != null && "0".equals(pointLike.getStatus())){
							LinliShareDetailPointLike.ResponseBean bean = pointLike.getResponse();
							if(bean != null){
								int pointNum = bean.getPointNum();
								String pointFlag = bean.getPointFlag();
								// The like count and flag from the server are applied to the item
								// matching postId.
								adapter.setItemDianzan(pointFlag,pointNum,postId);
							}
						}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				LogUtils.i("saveDistrictShareInfoPointLog  = "+error.getMessage());

			}
		});
	}
}
