/*
 * Models a reply with code and msg strings and a Data holding a single OrderVO, the detail of one
 * order with product, contact, address, status and payment values. Getters and setters only store
 * and return fields; no value is computed or validated. None of these classes implements
 * Serializable, and the nested classes are non-static, so an OrderVO made with new needs a Data
 * and a Data needs the outer bean.
 */
package com.lornetro.model;

public class ServiceOrderNewDetailBean {

	private String code;
	private String msg;
	private Data data;

	public class Data {

		/**
		 * Holds one order, not a list; it stays null until setOrderVO runs, so
		 * getData().getOrderVO() can yield null even when data is present.
		 */
		private OrderVO orderVO;

		public class OrderVO {

			/**
			 * productId and id are primitive ints that read 0 when unset, so an absent id looks
			 * the same as id 0.
			 */
			private int productId;
			private int id;
			/**
			 * contractAmount and the other Double amounts are boxed and stay null when unset;
			 * nothing here adds the separate payments up to total or payableAmount.
			 */
			private Double contractAmount;
			private String code;
			private String commName;
			private String dealerFullName;
			private Double total;
			/**
			 * Kept as a single String; nothing here parses or splits it.
			 */
			private String orderProductInfo;
			private String contact;
			private String phone;
			private String detailAddr;
			private String description;
			/**
			 * statuName here and statusName below are separate fields with separate getters;
			 * filling one leaves the other null.
			 */
			private String statuName;
			private String headPic;
			/**
			 * hour and date are separate strings and are not checked against insertTimeString.
			 */
			private String hour;
			private String date;
			private String refundStatuName;
			private String payStatuName;
			//付款信息
			private Double proPayAmount;    //预付金额
			private Double firstPayAmount;    //第一次付款金额
			private Double secondPayAmount;    //第二次付款金额
			private Double lastPayAmount;    //最后一次付款金额
			/**
			 * Primitive int, so it reads 0 both when set to 0 and when never set.
			 */
			private int isEdit;
			private Double payableAmount;
			/**
			 * Stored as plain text; nothing here checks it as a URL.
			 */
			private String qrCodeUrl;
			private String insertTimeString;
			private String sellingPriceMethod;
            /**
             * Boxed Integer; getAmount returns null when unset, and unboxing that to an int throws
             * NullPointerException.
             */
            private Integer amount;
            private String specMain;//商品规格等级一
            private String specSecond;//商品规格等级二
            // 旧版接口的字段：状态名、下单人手机号、下单人姓名
            private String statusName;
            private String memberMobile;
            private String memberUserName;



            public String getSpecMain() {
                return specMain;
            }

            public void setSpecMain(String specMain) {
                this.specMain = specMain;
            }

            public String getSpecSecond() {
                return specSecond;
            }

            public void setSpecSecond(String specSecond) {
                this.specSecond = specSecond;
            }

            public Integer getAmount() {
                return amount;
            }

            public void setAmount(Integer amount) {
                this.amount = amount;
            }

            /**
             * Returns the stored pricing-method text as is; the class defines no fixed set of
             * values for it.
             */
            public String getSellingPriceMethod() {
                return sellingPriceMethod;
            }

            public void setSellingPriceMethod(String sellingPriceMethod) {
                this.sellingPriceMethod = sellingPriceMethod;
            }

            /**
             * Returns null when no contract amount was set, so callers doing arithmetic must check
             * first.
             */
            public Double getContractAmount() {
                return contractAmount;
            }

            public void setContractAmount(Double contractAmount) {
                this.contractAmount = contractAmount;
            }

            public String getQrCodeUrl() {
                return qrCodeUrl;
            }

            public void setQrCodeUrl(String qrCodeUrl) {
                this.qrCodeUrl = qrCodeUrl;
            }

            /**
             * Each payment-stage getter returns its own stored Double; none falls back to another
             * stage's amount when its value is null.
             */
            public Double getProPayAmount() {
                return proPayAmount;
            }

            public void setProPayAmount(Double proPayAmount) {
                this.proPayAmount = proPayAmount;
            }

            public Double getFirstPayAmount() {
                return firstPayAmount;
            }

            public void setFirstPayAmount(Double firstPayAmount) {
                this.firstPayAmount = firstPayAmount;
            }

            public Double getSecondPayAmount() {
                return secondPayAmount;
            }

            public void setSecondPayAmount(Double secondPayAmount) {
                this.secondPayAmount = secondPayAmount;
            }

            public Double getLastPayAmount() {
                return lastPayAmount;
            }

            public void setLastPayAmount(Double lastPayAmount) {
                this.lastPayAmount = lastPayAmount;
            }

            public int getIsEdit() {
                return isEdit;
            }

