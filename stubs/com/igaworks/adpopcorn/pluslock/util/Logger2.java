/*
 * Stand-in for PlusLock's logger; the same job as AdPopcorn's logger.
 */
package com.igaworks.adpopcorn.pluslock.util;

import com.igaworks.adpopcorn.cores.common.AdPopcornLogger;

public class Logger2 extends AdPopcornLogger {
}
