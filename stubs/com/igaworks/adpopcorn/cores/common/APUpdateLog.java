/*
 * Stand-in for AdPopcorn's version record.
 */
package com.igaworks.adpopcorn.cores.common;

public class APUpdateLog {

    public static final String SDK_VERSION = "stand-in";
}