            public void setIsEdit(int isEdit) {
                this.isEdit = isEdit;
            }

            /**
             * Returns the stored payable amount as is; it is not recomputed from total or from the
             * payment stages.
             */
            public Double getPayableAmount() {
                return payableAmount;
            }

            public void setPayableAmount(Double payableAmount) {
                this.payableAmount = payableAmount;
            }

            public String getInsertTimeString() {
                return insertTimeString;
            }

            /**
             * Stores the text given; it is not derived from any numeric time, since this class
             * holds none.
             */
            public void setInsertTimeString(String insertTimeString) {
                this.insertTimeString = insertTimeString;
            }

            public String getRefundStatuName() {
                return refundStatuName;
            }

            public void setRefundStatuName(String refundStatuName) {
                this.refundStatuName = refundStatuName;
            }

            public String getPayStatuName() {
                return payStatuName;
            }

            public void setPayStatuName(String payStatuName) {
                this.payStatuName = payStatuName;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            /**
             * Returns 0 for an order whose id was never set.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Order code inside OrderVO, distinct from the outer bean's code field.
             */
            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getCommName() {
                return commName;
            }

            public void setCommName(String commName) {
                this.commName = commName;
            }

            public String getDealerFullName() {
                return dealerFullName;
            }

            public void setDealerFullName(String dealerFullName) {
                this.dealerFullName = dealerFullName;
            }

            public Double getTotal() {
                return total;
            }

            public void setTotal(Double total) {
                this.total = total;
            }

            public String getOrderProductInfo() {
                return orderProductInfo;
            }

            public void setOrderProductInfo(String orderProductInfo) {
                this.orderProductInfo = orderProductInfo;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getDetailAddr() {
                return detailAddr;
            }

            public void setDetailAddr(String detailAddr) {
                this.detailAddr = detailAddr;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            /**
             * Returns statuName only; getStatusName below reads the other field, so pick the
             * getter that matches the field the data fills.
             */
            public String getStatuName() {
                return statuName;
            }

            public void setStatuName(String statuName) {
                this.statuName = statuName;
            }

            /**
             * No matching setter exists, so this returns null unless the field was written
             * directly.
             */
            public String getStatusName() {
                return statusName;
            }

            public String getMemberMobile() {
                return memberMobile;
            }

            public String getMemberUserName() {
                return memberUserName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public String getHour() {
                return hour;
            }

            public void setHour(String hour) {
                this.hour = hour;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            /**
             * Prints fields in a fixed order chosen by hand; amount, specMain, specSecond,
             * statusName, memberMobile and memberUserName are not part of the output, so a new
             * field needs a matching edit here to appear.
             */
            @Override
            public String toString() {
                return "OrderVO{" +
                        "productId=" + productId +
                        ", id=" + id +
                        ", code='" + code + '\'' +
                        ", commName='" + commName + '\'' +
                        ", dealerFullName='" + dealerFullName + '\'' +
                        ", total=" + total +
                        ", orderProductInfo='" + orderProductInfo + '\'' +
                        ", contact='" + contact + '\'' +
                        ", phone='" + phone + '\'' +
                        ", detailAddr='" + detailAddr + '\'' +
                        ", description='" + description + '\'' +
                        ", statuName='" + statuName + '\'' +
                        ", headPic='" + headPic + '\'' +
                        ", hour='" + hour + '\'' +
                        ", date='" + date + '\'' +
                        ", refundStatuName='" + refundStatuName + '\'' +
                        ", payStatuName='" + payStatuName + '\'' +
                        ", proPayAmount=" + proPayAmount +
                        ", firstPayAmount=" + firstPayAmount +
                        ", secondPayAmount=" + secondPayAmount +
                        ", lastPayAmount=" + lastPayAmount +
                        ", isEdit=" + isEdit +
                        ", payableAmount=" + payableAmount +
                        ", contractAmount=" + contractAmount +
                        ", qrCodeUrl='" + qrCodeUrl + '\'' +
                        ", insertTimeString='" + insertTimeString + '\'' +
                        ", sellingPriceMethod='" + sellingPriceMethod + '\'' +
                        '}';
            }
        }

		/**
		 * Returns the single order, or null before setOrderVO is called.
		 */
		public OrderVO getOrderVO() {
			return orderVO;
		}

		public void setOrderVO(OrderVO orderVO) {
			this.orderVO = orderVO;
		}

		/**
		 * Nests OrderVO's own text, or prints null when no order is set.
		 */
		@Override
		public String toString() {
			return "Data [orderVO=" + orderVO + "]";
		}
	}


	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns null until setData runs; check it before calling getOrderVO.
	 */
	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

}
