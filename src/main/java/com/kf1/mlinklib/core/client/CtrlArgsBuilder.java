/*
 * Static factory methods that turn device commands into CtrlArgs objects, each with a TypeDef, a
 * ValType and a value string, plus a key for some commands. Scalar setters mask their input to
 * byte or short width and pass it as decimal text. Compound commands pack little-endian fields
 * into hex text, either through ByteUtils.toHexString over a byte array or by joining formatted
 * pieces. The class holds no state and needs no call order. Some builders return null for an
 * unsupported file selector, and some throw IllegalArgumentException for oversized names or a PIN
 * that does not match.
 */
package com.kf1.mlinklib.core.client;

import com.kf1.mlinklib.core.MiConst;
import com.kf1.mlinklib.core.entities.AirCtrlArgs;
import com.kf1.mlinklib.core.entities.BgmCtrlArgs;
import com.kf1.mlinklib.core.entities.CtrlArgs;
import com.kf1.mlinklib.core.entities.CurtainCtrlArgs;
import com.kf1.mlinklib.core.entities.EndpointObj;
import com.kf1.mlinklib.core.entities.FloorHeatingArgs;
import com.kf1.mlinklib.core.entities.FreshAirArgs;
import com.kf1.mlinklib.core.entities.LightCtrlArgs;
import com.kf1.mlinklib.core.entities.SocketTimerArgs;
import com.kf1.mlinklib.core.entities.UniversalIRCode;
import com.kf1.mlinklib.core.entities.UniversalIRParam;
import com.kf1.mlinklib.core.enums.AddrMode;
import com.kf1.mlinklib.core.enums.BgmEnums;
import com.kf1.mlinklib.core.enums.DevType;
import com.kf1.mlinklib.core.enums.TypeDef;
import com.kf1.mlinklib.core.enums.ValType;
import com.kf1.mlinklib.utils.ByteUtils;
import com.kf1.mlinklib.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CtrlArgsBuilder {

    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private CtrlArgsBuilder() {}

    /**
     * Joins the mode, the address low byte (addr & 0xFF) and the address high byte ((addr >> 8) &
     * 0xFF), then appends data unchanged, so the caller must already have data in hex form. Bits
     * above 16 are dropped: addr 0x12345 gives low 0x45 and high 0x23.
     */
    public static CtrlArgs setSendAddr(AddrMode addrMode, int addr, String data) {
        String modeStr = String.format("", addrMode.value() & 0xFF);
        String addrLowByteStr = String.format("", addr & 0xFF);
        String addrHighByteStr = String.format("", (addr >> 8) & 0xFF);
        return new CtrlArgs()
                .setType(TypeDef.SEND_ADDR)
                .setValType(ValType.HEX)
                .setValue(modeStr + addrLowByteStr + addrHighByteStr + data);
    }

    public static CtrlArgs syncData() {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("06")
                .setValType(ValType.BYTE)
                .setValue("00");
    }

    public static CtrlArgs clearAlarm() {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("29")
                .setValType(ValType.BYTE)
                .setValue("00");
    }

    /**
     * Unlike the neighbouring setters, status is not masked, so any int is sent as full decimal
     * text.
     */
    public static CtrlArgs setAlertStatus(int status) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("30")
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(status));
    }

    /**
     * Keeps only the low 8 bits, so 300 seconds becomes 300 - 256 = 44.
     */
    public static CtrlArgs setAlarmDelay(int seconds) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("31")
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(seconds & 0xFF));
    }

    /**
     * Keeps the low 16 bits, so 70000 becomes 70000 - 65536 = 4464.
     */
    public static CtrlArgs setHeartbeatInterval(int seconds) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("32")
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(seconds & 0xFFFF));
    }

    /**
     * No key is set; the value is the text "1" or "0".
     */
    public static CtrlArgs switchCtrl(boolean isTurnOn) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(isTurnOn ? "1" : "0");
    }

    /**
     * For the same brightness this returns an object with the same type, value type and value as
     * lightSetDefault, and neither sets a key.
     */
    public static CtrlArgs lightCtrl(int brightness) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(brightness & 0xFF));
    }

    /**
     * Dereferences lightCtrlArgs, so a null argument throws NullPointerException. Unlike airCtrl,
     * it uses EXT_CTRL.
     */
    public static CtrlArgs lightCtrl(LightCtrlArgs lightCtrlArgs) {
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(lightCtrlArgs.toHexValue());
    }

    public static CtrlArgs lightSetDefault(int brightness) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(brightness & 0xFF));
    }

    /**
     * Masks to a byte, so -1 becomes 255 and 260 becomes 4.
     */
    public static CtrlArgs curtainCtrl(int percent) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(percent & 0xFF));
    }

    public static CtrlArgs curtainCtrl(CurtainCtrlArgs curtainCtrlArgs) {
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(curtainCtrlArgs.toHexValue());
    }

    /**
     * Masks to 16 bits; a negative time wraps to a large positive value.
     */
    public static CtrlArgs curtainSetTime(int seconds) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(seconds & 0xFFFF));
    }

    public static CtrlArgs setInputKeyType(int keyType) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(keyType & 0xFFFF));
    }

    public static CtrlArgs setInputCtrlMode(int mode) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(mode & 0xFF));
    }

    public static CtrlArgs setReportInterval(int seconds) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(seconds & 0xFFFF));
    }

    /**
     * Short.toString keeps the sign, so -50 is sent as "-50". A masked setter would send 65486 for
     * the same input.
     */
    public static CtrlArgs setTemperatureCompensation(short t) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Short.toString(t));
    }

    /**
     * Byte.toString keeps the sign, so -5 is sent as "-5".
     */
    public static CtrlArgs setHumidityCompensation(byte h) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Byte.toString(h));
    }

    /**
     * Keeps the low 16 bits of the microgram value.
     */
    public static CtrlArgs setPmThreshold(int μg) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(μg & 0xFFFF));
    }

    /**
     * Keeps only the low byte, so 300 ppb is sent as 44.
     */
    public static CtrlArgs setVocThreshold(int ppb) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(ppb & 0xFF));
    }

    public static CtrlArgs setHchoThreshold(int μg) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(μg & 0xFFFF));
    }

    public static CtrlArgs setCo2Threshold(int ppm) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(ppm & 0xFFFF));
    }

    /**
     * Negative temperatures wrap to their 16-bit unsigned form: -100 becomes 65536 - 100 = 65436.
     */
    public static CtrlArgs setTemperatureThreshold(int centiCelcius) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(centiCelcius & 0xFFFF));
    }

    public static CtrlArgs setHumidityThreshold(int percent) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(percent & 0xFF));
    }

    public static CtrlArgs setRingDuration(int time) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(time & 0xFF));
    }

    /**
     * The flag byte is masked to 8 bits and sent as decimal text.
     */
    public static CtrlArgs setAirChannels(int flag) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(flag & 0xFF));
    }

    /**
     * Sent as a DATA command with a HEX value from AirCtrlArgs.toHexValue.
     */
    public static CtrlArgs airCtrl(AirCtrlArgs airCtrlArgs) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.HEX)
                .setValue(airCtrlArgs.toHexValue());
    }

    /**
     * Same DATA/HEX shape as airCtrl, filled from FreshAirArgs.
     */
    public static CtrlArgs freshAirCtrl(FreshAirArgs freshAirArgs) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.HEX)
                .setValue(freshAirArgs.toHexValue());
    }

    public static CtrlArgs freshAirExtCtrl(int status) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * Same DATA/HEX shape as airCtrl, with the hex text from FloorHeatingArgs.
     */
    public static CtrlArgs floorHeatingCtrl(FloorHeatingArgs floorHeatingArgs) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.HEX)
                .setValue(floorHeatingArgs.toHexValue());
    }

    /**
     * typeId is not masked, even though the value type is SHORT.
     */
    public static CtrlArgs infraredCtrl(int typeId) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.SHORT)
                .setValue(Integer.toString(typeId));
    }

    public static CtrlArgs infraredStudy(int unused) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * Fixed hex value under EXT_CTRL with no key.
     */
    public static CtrlArgs infraredStopStudy() {
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue("0102");
    }

    /**
     * Builds 4 bytes: 0x03, a selector chosen by file, then the index as little-endian. With index
     * 300 (0x12C) and file 1 the bytes are 03 08 2C 01.
     */
    public static CtrlArgs infraredRead(int index, int file) {
        final byte[] ba = new byte[4];
        ba[0] = (byte) 0x03;
        // Only file 0 (0x07) and file 1 (0x08) have selectors.
        switch (file) {
            case 0:
                ba[1] = (byte) 0x07;
                break;

            case 1:
                ba[1] = (byte) 0x08;
                break;

            default:
                // Any other file returns null instead of a command, so callers must check the
                // result.
                return null;
        }
        // Index bits above 16 are dropped.
        ba[2] = (byte) (index & 0xFF);
        ba[3] = (byte) ((index >> 8) & 0xFF);
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(ByteUtils.toHexString(ba));
    }

    /**
     * len counts code as hex pairs plus 3 bytes, one for the selector and two for the index. A
     * 10-character code gives 3 + 5 = 8, and an odd trailing character is lost to integer
     * division. A null code throws at code.length() before file is checked.
     */
    public static CtrlArgs infraredWrite(int index, String code, int file) {
        final int len = 3 + code.length() / 2;
        StringBuilder sb = new StringBuilder(String.format("", len));
        // Selector 05 for file 0 and 06 for file 1; any other file returns null.
        switch (file) {
            case 0:
                sb.append("05");
                break;

            case 1:
                sb.append("06");
                break;

            default:
                return null;
        }
        // The index low byte goes before the high byte, and the code is appended as given.
        sb.append(String.format("", index & 0xFF))
                .append(String.format("", (index >> 8) & 0xFF))
                .append(code);
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(sb.toString());
    }

    /**
     * Unlike the other "690" builders, this one is sent as DATA.
     */
    public static CtrlArgs universalInfraredCtrl(int dev, int key) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("690")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * Lengths are hex-character counts halved, and a null code counts as 0 and adds no text. An
     * audio code of 20 characters and an ext code of 6 give len = 10 + 2 + 2 + 3 = 17.
     */
    public static CtrlArgs universalInfraredCtrlTest(String audioCode, String extCode) {
        final int audioLen = (audioCode == null ? 0 : audioCode.length() / 2);
        final int extLen = (extCode == null ? 0 : extCode.length() / 2);
        final int len = audioLen + 2 + 2 + extLen;
        String len_lowByteStr = String.format("", len & 0xFF);
        String len_highByteStr = String.format("", (len >> 8) & 0xFF);
        // Only the audio length's low byte is kept, so 600 audio characters (300 bytes) give 300 &
        // 0xFF = 44.
        String audioLen_lowByteStr = String.format("", audioLen & 0xFF);
        String extLen_lowByteStr = String.format("", extLen & 0xFF);
        String extLen_highByteStr = String.format("", (extLen >> 8) & 0xFF);
        // Pieces in order: len low/high, "01", audio length byte, audio code, ext length low/high,
        // ext code.
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("690")
                .setValType(ValType.HEX)
                .setValue(len_lowByteStr + len_highByteStr + "01" +
                        audioLen_lowByteStr + (audioCode == null ? "" : audioCode)
                        + extLen_lowByteStr + extLen_highByteStr + (extCode == null ? "" : extCode));
    }

    public static CtrlArgs universalInfraredRemoteCtrl(int dev, int idx) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("690")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * len is the audio byte count plus 8, so a 40-character audio code gives 20 + 8 = 28, and a
     * null code gives 8 with no code appended.
     */
    public static CtrlArgs universalInfraredRemoteCtrl(int dev, int factory, int key, String audioCode) {
        final int audioLen = (audioCode == null ? 0 : audioCode.length() / 2);
        final int len = audioLen + 8;
        String len_lowByteStr = String.format("", len & 0xFF);
        String len_highByteStr = String.format("", (len >> 8) & 0xFF);
        String dev_lowByteStr = String.format("", dev & 0xFF);
        String dev_highByteStr = String.format("", (dev >> 8) & 0xFF);
        String factory_lowByteStr = String.format("", factory & 0xFF);
        String factory_highByteStr = String.format("", (factory >> 8) & 0xFF);
        // Only the key's low byte is sent, while dev, factory and the audio length each take two
        // little-endian bytes.
        String key_lowByteStr = String.format("", key & 0xFF);
        String audioLen_lowByteStr = String.format("", audioLen & 0xFF);
        String audioLen_highByteStr = String.format("", (audioLen >> 8) & 0xFF);
        // Pieces in order: len, "03", dev, factory, key byte, audio length, audio code.
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("690")
                .setValType(ValType.HEX)
                .setValue(len_lowByteStr + len_highByteStr + "03" +
                        dev_lowByteStr + dev_highByteStr + factory_lowByteStr + factory_highByteStr
                        + key_lowByteStr + audioLen_lowByteStr + audioLen_highByteStr
                        + (audioCode == null ? "" : audioCode));
    }

    /**
     * Factory low and high bytes come first, then the count's low byte, then each code's
     * toHexValue in list order. A null list counts as 0. Unlike the other "691" builders, this is
     * sent as DATA.
     */
    public static CtrlArgs universalInfraredInsert(int factory, List<UniversalIRCode> codeList) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("", factory & 0xFF));
        sb.append(String.format("", (factory >> 8) & 0xFF));
        final int count = (codeList == null ? 0 : codeList.size());
        // Only the low byte of the count is used, so 256 items give a count byte of 0 while all
        // 256 are still appended.
        sb.append(String.format("", count & 0xFF));
        // This check also keeps the loop from iterating a null list.
        if (count > 0) {
            for (UniversalIRCode item : codeList) {
                sb.append(item.toHexValue());
            }
        }
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(sb.toString());
    }

    public static CtrlArgs universalInfraredDelete(int factory) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    public static CtrlArgs universalInfraredClear() {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    public static CtrlArgs universalInfraredStudy(int factory, int key) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    public static CtrlArgs universalInfraredStopStudy() {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * A 16-byte secret gives len = 16 + 8 = 24. Each 16-bit field is split low byte first, and the
     * secret key text is appended after the secret length byte.
     */
    public static CtrlArgs universalInfraredSetParam(UniversalIRParam param) {
        final int secretLen = param.getSecretLen();     // only the low byte is sent
        final int len = secretLen + 8;
        String len_lowByteStr = String.format("", len & 0xFF);
        String irEndpoint_lowByte = String.format("", param.getIrEnpoint() & 0xFF);
        String irEndpoint_highByte = String.format("", (param.getIrEnpoint() >> 8) & 0xFF);
        String remoteId_lowByte = String.format("", param.getRemoteId() & 0xFF);
        String remoteId_highByte = String.format("", (param.getRemoteId() >> 8) & 0xFF);
        String ircCount_lowByte = String.format("", param.getIrcCount() & 0xFF);
        String ircCount_highByte = String.format("", (param.getIrcCount() >> 8) & 0xFF);
        String secretLen_lowByte = String.format("", secretLen & 0xFF);
        String secretKey = param.getSecretKey();
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("691")
                .setValType(ValType.HEX)
                .setValue(len_lowByteStr + "05" +
                        irEndpoint_lowByte + irEndpoint_highByte +
                        remoteId_lowByte + remoteId_highByte +
                        ircCount_lowByte + ircCount_highByte +
                        secretLen_lowByte + secretKey);
    }

    /**
     * Lays out a fixed 62-byte record: two fixed leading bytes, idx (2 bytes), room id (1), devId
     * (3 bytes, so 0x123456 gives 56 34 12), key (2), key type (2), device type (1), a scene byte,
     * then two 24-byte name fields.
     */
    public static CtrlArgs endpointContentAdd(int idx, int roomId, int devId, EndpointObj deviceObj, String roomName) {
        byte[] ba = new byte[62];
        ba[0] = (byte) 0x3D;
        ba[1] = (byte) 0x01;
        ba[2] = (byte) (idx & 0xFF);
        ba[3] = (byte) ((idx >> 8) & 0xFF);
        ba[4] = (byte) (roomId & 0xFF);
        ba[5] = (byte) (devId & 0xFF);
        ba[6] = (byte) ((devId >> 8) & 0xFF);
        ba[7] = (byte) ((devId >> 16) & 0xFF);
        // The key goes through Integer.valueOf twice, once for each byte.
        ba[8] = (byte) (Integer.valueOf(deviceObj.getKey()) & 0xFF);
        ba[9] = (byte) ((Integer.valueOf(deviceObj.getKey()) >> 8) & 0xFF);
        ba[10] = (byte) (deviceObj.getKeyType() & 0xFF);
        ba[11] = (byte) ((deviceObj.getKeyType() >> 8) & 0xFF);
        ba[12] = (byte) (deviceObj.getDevType() & 0xFF);
        // For non-scene endpoints this byte stays 0 from array initialisation.
        if (deviceObj.getDevType() == DevType.SCENE.value()) {
            ba[13] = ba[8];     // scene: repeat the low byte of the key
        }
        // Length is checked in encoded bytes, so multi-byte characters use up the 24-byte limit
        // faster. A name of exactly 24 bytes fills the field with no trailing zero, and shorter
        // names are zero-padded.
        byte[] nameBytes = deviceObj.getName().getBytes(MiConst.DEFAULT_CHARSET);
        if (nameBytes.length > 24) {
            throw new IllegalArgumentException("endpoint name is too long!");
        }
        System.arraycopy(nameBytes, 0, ba, 14, nameBytes.length);
        // The room name follows the same 24-byte rule, starting at offset 38; a null roomName
        // throws NullPointerException.
        nameBytes = roomName.getBytes(MiConst.DEFAULT_CHARSET);
        if (nameBytes.length > 24) {
            throw new IllegalArgumentException("room name is too long!");
        }
        System.arraycopy(nameBytes, 0, ba, 38, nameBytes.length);
        String value = ByteUtils.toHexString(ba);
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("801")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    public static CtrlArgs endpointContentDel(int idx) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("801")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * Fixed hex value under key "801".
     */
    public static CtrlArgs endpointContentClear() {
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("801")
                .setValType(ValType.HEX)
                .setValue("0103");
    }

    /**
     * len = 3 + 3 * n and the array is one byte longer. For n = 2, len is 9, the array has 10
     * bytes, and the triples sit at offsets 4–6 and 7–9. Above 84 devices len exceeds 255, and its
     * low byte wraps (85 gives 258, stored as 2).
     */
    public static CtrlArgs endpointCollectionAdd(int idx, int[] devIds) {
        final int len = 3 + 3 * devIds.length;
        byte[] ba = new byte[1 + len];
        ba[0] = (byte) (len & 0xFF);
        ba[1] = (byte) 0x01;
        ba[2] = (byte) (idx & 0xFF);
        ba[3] = (byte) (devIds.length & 0xFF);
        // Writes use pre-increment, so the first triple starts at offset 4, right after the count
        // byte.
        int offset = 3;
        for (int i = 0; i < devIds.length; ++i) {
            // Each triple is the position i, then the device id low and high bytes.
            ba[++offset] = (byte) (i & 0xFF);
            ba[++offset] = (byte) (devIds[i] & 0xFF);
            ba[++offset] = (byte) ((devIds[i] >> 8) & 0xFF);
        }
        String value = ByteUtils.toHexString(ba);
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("804")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    public static CtrlArgs endpointCollectionDel(int idx) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("804")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * The buffer is fixed at 16 bytes; shorter names are zero-padded, and longer encodings throw
     * before any copy.
     */
    public static CtrlArgs kt810SetRoomName(String roomName) {
        byte[] ba = new byte[16];
        byte[] nameBytes = roomName.getBytes(MiConst.DEFAULT_CHARSET);
        if (nameBytes.length > 16) {
            throw new IllegalArgumentException("room name is too long!");
        }
        System.arraycopy(nameBytes, 0, ba, 0, nameBytes.length);
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("810")
                .setValType(ValType.HEX)
                .setValue(ByteUtils.toHexString(ba));
    }

    /**
     * Fields are added, not ORed, and are not masked. Switch is bit 0, mute is bit 1, status
     * starts at bit 2 and mode at bit 5. Status 3 and mode 2 add 12 + 64, and a status of 8 or
     * more would carry into the mode bits.
     */
    public static CtrlArgs bgmCtrl(BgmCtrlArgs args) {
        byte[] data = new byte[4];
        byte b1 = (byte) (
                (args.isTurnOn() ? BgmEnums.Switch.ON : BgmEnums.Switch.OFF).value()
                        + ((args.isMute() ? BgmEnums.Mute.ON : BgmEnums.Mute.OFF).value() << 1)
                        + ((args.getStatus() << 2))
                        + (args.getMode() << 5)
        );
        data[0] = (byte) (b1 & 0xFF);
        // Volume is bits 0–5, treble bits 6–10 and bass bits 11–15. Volume 20, treble 3 and bass 5
        // give 20 + 192 + 10240 = 10452 = 0x28D4, stored as D4 then 28.
        int w = (args.getVolume()
                + (args.getTreble() << 6)
                + (args.getBass() << 11)
        );
        data[1] = (byte) (w & 0xFF);
        data[2] = (byte) ((w >> 8) & 0xFF);
        // Source takes the low nibble and effect the high nibble.
        data[3] = (byte) (args.getSource() + (args.getEffect() << 4)
        );
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.HEX)
                .setValue(ByteUtils.toHexString(data));
    }

    /**
     * The enum's value is passed as the hex value unchanged.
     */
    public static CtrlArgs bgmCtrl(BgmEnums.ExtFunc func) {
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setValType(ValType.HEX)
                .setValue(func.value());
    }

    /**
     * flags are not masked, despite the BYTE value type.
     */
    public static CtrlArgs bgmSetAreas(int flags) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(flags));
    }

    public static CtrlArgs socketDelay(boolean ok, int duration) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("900")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * Wraps each timer's toString in brackets and separates them with commas, so two timers give
     * "[a],[b]". A null or zero-length array gives an empty value, and a null element throws
     * NullPointerException.
     */
    public static CtrlArgs socketSetTimers(SocketTimerArgs[] timerArgs) {
        StringBuilder sb = new StringBuilder();
        if (timerArgs != null) {
            for (int i = 0; i < timerArgs.length; ++i) {
                if (i != 0) {
                    sb.append(',');
                }
                sb.append('[').append(timerArgs[i].toString()).append(']');
            }
        }
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("901")
                .setValType(ValType.TEXT)
                .setValue(sb.toString());
    }

    /**
     * Appends ']' after the timer's text. Unlike socketSetTimers, this is sent as EXT_CTRL under
     * the same "901" key.
     */
    public static CtrlArgs socketAddTimer(SocketTimerArgs timerArgs) {
        String value = "" +
                timerArgs.toString() +
                ']';
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("901")
                .setValType(ValType.TEXT)
                .setValue(value);
    }

    /**
     * The timer id is sent as unmasked decimal text.
     */
    public static CtrlArgs socketDelTimer(int timerId) {
        String value = "" +
                timerId;
        return new CtrlArgs()
                .setType(TypeDef.EXT_CTRL)
                .setKey("901")
                .setValType(ValType.TEXT)
                .setValue(value);
    }

    /**
     * Sends 1 for on and 0 for off.
     */
    public static CtrlArgs socketMemory(boolean on) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("903")
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(on ? 0x01 : 0x00));
    }

    /**
     * Power is masked to its low byte.
     */
    public static CtrlArgs socketPower(int power) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("909")
                .setValType(ValType.BYTE)
                .setValue(Integer.toString(power & 0xFF));
    }

    public static CtrlArgs bluetoothOpenDoor(int unused) {
        String value = ByteUtils.toHexString(new byte[] {
        });
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("1000")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * matches() requires the whole PIN to fit the pattern, otherwise it throws with the PIN in the
     * message. A null PIN throws NullPointerException from matcher.
     */
    public static CtrlArgs bluetoothSetPIN(String PIN) {
        Matcher m = Pattern.compile("")
                .matcher(PIN);
        if (!m.matches()) {
            throw new IllegalArgumentException("illegal pin: " + PIN);
        }
        // getBytes() uses the platform default charset here, not MiConst.DEFAULT_CHARSET.
        String value = ByteUtils.toHexString(PIN.getBytes());
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("1001")
                .setValType(ValType.HEX)
                .setValue(value);
    }


    /**
     * The caller's string becomes the hex value with no check.
     */
    public static CtrlArgs bluetoothGetInfo(String value) {
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("1021")
                .setValType(ValType.HEX)
                .setValue(value);
    }

    /**
     * The map is a HashMap, so the JSON key order follows hash iteration, not insertion order.
     */
    public static CtrlArgs bindSnj(String snj, String vericode) {
        final Map<String, String> dataMap = new HashMap<>();
        dataMap.put("", snj);
        dataMap.put("vericode", vericode);
        final String value = JsonUtils.toJson(dataMap);
        return new CtrlArgs()
                .setType(TypeDef.DATA)
                .setKey("2003")
                .setValType(ValType.JSON_TEXT)
                .setValue(value);
    }

}
