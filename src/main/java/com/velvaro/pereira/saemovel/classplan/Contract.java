/*
 * Pairs a presenter that loads the class plan and reports timeouts with a view that receives
 * either the loaded FilhoPlano list or a failure message.
 */
package com.velvaro.pereira.saemovel.classplan;

import com.velvaro.pereira.saemovel.base.BaseView;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;

import java.util.List;

public interface Contract {

    interface ClassPlanPresenter {
        void loadClassPlan();

        ClassPlanView getView();

        void onTimeout();
    }

    interface ClassPlanView extends BaseView {
        void classPlanSuccess(List<FilhoPlano> filhoPlanoList);

        void classPlanFailure(String message);

    }
}
