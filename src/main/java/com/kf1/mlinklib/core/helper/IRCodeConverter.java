/*
 * Maps air-control, fresh-air and floor-heating argument objects to integer codes and back.
 * Air-control codes are 204 for off; otherwise 100 for mode 2, plus four per degree above 11, plus
 * a volume slot. Fresh-air codes are 26 for off, 25 for mode 2, or five times the out-volume slot
 * plus the in-volume slot. Floor-heating codes are 36 for off, 35 for mode 0, or the temperature
 * minus one clamped to 0 through 34. The decoding methods return null for codes outside their
 * range.
 */
package com.kf1.mlinklib.core.helper;

import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;

public final class IRCodeConverter {
    /**
     * Example: on, mode 1, temperature 26, volume 131 gives (26-11)*4 = 60, plus 1, so 61. A
     * volume not listed adds nothing, the same as 129, and any mode other than 2 uses base 0.
     */
    public static int from(AirCtrlArgs spec) {
        int key = 0;
        if (spec.isTurnOn()) {
            if (spec.getMode() == 2) {
                key = 100;
            }

            key += (spec.getTemperature() - 11) * 4;
            switch (spec.getVolume()) {
                case 0:
                    key += 3;
                    break;
                case 129:
                    key += 0;
                    break;
                case 131:
                    key += 1;
                    break;
                case 133:
                    key += 2;
                    break;
            }
        }
        else {
            // When off, every other field is ignored.
            key = 204;
        }
        return key;
    }

    /**
     * Example: out volume 131 and in volume 133 give 1*5 + 3 = 8. Volumes outside 130 to 133 take
     * slot 4, so two unknown volumes give 24.
     */
    public static int from(FreshAirArgs spec) {
        int key = 0;
        if (spec.isTurnOn()) {
            if (spec.getMode() == 2) {
                key = 25;
            }
            else {
                key += fromFreshAirVolume(spec.getOutVolume()) * 5;
                key += fromFreshAirVolume(spec.getInVolume());
            }
        }
        else {
            key = 26;
        }
        return key;
    }

    public static int from(FloorHeatingArgs spec) {
        int key = 0;
        if (spec.isTurnOn()) {
            // Mode 0 gives 35 whatever the temperature. Otherwise temperature 20 gives 19,
            // anything below 1 gives 0 and anything above 35 gives 34.
            key = spec.getMode() == 0 ? 35 : Math.min(Math.max(0, spec.getTemperature() - 1), 34);
        }
        else {
            key = 36;
        }
        return key;
    }

    /**
     * Codes 200 to 203 decode to fixed presets instead of the formula below, and only the off code
     * 204 sets a direction.
     */
    public static AirCtrlArgs toAirCtrlArgs(int ir) {
        AirCtrlArgs spec = null;
        if (ir >= 0 && ir <= 204) {
            if (ir == 204) {
                spec = new AirCtrlArgs(false);
                spec.setMode(1);
                spec.setTemperature(25);
                spec.setVolume(0);
                spec.setDirection(0);
            }
            else {
                spec = new AirCtrlArgs(true);
                if (ir == 200) {
                    spec.setMode(1);
                    spec.setTemperature(26);
                    spec.setVolume(0);
                }
                else if (ir == 201) {
                    spec.setMode(1);
                    spec.setTemperature(28);
                    spec.setVolume(0);
                }
                else if (ir == 202) {
                    spec.setMode(1);
                    spec.setTemperature(27);
                    spec.setVolume(0);
                }
                else if (ir == 203) {
                    spec.setMode(1);
                    spec.setTemperature(28);
                    spec.setVolume(129);
                }
                else {
                    // Example: 61 gives mode 1, temperature 61/4 + 11 = 26 and remainder 1, so
                    // volume 131, matching the encoding example. Codes 100 to 199 give mode 2.
                    spec.setMode(ir / 100 == 0 ? 1 : 2);
                    int suffix = ir % 100;
                    spec.setTemperature(suffix / 4 + 11);
                    int sub_suffix = suffix % 4;
                    if (sub_suffix == 0) {
                        spec.setVolume(129);
                    }
                    else if (sub_suffix == 1) {
                        spec.setVolume(131);
                    }
                    else if (sub_suffix == 2) {
                        spec.setVolume(133);
                    }
                    else {
                        spec.setVolume(0);
                    }
                }
            }
        }
        return spec;
    }

    public static FreshAirArgs toFreshAirArgs(int ir) {
        FreshAirArgs spec = null;
        if (ir >= 0 && ir <= 26) {
            if (ir == 26) {
                spec = new FreshAirArgs(false);
            }
            else if (ir == 25) {
                spec = new FreshAirArgs(true);
                spec.setMode(2);
            }
            else {
                // Example: 8 gives out slot 1, volume 131, and in slot 3, volume 133. Slot 4
                // decodes to volume 0, so unknown volumes do not survive a round trip.
                int key0 = ir / 5;
                int key1 = ir % 5;
                spec = new FreshAirArgs(true);
                spec.setOutVolume(toFreshAirVolume(key0));
                spec.setInVolume(toFreshAirVolume(key1));
            }
        }
        return spec;
    }

    public static FloorHeatingArgs toFloorHeatingArgs(int ir) {
        FloorHeatingArgs spec = null;
        if (ir >= 0 && ir <= 36) {
            if (ir == 36) {
                spec = new FloorHeatingArgs(false);
            }
            else if (ir == 35) {
                spec = new FloorHeatingArgs(true);
                spec.setMode(0);
            }
            else {
                spec = new FloorHeatingArgs(true);
                spec.setMode(1);
                // Codes 0 to 34 decode to mode 1 with temperatures 1 to 35.
                spec.setTemperature(ir + 1);
            }
        }
        return spec;
    }

    /**
     * Slots 0 to 3 map to volumes 130 to 133; any other slot gives 0.
     */
    private static int toFreshAirVolume(int key) {
        switch (key) {
            case 0:
                return 130;
            case 1:
                return 131;
            case 2:
                return 132;
            case 3:
                return 133;
            default:
                break;
        }
        return 0;
    }

    private static int fromFreshAirVolume(int volume) {
        switch (volume) {
            case 130:
                return 0;
            case 131:
                return 1;
            case 132:
                return 2;
            case 133:
                return 3;
            default:
                break;
        }
        return 4;
    }
}
