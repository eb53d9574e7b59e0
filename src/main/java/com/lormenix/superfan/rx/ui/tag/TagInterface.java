/*
 * Callbacks the tag header rows use to add a tag to, or remove one from, the activity's query.
 */
package com.lormenix.superfan.rx.ui.tag;

public interface TagInterface {

    void addTag(String tag);

    void removeTag(String tag);
}
