/*
 * View contract for the video screen: the presenter delivers question, full and complete script
 * results, reports successful script insertion, deletion and incomplete-script updates, and passes
 * errors through networkError inherited from MvpView.
 */
package com.lormenix.superfan.rx.ui.video;

import com.lormenix.superfan.model.rest.response.complete.CompleteResult;
import com.lormenix.superfan.model.rest.response.full.FullResult;
import com.lormenix.superfan.model.rest.response.question.QuestionResult;
import com.lormenix.superfan.model.rest.response.question.Scripts;
import com.lormenix.superfan.rx.rxbase.MvpView;

import java.util.List;

public interface VideoMvpView extends MvpView {

    void setQuestionScript(QuestionResult result);

    void setFullVideoScript(FullResult result);

    void setCompleteVideoScript(CompleteResult result);

    void insertScriptSuccess();

    void updateIncompleteScriptSuccess(List<Scripts> scripts);

    void deleteSuperFanScriptSuccess();
}
