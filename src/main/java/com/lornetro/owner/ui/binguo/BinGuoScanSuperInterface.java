/*
 * Empty marker type shared by the callbacks BinGuoScanUtil accepts. It declares no methods, so
 * BinGuoScanUtil tells callbacks apart by their class.
 */
package com.lornetro.owner.ui.binguo;

public interface BinGuoScanSuperInterface {
}
