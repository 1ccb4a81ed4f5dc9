/*
 * Holds one record of string, int and boolean settings as private fields, each behind a getter and
 * setter that read or write it directly. Nothing validates, converts or links the values, so a
 * getter returns exactly what the last setter stored, or Java's default (null, 0 or false) if no
 * setter has run. Related settings, such as the time windows, are spread over separate fields, so
 * callers must write them together.
 */
package com.lornetro.owner.ui.main.bean;

/**
 * No constructor is declared, so the implicit no-argument one is the only way to create an
 * instance, and it sets no field.
 */
public class RemoteOpenDoorBean {

    /**
     * Every String field starts as null, so code that reads id, name or any other text field must
     * allow for that until the matching setter has run.
     */
    private String id;
    private String name;
    private String coId;
    private String num;
    private String userName;
    private String userPwd;
    /**
     * This is a free String rather than an enum or constant, so no allowed set of values is
     * enforced here; empty or unknown text is stored as given.
     */
    private String type;
    /**
     * Its accessors are spelled getRId and setRId, with the R capitalised; keep the field and
     * accessor names in step if either is renamed.
     */
    private String rId;
    private String csId;
    /**
     * Both are held as plain Strings and passed back unchanged; this class does not check that
     * they are set together, and changing one does not clear the other.
     */
    private String intercomUserId;
    private String intercomToken;
    /**
     * These int settings have no range checks: any value, negative included, is stored, and an
     * unset one reads as 0, which callers cannot tell apart from an explicit 0.
     */
    private int bell;
    private int mediaDay;
    private int mediaNight;
    /**
     * The night window is split into four ints instead of one time value. Nothing checks hours
     * against 0 to 23, minutes against 0 to 59, or that start comes before end, so 22:30 to 6:00
     * is stored as 22, 30, 6, 0, and handling the span across midnight is left to the reader.
     */
    private int nightStartHour;
    private int nightStartMinute;
    private int nightEndHour;
    private int nightEndMinute;
    /**
     * Fields whose names start with is get accessors such as isIsPlayImage and setIsPlayImage;
     * under the bean naming rule, stripping is from the getter gives back isPlayImage, so the
     * property name matches the field.
     */
    private boolean isPlayImage;
    private boolean isPlayVideo;
    /**
     * These are plain ints whose unit this class does not fix; startTime is an int, unlike the
     * String time fields further down, so the two kinds of time value are not interchangeable.
     */
    private int imageInterval;
    private int callPriority;
    private int startTime;
    private int alarmTimeDelay;
    /**
     * These values are stored and returned exactly as set; this class applies no encoding or
     * masking, so callers get whatever form the source supplied.
     */
    private String systemPwd;
    private String sharePwd;
    private int volume;
    /**
     * Descriptive text is copied verbatim, and no format check or version comparison is done here.
     */
    private String modelNumber;
    private String kernelVersion;
    private String softwareVersion;
    private String softwareInfo;
    /**
     * isClosed, isOnline and isNeedPwd follow the doubled-prefix accessor pattern (isIsClosed,
     * setIsClosed). calibrateTime below has no prefix in its field name, so its getter is the
     * single-prefix isCalibrateTime.
     */
    private boolean isClosed;
    private boolean isOnline;
    private boolean isNeedPwd;
    private boolean calibrateTime;
    /**
     * ID is upper case in both the field and its accessors, so getPoliceRecordID maps back to this
     * field under the bean naming rule.
     */
    private String policeRecordID;
    /**
     * Like calibrateTime, these flags have no is prefix in the field name, so their getters are
     * isOpenByIdCard and isOpenByBluetooth.
     */
    private boolean openByIdCard;
    private boolean openByBluetooth;
    /**
     * Both are stored as given with no format check; an empty string and null remain distinct
     * values here.
     */
    private String mac;
    private String hardCode;
    private boolean isNightDormant;
    private boolean isBioAssay;
    /**
     * An int whose only default is 0; nothing here compares it against any other field.
     */
    private int threshold;
    /**
     * These timestamps are Strings that this class never parses, so whatever format arrives is
     * kept, and comparing or ordering them as times is left to callers.
     */
    private String offlineTime;
    private String onlineTime;
    /**
     * creator and tenantId are plain text with no check for null or empty values.
     */
    private String creator;
    private String lastModifyTime;
    private String createTime;
    private String tenantId;
    /**
     * These alarm flags have doubled-prefix accessors, and both default to false until set.
     */
    private boolean isDoorCheckAlarm;
    private boolean isTamperAlarm;
    /**
     * A second window is stored like the night one, as four separate ints with no range or order
     * checks; the two windows are independent, and nothing here relates them.
     */
    private int fillLightStartHour;
    private int fillLightStartMinute;
    private int fillLightEndHour;
    private int fillLightEndMinute;
    private boolean isFaceDetect;
    /**
     * The capital QR carries into the accessors isIsQRcode and setIsQRcode.
     */
    private boolean isQRcode;
    private String localIp;
    /**
     * These int codes have no named constants here, so the producers and readers of this data fix
     * the valid values, not this class.
     */
    private int adPlatform;
    private int cameraAngle;
    /**
     * The getter has a single prefix, isUseScreenSaver; screenSaverDelay is stored separately and
     * keeps its value even when this flag is false.
     */
    private boolean useScreenSaver;
    private int screenSaverDelay;
    private int searchRoomType;
    private int callWaitingTime;


