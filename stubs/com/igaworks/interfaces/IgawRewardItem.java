/*
 * Stand-in for IGAWorks' reward item type (only passed around as array elements by the callers).
 */
package com.igaworks.interfaces;

public interface IgawRewardItem {
}
