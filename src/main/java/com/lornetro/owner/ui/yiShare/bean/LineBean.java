/*
 * Defines an empty class with no fields or declared methods.
 */
package com.lornetro.owner.ui.yiShare.bean;

public class LineBean {
}