    public String getId() {
        return id;
    }

    /**
     * Setters assign the argument directly, so a null id replaces any earlier value without
     * complaint.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoId() {
        return coId;
    }

    public void setCoId(String coId) {
        this.coId = coId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRId() {
        return rId;
    }

    public void setRId(String rId) {
        this.rId = rId;
    }

    public String getCsId() {
        return csId;
    }

    public void setCsId(String csId) {
        this.csId = csId;
    }

    public String getIntercomUserId() {
        return intercomUserId;
    }

    public void setIntercomUserId(String intercomUserId) {
        this.intercomUserId = intercomUserId;
    }

    public String getIntercomToken() {
        return intercomToken;
    }

    public void setIntercomToken(String intercomToken) {
        this.intercomToken = intercomToken;
    }

    public int getBell() {
        return bell;
    }

    public void setBell(int bell) {
        this.bell = bell;
    }

    public int getMediaDay() {
        return mediaDay;
    }

    public void setMediaDay(int mediaDay) {
        this.mediaDay = mediaDay;
    }

    public int getMediaNight() {
        return mediaNight;
    }

    public void setMediaNight(int mediaNight) {
        this.mediaNight = mediaNight;
    }

    public int getNightStartHour() {
        return nightStartHour;
    }

    /**
     * Writing only the hour leaves the minute at its old or default value, so set all four night
     * fields together to change the window.
     */
    public void setNightStartHour(int nightStartHour) {
        this.nightStartHour = nightStartHour;
    }

    public int getNightStartMinute() {
        return nightStartMinute;
    }

    public void setNightStartMinute(int nightStartMinute) {
        this.nightStartMinute = nightStartMinute;
    }

    public int getNightEndHour() {
        return nightEndHour;
    }

    public void setNightEndHour(int nightEndHour) {
        this.nightEndHour = nightEndHour;
    }

    public int getNightEndMinute() {
        return nightEndMinute;
    }

    public void setNightEndMinute(int nightEndMinute) {
        this.nightEndMinute = nightEndMinute;
    }

    public boolean isIsPlayImage() {
        return isPlayImage;
    }

    public void setIsPlayImage(boolean isPlayImage) {
        this.isPlayImage = isPlayImage;
    }

    public boolean isIsPlayVideo() {
        return isPlayVideo;
    }

    public void setIsPlayVideo(boolean isPlayVideo) {
        this.isPlayVideo = isPlayVideo;
    }

    public int getImageInterval() {
        return imageInterval;
    }

    public void setImageInterval(int imageInterval) {
        this.imageInterval = imageInterval;
    }

    public int getCallPriority() {
        return callPriority;
    }

    public void setCallPriority(int callPriority) {
        this.callPriority = callPriority;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getAlarmTimeDelay() {
        return alarmTimeDelay;
    }

    public void setAlarmTimeDelay(int alarmTimeDelay) {
        this.alarmTimeDelay = alarmTimeDelay;
    }

    public String getSystemPwd() {
        return systemPwd;
    }

    public void setSystemPwd(String systemPwd) {
        this.systemPwd = systemPwd;
    }

    public String getSharePwd() {
        return sharePwd;
    }

    public void setSharePwd(String sharePwd) {
        this.sharePwd = sharePwd;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber) {
        this.modelNumber = modelNumber;
    }

    public String getKernelVersion() {
        return kernelVersion;
    }

    public void setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getSoftwareInfo() {
        return softwareInfo;
    }

    public void setSoftwareInfo(String softwareInfo) {
        this.softwareInfo = softwareInfo;
    }

    public boolean isIsClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;
    }

