/*
 * Builds and takes apart endpoint ids of the form classType_deviceId or classType_deviceId_key.
 * The parse methods split on every underscore, so they only work while the device id and key
 * contain no underscore. A wrong part count is logged and answered with a default: 0, an empty
 * string or null.
 */
package com.kf1.mlinklib.core.helper;

import android.text.TextUtils;

import com.kf1.mlinklib.core.enums.ClassId;
import com.kf1.mlinklib.utils.LogUtils;

public class EndpointHelper {

    public static String createId(int classType, String deviceId, String key) {
        StringBuilder sb = new StringBuilder();
        sb.append(classType);
        sb.append('_');
        sb.append(deviceId);
        // A null or empty key leaves a two-part id: (5, "abc", null) gives "5_abc".
        if (!TextUtils.isEmpty(key)) {
            sb.append('_');
            sb.append(key);
        }
        return sb.toString();
    }

    public static String createId(ClassId classType, String deviceId, String key) {
        return createId(classType.value(), deviceId, key);
    }

    public static String createId(int classType, String deviceId) {
        return new StringBuilder()
                .append(classType)
                .append('_')
                .append(deviceId)
                .toString();
    }

    public static String createId(ClassId classType, String deviceId) {
        return createId(classType.value(), deviceId);
    }

    public static boolean isClassId(String endpointId, ClassId classId) {
        // The trailing underscore keeps class 1 from matching an id such as "12_abc".
        return endpointId.startsWith(Integer.toString(classId.value()) + '_');
    }

    public static int parseClassId(String endpointId) {
        String[] array = endpointId.split("_");
        if (array.length != 2 && array.length != 3) {
            LogUtils.e("The format of the endpoint Id is not correct!");
            return 0;
        }
        // Integer.parseInt throws NumberFormatException if the first part is not numeric.
        return Integer.parseInt(array[0]);
    }

    public static String parseSN(String endpointId) {
        String[] array = endpointId.split("_");
        // For net devices the whole device part is returned. For devices it is the part before a
        // single hyphen. Other classes, other hyphen counts or other part counts give null, and a
        // non-numeric class part throws.
        if (array.length == 2 || array.length == 3) {
            int classType = Integer.parseInt(array[0]);
            if (classType == ClassId.NetDevice.value()) {
                return array[1];
            }

            if (classType == ClassId.Device.value()) {
                String[] v = array[1].split("-");
                if (v.length == 2) {
                    return v[0];
                }
            }
        }
        return null;
    }

    public static String parseDevId(String endpointId) {
        String[] array = endpointId.split("_");
        if (array.length != 2 && array.length != 3) {
            LogUtils.e("The format of the endpoint Id is not correct!");
            return "";
        }
        return array[1];
    }

    /**
     * With three parts the key is the last one. With two, the device id doubles as the key, so
     * "5_abc" gives "abc".
     */
    public static String parseKey(String endpointId) {
        String[] array = endpointId.split("_");
        if (array.length == 3) {
            return array[2];
        }

        if (array.length == 2) {
            return array[1];
        }

        LogUtils.e("The format of the endpoint Id is not correct!");
        return "";
    }

    public static boolean isScene(String endpointId) {
        return isClassId(endpointId, ClassId.Scene);
    }

    /**
     * Ids of any other class give an empty string.
     */
    public static String parseSceneId(String endpointId) {
        String sceneId = "";
        if (isScene(endpointId)) {
            sceneId = endpointId.split("_")[1];
        }
        return sceneId;
    }
}
