/*
 * Callback that receives the id of the group row the user tapped.
 */
package com.lormenix.superfan.view.adapters.category;

public interface GroupListener {

    void getGroup(int groupId);
}
