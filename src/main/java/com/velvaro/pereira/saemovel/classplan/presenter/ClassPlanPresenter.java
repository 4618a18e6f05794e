/*
 * Reads every FilhoPlano row from the app's local database through the DaoSession held by the
 * application object. It passes the rows to the view, or a no-results message when there are none,
 * and it shows a toast on timeout. The view is the only state and supplies the context needed to
 * reach the application and its string resources.
 */
package com.velvaro.pereira.saemovel.classplan.presenter;

import com.velvaro.pereira.saemovel.R;
import com.velvaro.pereira.saemovel.base.BaseApplication;
import com.velvaro.pereira.saemovel.base.databasemodels.DaoSession;
import com.velvaro.pereira.saemovel.base.databasemodels.FilhoPlano;
import com.velvaro.pereira.saemovel.classplan.Contract;
import com.velvaro.pereira.saemovel.classplan.view.ClassPlanActivity;

import java.util.List;

public class ClassPlanPresenter implements Contract.ClassPlanPresenter {
    Contract.ClassPlanView view;

    public ClassPlanPresenter(ClassPlanActivity classPlanActivity) {
        view = classPlanActivity;
    }

    @Override
    public Contract.ClassPlanView getView() {
        return view;
    }

    @Override
    public void loadClassPlan() {

        // The cast requires the app's application class to be BaseApplication.
        BaseApplication baseApplication = (BaseApplication) view.getContext().getApplicationContext();
        DaoSession mDaoSession = baseApplication.getDaoSession();

        // The query builder has no conditions, so every stored row is returned.
        List<FilhoPlano> filhoPlanoList = mDaoSession
                .getFilhoPlanoDao().queryBuilder().list();

        // A null result and an empty list both lead to the failure message.
        if (filhoPlanoList != null && filhoPlanoList.size() > 0) {
            view.classPlanSuccess(filhoPlanoList);
        } else {
            view.classPlanFailure(view.getContext().getString(R.string.noResultsPlan));
        }

    }

    @Override
    public void onTimeout() {
        view.showToast(view.getContext().getString(R.string.timeout_error));
    }

}
