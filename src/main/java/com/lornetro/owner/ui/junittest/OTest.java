/*
 * Rounds two double literals and discards both results.
 */
package com.lornetro.owner.ui.junittest;

public class OTest {

    public void testSomething() throws Throwable{
        Math.round(9.023372036854775);
        long l = Math.round(952.3372036854776) / 100L;
    }
}
