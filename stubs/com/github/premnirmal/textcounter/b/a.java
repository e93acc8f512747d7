/*
 * Stand-in for a callback of the TextCounter library, which no registry serves: a counter hands
 * each step of its count (the value and the time) to it.
 */
package com.github.premnirmal.textcounter.b;

public interface a {
    void a(double value, long time);
}
