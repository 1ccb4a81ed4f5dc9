/*
 * Horizontal bottom navigation bar built from the bottom_bar layout, holding five tabs whose
 * labels and icons sit in parallel lists at positions 0 to 4. A click on a tab container goes
 * through onClick, which notifies the registered OnBottomBarItemClick listener, recolours the tabs
 * with setTextAndImgColor and records the highlighted position in currentItemIndex. Position 2,
 * the phone tab, is never highlighted and triggers onCallPhoneClick instead. Listener indices skip
 * that slot, so the mall and mine tabs report 2 and 3 while their list positions are 3 and 4.
 */
package com.lornetro.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrara.community.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabBar extends LinearLayout implements View.OnClickListener {

	private Context mContext;
	private ImageView ivHome, ivService, ivPhone, ivMall, ivMine;
	private OnBottomBarItemClick itemClick;
	private List<TextView> tvList = new ArrayList<TextView>();
	private List<ImageView> ivList = new ArrayList<ImageView>();
	/**
	 * Highlighted list position, -1 meaning none; initView highlights home without setting it, so
	 * it stays -1 until the first click.
	 */
	public int currentItemIndex = -1;
	private TextView tvHome, tvService, tvPhone, tvMall, tvMine;

	public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);
	}

	public BottomTabBar(Context context) {
		this(context, null);
	}

	public BottomTabBar(Context context, AttributeSet attrs) {
		this(context, attrs, -1);
	}

	private void initView(Context context) {
		// With attachToRoot true the inflated children are added to this bar and v is this view.
		View v = LayoutInflater.from(context).inflate(R.layout.bottom_bar, this,
				true);
		RelativeLayout llHome = (RelativeLayout) v.findViewById(R.id.rl_home), llService = (RelativeLayout) v
				.findViewById(R.id.rl_service), llMall = (RelativeLayout) v
				.findViewById(R.id.rl_mall), llMine = (RelativeLayout) v
				.findViewById(R.id.rl_mine), llPhone = (RelativeLayout) v
				.findViewById(R.id.rl_phone);

		ivHome = (ImageView) v.findViewById(R.id.iv_home);
		ivService = (ImageView) v.findViewById(R.id.iv_service);
		ivPhone = (ImageView) v.findViewById(R.id.iv_phone);
		ivMall = (ImageView) v.findViewById(R.id.iv_mall);
		ivMine = (ImageView) v.findViewById(R.id.iv_mine);
		tvHome = (TextView) v.findViewById(R.id.tv_home);
		tvService = (TextView) v.findViewById(R.id.tv_service);
		tvPhone = (TextView) v.findViewById(R.id.tv_phone);
		tvMall = (TextView) v.findViewById(R.id.tv_mall);
		tvMine = (TextView) v.findViewById(R.id.tv_mine);
		llHome.setOnClickListener(this);
		llService.setOnClickListener(this);
		llPhone.setOnClickListener(this);
		llMall.setOnClickListener(this);
		llMine.setOnClickListener(this);

		// List order fixes each tab's position: home 0, service 1, phone 2, mall 3, mine 4.
		tvList.add(tvHome);
		tvList.add(tvService);
		tvList.add(tvPhone);
		tvList.add(tvMall);
		tvList.add(tvMine);
		ivList.add(ivHome);
		ivList.add(ivService);
		ivList.add(ivPhone);
		ivList.add(ivMall);
		ivList.add(ivMine);
		setTextAndImgColor(0);
	}

	@Override
	public void onClick(View view) {
		// With no listener registered, clicks neither notify anyone nor change the highlight.
		if (itemClick != null)
			switch (view.getId()) {
			case R.id.rl_home:
				itemClick.onBottomBarItemClick(0);
				setTextAndImgColor(0);
				currentItemIndex = 0;
				break;
			case R.id.rl_service:
				itemClick.onBottomBarItemClick(1);
				setTextAndImgColor(1);
				currentItemIndex = 1;
				break;
			case R.id.rl_mall:
				itemClick.onBottomBarItemClick(2);
				// The listener receives 2 while the highlight uses list position 3.
				setTextAndImgColor(3);
				currentItemIndex = 3;
				break;
			case R.id.rl_mine:
				itemClick.onBottomBarItemClick(3);
				setTextAndImgColor(4);
				currentItemIndex = 4;
				break;
			case R.id.rl_phone:
				// The phone tab leaves the highlight and currentItemIndex unchanged.
				itemClick.onCallPhoneClick();
				break;
			}
	}

	public void setTextAndImgColor(int index) {
		// Returns early when the tab is already highlighted or is position 2; e.g. index 3 turns
		// mall orange and selected, and home, service and mine deep gray and unselected, while the
		// phone tab is never touched.
		if (index == currentItemIndex || index == 2)
			return;
		for (int i = 0; i < tvList.size(); i++) {
			if (i != 2) {
				if (index == i) {
					tvList.get(i).setTextColor(
							mContext.getResources().getColor(R.color.orange));
					ivList.get(i).setSelected(true);
				} else {
					tvList.get(i).setTextColor(
							mContext.getResources().getColor(
									R.color.deep_gray));
					ivList.get(i).setSelected(false);
				}
			}
		}
	}

	public void setOnBottomBarItemClick(OnBottomBarItemClick listener) {
		itemClick = listener;
	}

	public interface OnBottomBarItemClick {
		void onBottomBarItemClick(int index);

		void onCallPhoneClick();
	}

}
