/*
 * Builds a service-center fragment whose rows either open other screens or fold open a detail
 * panel. The inflated root view is cached in rootView and reused across onCreateView calls, and
 * init looks up rows and wires click listeners only on the first inflation. onClick compares the
 * clicked view by identity with the stored rows: three rows start activities, and five rows each
 * toggle a detail panel and swap an up or down arrow, tracked by one boolean flag per row.
 */
package com.talvifen.owner.ui.property;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrara.community.R;
import com.lornetro.owner.ui.BaseFrag;
import com.lornetro.owner.ui.HotlineActivity;
import com.lornetro.owner.ui.message.ChatActivity;
import com.lornetro.owner.ui.property.AroundChoiceActivity;

@SuppressLint("NewApi")
public class CustomCenterActivity extends BaseFrag implements View.OnClickListener {

	private TextView title;
	private LinearLayout contactLayout;
	private LinearLayout noticeLayout;
	private LinearLayout aroundBussiness;
	// 经理宝典
	private LinearLayout praiseProperty, lifeInfor, remindLayout,
			governmentNotice, guardCards, mailService, neighborConcert;

	// 社区活动
	private LinearLayout integralExchange, getMoney, returnGoods,
			ownerAuthentication, payMoney;

	// 详细介绍
	private LinearLayout detailIntegral, detailGetMoney, detailReturn,
			detailOwner, detailPay;
	/**
	 * Arrow icons paired with panels: s1 with detailIntegral, s2 with detailGetMoney, s3 with
	 * detailReturn, s4 with detailOwner, s5 with detailPay.
	 */
	private ImageView s1, s2, s3, s4, s5;
	/**
	 * Each flag is true while the next click should open its panel; that click shows the panel,
	 * points the arrow up and clears the flag, and the following click hides it, points the arrow
	 * down and sets the flag again.
	 */
	private boolean mIsIntegral = true;
	private boolean mIsGet = true;
	private boolean mIsReturn = true;
	private boolean mIsOwner = true;
	private boolean mIsPay = true;

	private View rootView;// 缓存Fragment根布局

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated and wired only once; later calls reuse the cached view with its
		// fold state intact.
		if (null == rootView) {
			rootView = inflater
					.inflate(R.layout.custom_center_layout, null);
			init(rootView);
		}
		//缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，
		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A view may have only one parent, and Android throws when adding a view that is still
		// attached, so the cached view is detached first.
		if (null != parent) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	private void init(View view) {
		title = (TextView) view.findViewById(R.id.tvTitle);
		title.setText(getResources().getString(R.string.custom_service_title));

		// 初始化经理宝典数据
		praiseProperty = (LinearLayout) view
				.findViewById(R.id.praise_property_layout);
		praiseProperty.setOnClickListener(this);

		lifeInfor = (LinearLayout) view.findViewById(R.id.life_infor_layout);
		lifeInfor.setOnClickListener(this);

		remindLayout = (LinearLayout) view.findViewById(R.id.remind_layout);
		remindLayout.setOnClickListener(this);

		governmentNotice = (LinearLayout) view
				.findViewById(R.id.government_notice_layout);
		governmentNotice.setOnClickListener(this);

		guardCards = (LinearLayout) view.findViewById(R.id.guard_cards_layout);
		guardCards.setOnClickListener(this);

		mailService = (LinearLayout) view.findViewById(R.id.mail_service_layout);
		mailService.setOnClickListener(this);

		neighborConcert = (LinearLayout) view
				.findViewById(R.id.neighbor_concert_layout);
		neighborConcert.setOnClickListener(this);
		
		aroundBussiness = (LinearLayout) view.findViewById(R.id.around_bussiness_layout);
		aroundBussiness.setOnClickListener(this);

		// 初始化社区活动数据
		contactLayout = (LinearLayout) view
				.findViewById(R.id.contact_service_layout);
		contactLayout.setOnClickListener(this);

		noticeLayout = (LinearLayout) view
				.findViewById(R.id.property_notice_layout);
		noticeLayout.setOnClickListener(this);

		integralExchange = (LinearLayout) view
				.findViewById(R.id.integral_exchange_layout);
		integralExchange.setOnClickListener(this);

		detailIntegral = (LinearLayout) view
				.findViewById(R.id.detail_integralexchange);
		s1 = (ImageView) view.findViewById(R.id.s1);

		getMoney = (LinearLayout) view.findViewById(R.id.get_money_layout);
		getMoney.setOnClickListener(this);

		detailGetMoney = (LinearLayout) view.findViewById(R.id.detail_getmoney);
		s2 = (ImageView) view.findViewById(R.id.s2);

		returnGoods = (LinearLayout) view
				.findViewById(R.id.return_goods_layout);
		returnGoods.setOnClickListener(this);

		detailReturn = (LinearLayout) view.findViewById(R.id.detail_returngoods);
		s3 = (ImageView) view.findViewById(R.id.s3);

		ownerAuthentication = (LinearLayout) view
				.findViewById(R.id.owner_authentication_layout);
		ownerAuthentication.setOnClickListener(this);

		detailOwner = (LinearLayout) view.findViewById(R.id.detail_ownerauthentication);
		s4 = (ImageView) view.findViewById(R.id.s4);

		payMoney = (LinearLayout) view.findViewById(R.id.pay_money_layout);
		payMoney.setOnClickListener(this);

		detailPay = (LinearLayout) view.findViewById(R.id.detail_paymoney);
		s5 = (ImageView) view.findViewById(R.id.s5);
	}