    public boolean isIsOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }

    public boolean isIsNeedPwd() {
        return isNeedPwd;
    }

    public void setIsNeedPwd(boolean isNeedPwd) {
        this.isNeedPwd = isNeedPwd;
    }

    public boolean isCalibrateTime() {
        return calibrateTime;
    }

    public void setCalibrateTime(boolean calibrateTime) {
        this.calibrateTime = calibrateTime;
    }

    public String getPoliceRecordID() {
        return policeRecordID;
    }

    public void setPoliceRecordID(String policeRecordID) {
        this.policeRecordID = policeRecordID;
    }

    public boolean isOpenByIdCard() {
        return openByIdCard;
    }

    public void setOpenByIdCard(boolean openByIdCard) {
        this.openByIdCard = openByIdCard;
    }

    public boolean isOpenByBluetooth() {
        return openByBluetooth;
    }

    public void setOpenByBluetooth(boolean openByBluetooth) {
        this.openByBluetooth = openByBluetooth;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getHardCode() {
        return hardCode;
    }

    public void setHardCode(String hardCode) {
        this.hardCode = hardCode;
    }

    public boolean isIsNightDormant() {
        return isNightDormant;
    }

    public void setIsNightDormant(boolean isNightDormant) {
        this.isNightDormant = isNightDormant;
    }

    public boolean isIsBioAssay() {
        return isBioAssay;
    }

    public void setIsBioAssay(boolean isBioAssay) {
        this.isBioAssay = isBioAssay;
    }

    public int getThreshold() {
        return threshold;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public String getOfflineTime() {
        return offlineTime;
    }

    public void setOfflineTime(String offlineTime) {
        this.offlineTime = offlineTime;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(String lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public boolean isIsDoorCheckAlarm() {
        return isDoorCheckAlarm;
    }

    public void setIsDoorCheckAlarm(boolean isDoorCheckAlarm) {
        this.isDoorCheckAlarm = isDoorCheckAlarm;
    }

    public boolean isIsTamperAlarm() {
        return isTamperAlarm;
    }

    public void setIsTamperAlarm(boolean isTamperAlarm) {
        this.isTamperAlarm = isTamperAlarm;
    }

    public int getFillLightStartHour() {
        return fillLightStartHour;
    }

    /**
     * As with the night window, update all four fill-light fields together, because a partial
     * write mixes old and new values.
     */
    public void setFillLightStartHour(int fillLightStartHour) {
        this.fillLightStartHour = fillLightStartHour;
    }

    public int getFillLightStartMinute() {
        return fillLightStartMinute;
    }

    public void setFillLightStartMinute(int fillLightStartMinute) {
        this.fillLightStartMinute = fillLightStartMinute;
    }

    public int getFillLightEndHour() {
        return fillLightEndHour;
    }

    public void setFillLightEndHour(int fillLightEndHour) {
        this.fillLightEndHour = fillLightEndHour;
    }

    public int getFillLightEndMinute() {
        return fillLightEndMinute;
    }

    public void setFillLightEndMinute(int fillLightEndMinute) {
        this.fillLightEndMinute = fillLightEndMinute;
    }

    public boolean isIsFaceDetect() {
        return isFaceDetect;
    }

    public void setIsFaceDetect(boolean isFaceDetect) {
        this.isFaceDetect = isFaceDetect;
    }

    public boolean isIsQRcode() {
        return isQRcode;
    }

    public void setIsQRcode(boolean isQRcode) {
        this.isQRcode = isQRcode;
    }

    public String getLocalIp() {
        return localIp;
    }

    public void setLocalIp(String localIp) {
        this.localIp = localIp;
    }

    public int getAdPlatform() {
        return adPlatform;
    }

    public void setAdPlatform(int adPlatform) {
        this.adPlatform = adPlatform;
    }

    public int getCameraAngle() {
        return cameraAngle;
    }

    public void setCameraAngle(int cameraAngle) {
        this.cameraAngle = cameraAngle;
    }

    public boolean isUseScreenSaver() {
        return useScreenSaver;
    }

    public void setUseScreenSaver(boolean useScreenSaver) {
        this.useScreenSaver = useScreenSaver;
    }

    public int getScreenSaverDelay() {
        return screenSaverDelay;
    }

    public void setScreenSaverDelay(int screenSaverDelay) {
        this.screenSaverDelay = screenSaverDelay;
    }

    public int getSearchRoomType() {
        return searchRoomType;
    }

    public void setSearchRoomType(int searchRoomType) {
        this.searchRoomType = searchRoomType;
    }

    public int getCallWaitingTime() {
        return callWaitingTime;
    }

    public void setCallWaitingTime(int callWaitingTime) {
        this.callWaitingTime = callWaitingTime;
    }
}
