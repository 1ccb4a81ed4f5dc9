/*
 * Declares two Integer callbacks, one named for background work on an index and one for
 * main-thread handling of a result.
 */
package com.lornetro.util;

public interface MyAsyncTaskInterface {
void doTaskInMainThread(Integer result);
void doTaskInBackground(Integer index);
}
