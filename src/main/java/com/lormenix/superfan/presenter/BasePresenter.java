/*
 * Lifecycle contract for presenters: initialize starts their work and destroy releases it.
 */
package com.lormenix.superfan.presenter;

interface BasePresenter {

    void initialize();

    void destroy();
}
