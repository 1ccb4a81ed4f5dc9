/*
 * Holds one universal IR code, made of a pk, an index, a format and hex-encoded data, and encodes
 * it as a hex command string. compareTo orders codes by index, so sorting a list puts lower
 * indexes first.
 */
package com.kf1.mlinklib.core.entities;

public class UniversalIRCode implements Comparable<UniversalIRCode> {
    private int irPK;
    private int irIndex;
    private int irFormat;
    private String irData;

    public UniversalIRCode() {
    }

    public int getIrPK() {
        return irPK;
    }

    public int getIrIndex() {
        return irIndex;
    }

    public int getIrFormat() {
        return irFormat;
    }

    public int getIrLength() {
        if(irData == null)
            return 0;
        // Counts the bytes in the hex data at two characters per byte. An odd length rounds down,
        // and null gives 0.
        return irData.length() / 2;
    }

    public String getIrData() {
        return irData;
    }

    public UniversalIRCode setIrPK(int value) {
        irPK = value;

        return this;
    }

    public UniversalIRCode setIrIndex(int index) {
        irIndex = index;

        return this;
    }

    public UniversalIRCode setIrFormat(int value) {
        irFormat = value;

        return this;
    }

    public UniversalIRCode setIrData(String value) {
        irData = value;

        return this;
    }

    @Override
    public int compareTo(UniversalIRCode ir) {
        return irIndex - ir.getIrIndex();
    }

    public CharSequence toHexValue() {
        StringBuilder cmd = new StringBuilder();

        // Layout: pk low then high byte, index low then high byte, one format byte, one length
        // byte taken mod 256, then the data. For example, pk 0x0102, index 3, format 1 and data
        // "AABB" give "020103000102AABB".
        cmd.append(String.format("%02X", getIrPK() & 0xFF));
        cmd.append(String.format("%02X", (getIrPK() >> 8) & 0xFF));
        cmd.append(String.format("%02X", getIrIndex() & 0xFF));
        cmd.append(String.format("%02X", (getIrIndex() >> 8) & 0xFF));
        cmd.append(String.format("%02X", getIrFormat() & 0xFF));
        cmd.append(String.format("%02X", getIrLength() & 0xFF));
        cmd.append(getIrData());

        return cmd;
    }
}
