/*
 * Empty marker interface that declares no methods of its own.
 */
package com.kf1.mlinklib.interfaces;

public interface IExecutor {
}
