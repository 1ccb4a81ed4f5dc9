/*
 * Holds one house listing for rent or sale. A few core values can be filled by the seven-argument
 * constructor, while many project details are reachable only through setters. Size and monthly
 * price are floats; every other field is a String, so figures such as the property cost, greening
 * rate or floor area ratio keep whatever text was supplied. No method checks or converts values,
 * and the class does not implement Serializable.
 */
package com.lornetro.model;

/**
 * @Description:租赁房源和购房的对象
 */
public class HouseLeaseInfo {

    /**
     * id is filled only by setId; neither constructor assigns it.
     */
    private String id;

    private String name;

    private String address;

    /**
     * rentType, houseSize, priceByMonth, housePattern and picturePath, together with name and
     * address, are the only fields the seven-argument constructor sets.
     */
    private String rentType;

    /**
     * A float holds about seven significant digits, so a size such as 123456.78 is stored as the
     * nearest float, 123456.78125.
     */
    private float houseSize;

    /**
     * The same float precision limit applies: a price of 0.1 is stored as the nearest float, not
     * exactly 0.1.
     */
    private float priceByMonth;

    private String housePattern;

    private String picturePath;

    private String discount; // 是否打折

    private String salesAddr; // 项目选址

    private String openTime;// 开盘时间

    private String tradeTime; // 交房时间

    private String buildingType;// 建筑类型

    private String propertyType; // 物业类型

    private String decorationStandard; // 装修标准

    private String propertyRight;// 产权

    private String aroundConfig; // 周边配套

    /**
     * Kept as text rather than as a number, so callers must parse it before comparing or doing
     * arithmetic.
     */
    private String floorAreaRatio; // 容积率

    private String greeningRate;// 绿化率

    private String planningUsers; // 规划户数

    private String floorCondition; // 楼层状况

    private String landArea;// 占地面积

    private String buildCountArea; // 总建面积

    private String projectSchedule;// 项目进度

    private String propertyCost; // 物业费

    private String propertyEnterprise;// 物业公司

    private String projectDeveloper; // 项目开发商

    private String projectInvestors;// 项目投资商

    /**
     * projectId and projectName have no constructor parameters and are filled only through their
     * setters.
     */
    private String projectId;

    private String apartments; // 是否便房

    private String projectName;  // 项目名称


    /**
     * The accessors from here on are pass-throughs: getters return the stored reference, and
     * setters overwrite it, including with null.
     */
    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public String getPropertyType() {
        return propertyType;
    }

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }

    public String getDecorationStandard() {
        return decorationStandard;
    }

    public void setDecorationStandard(String decorationStandard) {
        this.decorationStandard = decorationStandard;
    }

    public String getPropertyRight() {
        return propertyRight;
    }

    public void setPropertyRight(String propertyRight) {
        this.propertyRight = propertyRight;
    }

    public String getAroundConfig() {
        return aroundConfig;
    }

    public void setAroundConfig(String aroundConfig) {
        this.aroundConfig = aroundConfig;
    }

    public String getFloorAreaRatio() {
        return floorAreaRatio;
    }

    public void setFloorAreaRatio(String floorAreaRatio) {
        this.floorAreaRatio = floorAreaRatio;
    }

    public String getGreeningRate() {
        return greeningRate;
    }

    public void setGreeningRate(String greeningRate) {
        this.greeningRate = greeningRate;
    }

    public String getPlanningUsers() {
        return planningUsers;
    }

    public void setPlanningUsers(String planningUsers) {
        this.planningUsers = planningUsers;
    }

    public String getFloorCondition() {
        return floorCondition;
    }

    public void setFloorCondition(String floorCondition) {
        this.floorCondition = floorCondition;
    }

    public String getLandArea() {
        return landArea;
    }

    public void setLandArea(String landArea) {
        this.landArea = landArea;
    }

    public String getBuildCountArea() {
        return buildCountArea;
    }

    public void setBuildCountArea(String buildCountArea) {
        this.buildCountArea = buildCountArea;
    }

    public String getProjectSchedule() {
        return projectSchedule;
    }

    public void setProjectSchedule(String projectSchedule) {
        this.projectSchedule = projectSchedule;
    }

    public String getPropertyCost() {
        return propertyCost;
    }

    public void setPropertyCost(String propertyCost) {
        this.propertyCost = propertyCost;
    }

    public String getPropertyEnterprise() {
        return propertyEnterprise;
    }

    public void setPropertyEnterprise(String propertyEnterprise) {
        this.propertyEnterprise = propertyEnterprise;
    }

    public String getProjectDeveloper() {
        return projectDeveloper;
    }

    public void setProjectDeveloper(String projectDeveloper) {
        this.projectDeveloper = projectDeveloper;
    }

    public String getProjectInvestors() {
        return projectInvestors;
    }

    public void setProjectInvestors(String projectInvestors) {
        this.projectInvestors = projectInvestors;
    }

    public String getSalesAddr() {
        return salesAddr;
    }

    public void setSalesAddr(String salesAddr) {
        this.salesAddr = salesAddr;
    }

    public String getApartments() {
        return apartments;
    }

    public void setApartments(String apartments) {
        this.apartments = apartments;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Leaves every String null and both floats at 0.0f; the fields are then filled through the
     * setters.
     */
    public HouseLeaseInfo() {
	}
	
	/**
	 * The parameter order differs from the field order: priceByMonth is third and houseSize fifth,
	 * and both are float, so swapping those two arguments still compiles. For example, new
	 * HouseLeaseInfo(n, a, 3500f, p, 89.5f, t, pic) stores a monthly price of 3500 and a size of
	 * 89.5. id and every project detail stay null.
	 */
	public HouseLeaseInfo(String name, String address, float priceByMonth,
			String housePattern, float houseSize, String rentType, String picturePath) {
		this.name = name;
		this.address = address;
		this.priceByMonth = priceByMonth;
		this.housePattern = housePattern;
		this.houseSize = houseSize;
		this.rentType = rentType;
		this.picturePath = picturePath;
	}


	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Returns the float exactly as stored; any rounding for display is left to the caller.
	 */
	public float getPriceByMonth() {
		return priceByMonth;
	}

	/**
	 * Accepts any float, including negative values and NaN, because no range is checked.
	 */
	public void setPriceByMonth(float priceByMonth) {
		this.priceByMonth = priceByMonth;
	}

	public String getHousePattern() {
		return housePattern;
	}

	public void setHousePattern(String housePattern) {
		this.housePattern = housePattern;
	}

	public float getHouseSize() {
		return houseSize;
	}

	/**
	 * Same as the price setter: no range or sign check is applied to the size.
	 */
	public void setHouseSize(float houseSize) {
		this.houseSize = houseSize;
	}

	public String getRentType() {
		return rentType;
	}

	public void setRentType(String rentType) {
		this.rentType = rentType;
	}

	public String getPicturePath() {
		return picturePath;
	}

	public void setPicturePath(String picturePath) {
		this.picturePath = picturePath;
	}

}
