/*
 * Stand-in for IGAWorks' factory of the common framework: answers one shared CommonFrameworkImpl.
 */
package com.igaworks.impl;

public class CommonFrameworkFactory {

    private static final CommonFrameworkImpl framework = new CommonFrameworkImpl();

    public static Object getCommonFramework() {
        return framework;
    }
}
