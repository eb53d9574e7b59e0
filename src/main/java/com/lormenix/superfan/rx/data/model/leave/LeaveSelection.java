/*
 * Holds one choice offered when leaving, with setters that return the same instance so calls
 * chain. It also acts as a comparator that orders choices by priority.
 */
package com.lormenix.superfan.rx.data.model.leave;

import java.util.Comparator;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * desc   :탈퇴하기 시 선택지 데이터
 */
@EqualsAndHashCode
@Getter
@ToString
public class LeaveSelection implements Comparator<LeaveSelection> {
    private int id;
    private String reason;
    private int priority;
    private boolean shown;
    private boolean selected;
    private int type;
    private boolean empty;

    public LeaveSelection() {
    }

    /**
     * Each setter assigns one field and returns this, so calls chain, as in new
     * LeaveSelection().setId(1).setPriority(3).
     */
    public LeaveSelection setEmpty(boolean empty) {
        this.empty = empty;
        return this;
    }

    public LeaveSelection setId(int id) {
        this.id = id;
        return this;
    }

    public LeaveSelection setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LeaveSelection setReason(String reason) {
        this.reason = reason;
        return this;
    }

    public LeaveSelection setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public LeaveSelection setShown(boolean shown) {
        this.shown = shown;
        return this;
    }

    public LeaveSelection setType(int type) {
        this.type = type;
        return this;
    }

    // Higher priority sorts first
    @Override
    public int compare(LeaveSelection o1, LeaveSelection o2) {
        // Reads only the two arguments, never this instance: with priorities 5 and 2 it returns
        // -1, so 5 comes first, and equal priorities give 0.
        return o1.priority > o2.priority ? -1 : (o1.priority < o2.priority) ? 1 : 0;
    }
}
