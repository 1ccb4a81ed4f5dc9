/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.lornetro.model;

public class YytBean {
}
