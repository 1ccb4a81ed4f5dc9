/*
 * Operation names as string constants, grouped by area: device control, queries, account and room
 * management, scenes, user profile, automation, devices, gateway search, and network in/out. Every
 * value is spelled exactly like its field name.
 */
package com.lornetro.guanlin.milink.kuangjia;

public class MyDefine {


    /**
     * Control commands for switches, lights, curtains, air conditioning and scenes.
     */
    public static final String SwitchControl="SwitchControl";
    public static final String LightControl="LightControl";
    public static final String CurtainControl="CurtainControl";
    public static final String AirControl="AirControl";
    public static final String SceneControl="SceneControl";


    /**
     * Read operations. Values keep their exact spellings, such as "QueryUserSceneAciton", so
     * correcting a spelling would change the string itself.
     */
    public static final String QueryUser="QueryUser";
    public static final String QueryAutoMation="QueryAutoMation";
    public static final String QueryUserScene="QueryUserScene";
    public static final String QueryUserRoom="QueryUserRoom";
    public static final String QueryUserInfo="QueryUserInfo";
    public static final String QueryUserSceneAciton="QueryUserSceneAciton";





    /**
     * Account and room operations: push settings, SMS check, registration, login, logout, and
     * adding or modifying a room.
     */
    public static final String PushSet="PushSet";
    public static final String SmsAuth="SmsAuth";
    public static final String RegistUser="RegistUser";
    public static final String UserLogin="UserLogin";
    public static final String UserLogout="UserLogout";
    public static final String AddUserRoom="AddUserRoom";
    public static final String ModfiyUserRoom="ModfiyUserRoom";



    /**
     * Scene operations; scenes and their actions are added and deleted separately.
     */
    public static final String AddUserScene="AddUserScene";
    public static final String AddUserSceneAction="AddUserSceneAction";
    public static final String ModfiyUserScene="ModfiyUserScene";
    public static final String DelUserScene="DelUserScene";
    public static final String DelUserSceneAction="DelUserSceneAction";

     public static final String ModifyUserInfo="ModifyUserInfo";
     public static final String UploadUserImage="UploadUserImage";
     public static final String SetPassword="SetPassword";


     /**
      * Automation create, modify and delete; "Modfiy" is the literal spelling used in the value.
      */
     public static final String AddAutoMation="AddAutoMation";
     public static final String ModfiyAutoMation="ModfiyAutoMation";
     public static final String DelAutoMation="DelAutoMation";

    public static final String AddDevice="AddDevice";
    public static final String DeleteDevice="DeleteDevice";
    public static final String UpdateDevice="UpdateDevice";

    /**
     * Renaming operations, for devices and for end points, plus setting the device list from the
     * platform.
     */
    public static final String ModifyDeviceName="ModifyDeviceName";
    public static final String SetDeviceListFromPlatform="SetDeviceListFromPlatform";
    public static final String ModifyEndPointName="ModifyEndPointName";

    /**
     * 网关操作
     */
    public static final String SearchLocalDevice="SearchLocalDevice";

    /**
     * The In and Out pair are separate operation names rather than one name with a flag.
     */
    public static final String DistributionNetworkIn="DistributionNetworkIn";
    public static final String DistributionNetworkOut="DistributionNetworkOut";






}
