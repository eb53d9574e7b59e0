package com.lormenix.superfan.rx.data.model.leave;

import com.lormenix.superfan.model.rest.response.BaseResponse;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * desc   :탈퇴하기 시 선택지 데이터 모델
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class LeaveSelectionResponse extends BaseResponse {
    private List<LeaveSelection> result;

    // Marks the "기타" (other) entry as selected with type 2
    public List<LeaveSelection> getFilteredResult(){
        // Changes the items in place and returns the same list; every entry whose reason is
        // exactly "기타" is marked, not only the first.
        for (int i = 0; i < result.size(); i++) {
            if(result.get(i).getReason().equals("기타")){
                result.get(i).setSelected(true);
                result.get(i).setType(2);
            }
        }
        return result;
    }
}
