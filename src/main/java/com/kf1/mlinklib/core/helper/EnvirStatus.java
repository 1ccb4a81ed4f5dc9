/*
 * Holds environment sensor readings and their settings, filled through BaseStatus's setStatus
 * chain into setValue. Readings are formatted as text with MiUnit units. Each entry's value is
 * parsed as an integer first, then its key type picks the field. For the threshold key types 341
 * to 344, the key then chooses between the alarm threshold and the changed threshold. Fields start
 * at zero, and unrecognised entries leave them unchanged.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.EndpointStatus;
import com.kf1.mlinklib.core.enums.MiUnit;
import com.kf1.mlinklib.product.IProductInfo;

import java.util.List;

public final class EnvirStatus extends BaseStatus {

    /**
     * These are compared against EndpointStatus keys as strings. In setValue only KEY_PM2_5 is
     * checked; the other readings are chosen by key type alone.
     */
    public static final String KEY_PM2_5      = "102"; // PM2.5
    public static final String KEY_VOC      = "104"; // VOC
    public static final String KEY_HCHO     = "105"; // 甲醛
    public static final String KEY_CO2      = "106"; // CO2
    public static final String KEY_TEMP     = "107"; // 温度
    public static final String KEY_HUMI     = "108"; // 湿度

    private int pm2_5;
    private int voc;
    private int hcho;
    private int co2;
    private int temp;
    private int humi;
    private int periodic;
    private int ringDuration;
    private int temperatureCompensation;
    private int humidityCompensation;
    private int pmAlarmThreshold;
    private int vocAlarmThreshold;
    private int hchoAlarmThreshold;
    private int co2AlarmThreshold;
    private int pmChangedThreshold;
    private int vocChangedThreshold;
    private int hchoChangedThreshold;
    private int co2ChangedThreshold;

    /**
     * All fields default to zero, so the getters report zero until a matching entry arrives.
     */
    public EnvirStatus() {

    }

    public String getPM2_5Value() {
        return MiUnit.UG_M3.toString(this.pm2_5);
    }

    public String getPM2_5Unit() {
        return MiUnit.UG_M3.getSymbol();
    }

    public String getVOCValue() {
        return MiUnit.LEVEL.toString(this.voc);
    }

    public String getVOCUnit() {
        return MiUnit.LEVEL.getSymbol();
    }

    public String getHCHOValue() {
        return MiUnit.UG_M3.toString(this.hcho);
    }

    public String getHCHOUnit() {
        return MiUnit.UG_M3.getSymbol();
    }

    public String getCO2Value() {
        return MiUnit.PPM.toString(this.co2);
    }

    public String getCO2Unit() {
        return MiUnit.PPM.getSymbol();
    }

    /**
     * The short cast reads the low 16 bits as signed before formatting, so a stored 65535 is
     * passed on as -1.
     */
    public String getTempValue() {
        return MiUnit.CELSIUS20.toString((short)this.temp);
    }

    public String getTempUnit() {
        return MiUnit.CELSIUS20.getSymbol();
    }

    public String getHumiValue() {
        return MiUnit.PERCENT.toString(this.humi);
    }

    public String getHumiUnit() {
        return MiUnit.PERCENT.getSymbol();
    }

    public int getPeriodic() {
        return this.periodic;
    }

    public int getRingDuration() {
        return this.ringDuration;
    }

    public int getTemperatureCompensation() {
        return this.temperatureCompensation;
    }

    public int getHumidityCompensation() {
        return this.humidityCompensation;
    }

    /**
     * The four deprecated getters return the same fields as their AlarmThreshold-named
     * counterparts.
     */
    @Deprecated
    public int getPmThreshold() {
        return this.pmAlarmThreshold;
    }

    @Deprecated
    public int getVocThreshold() {
        return this.vocAlarmThreshold;
    }

    @Deprecated
    public int getHchoThreshold() {
        return this.hchoAlarmThreshold;
    }

    @Deprecated
    public int getCo2Threshold() {
        return this.co2AlarmThreshold;
    }

    public int getPmAlarmThreshold() {
        return this.pmAlarmThreshold;
    }

    public int getVocAlarmThreshold() {
        return this.vocAlarmThreshold;
    }

    public int getHchoAlarmThreshold() {
        return this.hchoAlarmThreshold;
    }

    public int getCo2AlarmThreshold() {
        return this.co2AlarmThreshold;
    }

    public int getPmChangedThreshold() {
        return this.pmChangedThreshold;
    }

    public int getVocChangedThreshold() {
        return this.vocChangedThreshold;
    }

    public int getHchoChangedThreshold() {
        return this.hchoChangedThreshold;
    }

    public int getCo2ChangedThreshold() {
        return this.co2ChangedThreshold;
    }

    /**
     * These overrides only narrow the return type for chaining; the base methods return this, so
     * the cast holds.
     */
    @Override
    public EnvirStatus setStatus(EndpointStatus item) {
        return (EnvirStatus)super.setStatus(item);
    }

    @Override
    public EnvirStatus setStatus(List<EndpointStatus> items) {
        return (EnvirStatus)super.setStatus(items);
    }

    @Override
    public EnvirStatus setStatus(String arguments) {
        return (EnvirStatus)super.setStatus(arguments);
    }

    @Override
    void setValue(int keyType, String key, String value) {
        // Parsing happens before any key type check. A non-numeric value therefore throws
        // NumberFormatException even for key types this class ignores.
        int int_val = Integer.valueOf(value);
        // A PM entry is taken only with key KEY_PM2_5; a KT_PM entry with any other key changes
        // nothing.
        if (keyType == IProductInfo.KT_PM && KEY_PM2_5.equals(key)) {
            this.pm2_5 = int_val;
        }
        else if (keyType == IProductInfo.KT_VOC) {
            this.voc = int_val;
        }
        else if (keyType == IProductInfo.KT_HCHO) {
            this.hcho = int_val;
        }
        else if (keyType == IProductInfo.KT_CO2) {
            this.co2 = int_val;
        }
        else if (keyType == IProductInfo.KT_TEMP) {
            this.temp = int_val;
        }
        else if (keyType == IProductInfo.KT_HUMI) {
            this.humi = int_val;
        }
        else if (keyType == 300) {
            // Key types 300, 361, 325 and 326 also appear in HexValue.toHexValueByKeyType, which
            // picks their byte width when encoding.
            this.periodic = int_val;
        }
        else if (keyType == 361) {
            this.ringDuration = int_val;
        }
        else if (keyType == 325) {
            this.temperatureCompensation = int_val;
        }
        else if (keyType == 326) {
            this.humidityCompensation = int_val;
        }
        else if (keyType == 341) {
            // Under key type 341, key "141" sets the alarm threshold and "151" the changed
            // threshold; any other key is ignored.
            if ("141".equals(key)) {
                this.pmAlarmThreshold = int_val;
            }
            else if ("151".equals(key)) {
                this.pmChangedThreshold = int_val;
            }
        }
        else if (keyType == 342) {
            // VOC also accepts the shared keys 141 and 151, so key type 342 with key "141" sets
            // vocAlarmThreshold.
            if ("142".equals(key) || "141".equals(key)) {
                this.vocAlarmThreshold = int_val;
            }
            else if ("152".equals(key) || "151".equals(key)) {
                this.vocChangedThreshold = int_val;
            }
        }
        else if (keyType == 343) {
            // HCHO accepts only its own keys 143 and 153, unlike VOC and CO2.
            if ("143".equals(key)) {
                this.hchoAlarmThreshold = int_val;
            }
            else if ("153".equals(key)) {
                this.hchoChangedThreshold = int_val;
            }
        }
        else if (keyType == 344) {
            // CO2 accepts its own keys 144 and 154 as well as the shared 141 and 151.
            if ("144".equals(key) || "141".equals(key)) {
                this.co2AlarmThreshold = int_val;
            }
            else if ("154".equals(key) || "151".equals(key)) {
                this.co2ChangedThreshold = int_val;
            }
        }
    }
}
