package com.solbelor.age.common;

/**
 * Tag interface for objects that can be passed around as callback targets.
 */
public interface Callback {

}
