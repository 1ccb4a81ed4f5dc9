/*
 * Gives callers one object whose methods each forward to a single service. Each service is looked
 * up from YjqManger by its Type when a ParkBiz is built, then cast to its interface. Because the
 * registry caches instances, all ParkBiz objects share the same service objects and their request
 * state. A lookup that yielded null fails only when the matching method is called, with a
 * NullPointerException. A configured class of the wrong type fails at construction with a
 * ClassCastException.
 */
package com.lornetro.parking.model;

import com.lornetro.parking.dao.AliStatusCom;
import com.lornetro.parking.dao.CarRegistCom;
import com.lornetro.parking.dao.LongPaymentAliCom;
import com.lornetro.parking.dao.LongPaymentCom;
import com.lornetro.parking.dao.LongPaymentHisCom;
import com.lornetro.parking.dao.NaviListCom;
import com.lornetro.parking.dao.PaymentSuccessCom;
import com.lornetro.parking.dao.RemainderCom;
import com.lornetro.parking.dao.ShortPaymentAliCom;
import com.lornetro.parking.dao.ShortPaymentCom;
import com.lornetro.parking.dao.ShortPaymentHisCom;
import com.lornetro.parking.dao.ShortWXCarPayCom;
import com.lornetro.parking.dao.WXCarPayCom;
import com.lornetro.parking.manager.YjqManger;
import com.lornetro.parking.manager.YjqManger.Type;

public class ParkBiz{

	private CarRegistCom carRegistCom = (CarRegistCom) YjqManger.getInstance().get(Type.CARREGISTCOMIMPL);
	private RemainderCom remainderCom = (RemainderCom) YjqManger.getInstance().get(Type.REMAINDERDAYCOMIMPL);
	private LongPaymentHisCom longPaymentHisCom = (LongPaymentHisCom) YjqManger.getInstance().get(Type.LONGPAYMENTHISCOMIMPL);
	private ShortPaymentHisCom shortPaymentHisCom = (ShortPaymentHisCom) YjqManger.getInstance().get(Type.SHORTPAYMENTHISCOMIMPL);
	private LongPaymentCom longPaymentCom = (LongPaymentCom) YjqManger.getInstance().get(Type.LONGPAYMENTCOMIMPL);
	private PaymentSuccessCom paymentSuccessCom = (PaymentSuccessCom) YjqManger.getInstance().get(Type.PAYMENTSUCCESSCOMIMPL);
	private NaviListCom naviListCom = (NaviListCom) YjqManger.getInstance().get(Type.NAVILISTCOMIMPL);
	/**
	 * Also serves both WeChat status checks at the end, so those calls share its pairs and count
	 * with getWXCarPayOrder.
	 */
	private WXCarPayCom wxCarPayCom = (WXCarPayCom) YjqManger.getInstance().get(Type.WXCARPAYCOMIMPL);
	private ShortPaymentCom shortPaymentCom = (ShortPaymentCom) YjqManger.getInstance().get(Type.SHORTPAYMENTCOMIMPL);
	/**
	 * The registry key is SHORTWXPAYCOMIMPL, so the properties entry must carry this exact name.
	 */
	private ShortWXCarPayCom shortWXCarPayCom = (ShortWXCarPayCom) YjqManger.getInstance().get(Type.SHORTWXPAYCOMIMPL);
	private LongPaymentAliCom longPaymentAliCom = (LongPaymentAliCom) YjqManger.getInstance().get(Type.LONGPAYMENTALICOMIMPL);
	private AliStatusCom aliStatusCom = (AliStatusCom) YjqManger.getInstance().get(Type.ALISTATUSCOMIMPL);
	private ShortPaymentAliCom shortPaymentAliCom = (ShortPaymentAliCom) YjqManger.getInstance().get(Type.SHORTPAYMENTALICOMIMPL);
	
	public String sendDataToServer(String jsonData){
		return carRegistCom.sendDataToServer(jsonData);
	}

	public String getRemainderDay(String carNum) {
		return remainderCom.getRemainderDay(carNum);
	}

	public String getLongPaymentHis(String carNumber, int page, int size) {
		return longPaymentHisCom.getLongPaymentHisList(carNumber,page,size);
	}
	
	/**
	 * The result is the record array as JSON text, "2" for a false state, or "3" for a failure.
	 */
	public String getShortPaymentHis(String carNum, int page, int size){
		return shortPaymentHisCom.getShortPaymentHisList(carNum,page,size);
	}

	public String getLongPaymentData(String jsonData) {
		return longPaymentCom.getLongPaymentData(jsonData);
	}

	public String setPaymentSuccess(String jsonData) {
		return paymentSuccessCom.setLongPaymentSuccess(jsonData);
	}

	public String getNaviListData(int cmmId, int page) {
		return naviListCom.getNaviListData(cmmId, page);
	}

	public String getWXCarPayOrder(String leaseId) {
		return wxCarPayCom.getWXCarPayOrder(leaseId);
	}

	public String getShortPaymentData(String reportId, String carNumber) {
		return shortPaymentCom.getShortPaymentData(reportId,carNumber);
	}

	/**
	 * The result is the order object as JSON text, or "2" or "3" as in getShortPaymentHis.
	 */
	public String getShortWXCarPayOrder(String reportId) {
		return shortWXCarPayCom.getShortWXCarPayOrder(reportId);
	}

	public String getLongPaymentAliOrder(String leaseId) {
		return longPaymentAliCom.getLongPaymentAliOrder(leaseId);
	}

	/**
	 * The four values are passed on unchanged and in this order.
	 */
	public String getAliStatus(String authCode, String code,
			String alipay_user_id, String state) {
		
		return aliStatusCom.getCheckResult(authCode,code,alipay_user_id,state);
	}

	public String getShortPaymentAliOrder(String leaseId) {
		return shortPaymentAliCom.getShortPaymentAliOrder(leaseId);
	}

	/**
	 * True only when the server answers with a true "state"; network failures and unreadable
	 * replies also give false.
	 */
	public boolean getShortWeChatStatus(String reportId) {
		return wxCarPayCom.getWxPayStatus(reportId);
	}

	/**
	 * Same check by lease id, using the lease callback action.
	 */
	public boolean getLongWeChatStatus(String leaseId) {
		return wxCarPayCom.getLongWxPayStatus(leaseId);
	}
}