	@Override
	public void onClick(View v) {
		// Rows are matched by reference, so each branch fires only for the exact view object found
		// in init.
		if(aroundBussiness ==v){
			Intent intent = new Intent();
			intent.setClass(getActivity(), AroundChoiceActivity.class);
			startActivity(intent);
		}else if (contactLayout == v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), HotlineActivity.class);
			startActivity(intent);
		} else if (noticeLayout == v) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), ChatActivity.class);
			// Opens a chat with a fixed support account, passed under the "jid" extra.
			intent.putExtra("jid", "support@im.example");
			startActivity(intent);
		} else if (integralExchange == v) {
			// 积分兑换
			if (mIsIntegral) {
				s1.setImageResource(R.drawable.icon_arrow_top);
				detailIntegral.setVisibility(View.VISIBLE);
				mIsIntegral = false;
			} else {
				s1.setImageResource(R.drawable.icon_arrow_bottom);
				detailIntegral.setVisibility(View.GONE);
				mIsIntegral = true;
			}

		} else if (getMoney == v) {
			// 积分兑换现金
			if (mIsGet) {
				s2.setImageResource(R.drawable.icon_arrow_top);
				detailGetMoney.setVisibility(View.VISIBLE);
				mIsGet = false;
			} else {
				s2.setImageResource(R.drawable.icon_arrow_bottom);
				detailGetMoney.setVisibility(View.GONE);
				mIsGet = true;
			}
		} else if (returnGoods == v) {
			// 返修退货入口
			if (mIsReturn) {
				s3.setImageResource(R.drawable.icon_arrow_top);
				detailReturn.setVisibility(View.VISIBLE);
				mIsReturn = false;
			} else {
				s3.setImageResource(R.drawable.icon_arrow_bottom);
				detailReturn.setVisibility(View.GONE);
				mIsReturn = true;
			}

		} else if (ownerAuthentication == v) {
			// 业主认证入口
			if (mIsOwner) {
				s4.setImageResource(R.drawable.icon_arrow_top);
				detailOwner.setVisibility(View.VISIBLE);
				mIsOwner = false;
			} else {
				s4.setImageResource(R.drawable.icon_arrow_bottom);
				detailOwner.setVisibility(View.GONE);
				mIsOwner = true;
			}

		} else if (payMoney == v) {
			// 在线交纳物管费入口
			if (mIsPay) {
				s5.setImageResource(R.drawable.icon_arrow_top);
				detailPay.setVisibility(View.VISIBLE);
				mIsPay = false;
			} else {
				s5.setImageResource(R.drawable.icon_arrow_bottom);
				detailPay.setVisibility(View.GONE);
				mIsPay = true;
			}
		}

	}
}
