/*
 * Stand-in for AdPopcorn's second text styling helper; the same job as TextStyler.
 */
package com.igaworks.adpopcorn.cores.common;

public class TextViewUtil extends TextStyler {
}
