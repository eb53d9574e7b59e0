/*
 * Stand-in for IGAWorks' callback through which the common framework passes a user id (usn) on.
 */
package com.igaworks.interfaces;

public interface ICommonAPCallbackListener {

    void OnCommonSetUsn(String usn);
}
